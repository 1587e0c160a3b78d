/*
 * Holds one record of heart readings tied to a username, a macAddress and a timestamp, with about
 * a dozen int measures, one float SDNN and a waveformList kept as text. It is a plain mutable
 * holder. The full constructor fills every field at once, and the no-argument constructor lets
 * fields be set one by one through setters. No getter or setter checks, converts or copies its
 * value, so callers own any range rules for these numbers.
 */
package fit.hplus.hplusfit.bean.daoBean;

public class EcgData {
    /**
     * Boxed Long, so it stays null until assigned, whereas timestamp is a primitive and reads 0
     * when never set.
     */
    private Long id;
    private String username;

    private String macAddress;

    private long timestamp;
    private int BPM;
    private int IBI;
    /**
     * SDNN is the only float measure in this record; every other reading is an int.
     */
    private float SDNN;
    private int rMMSD;
    private int pNN20;
    private int Pnn50;
    private int LFnorm;
    private int HFnrom;
    private int LF;
    private int breath;
    private int SDSD;
    private int signal;
    private int power;
    private int VLF;

    /**
     * The waveform travels as a single String, so any sequence it carries stays in text form and
     * is not split or parsed in this class.
     */
    private String waveformList;

    /**
     * Arguments are assigned positionally to the fields of the same order; the parameter pnn50
     * fills Pnn50. Because many neighbouring parameters are int, swapping two of them still
     * compiles and silently stores values in the wrong fields.
     */
    public EcgData(Long id, String username, String macAddress, long timestamp, int BPM, int IBI, float SDNN, int rMMSD,
                   int pNN20, int pnn50, int LFnorm, int HFnrom, int LF, int breath, int SDSD, int signal, int power, int VLF, String waveformList) {
        this.id = id;
        this.username = username;
        this.macAddress = macAddress;
        this.timestamp = timestamp;
        this.BPM = BPM;
        this.IBI = IBI;
        this.SDNN = SDNN;
        this.rMMSD = rMMSD;
        this.pNN20 = pNN20;
        this.Pnn50 = pnn50;
        this.LFnorm = LFnorm;
        this.HFnrom = HFnrom;
        this.LF = LF;
        this.breath = breath;
        this.SDSD = SDSD;
        this.signal = signal;
        this.power = power;
        this.VLF = VLF;
        this.waveformList = waveformList;
    }

    /**
     * Leaves id, username, macAddress and waveformList null, SDNN 0.0f and every int and timestamp
     * 0.
     */
    public EcgData() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getBPM() {
        return BPM;
    }

    public void setBPM(int BPM) {
        this.BPM = BPM;
    }

    public int getIBI() {
        return IBI;
    }

    public void setIBI(int IBI) {
        this.IBI = IBI;
    }

    public float getSDNN() {
        return SDNN;
    }

    public void setSDNN(float SDNN) {
        this.SDNN = SDNN;
    }

    public int getrMMSD() {
        return rMMSD;
    }

    public void setrMMSD(int rMMSD) {
        this.rMMSD = rMMSD;
    }

    public int getpNN20() {
        return pNN20;
    }

    public void setpNN20(int pNN20) {
        this.pNN20 = pNN20;
    }

    public int getPnn50() {
        return Pnn50;
    }

    /**
     * Parameter and field differ only in case, so the plain assignment already targets the field
     * without this.
     */
    public void setPnn50(int pnn50) {
        Pnn50 = pnn50;
    }

    public int getLFnorm() {
        return LFnorm;
    }

    public void setLFnorm(int LFnorm) {
        this.LFnorm = LFnorm;
    }

    public int getHFnrom() {
        return HFnrom;
    }

    public void setHFnrom(int HFnrom) {
        this.HFnrom = HFnrom;
    }

    public int getLF() {
        return LF;
    }

    public void setLF(int LF) {
        this.LF = LF;
    }

    public int getBreath() {
        return breath;
    }

    public void setBreath(int breath) {
        this.breath = breath;
    }

    public int getSDSD() {
        return SDSD;
    }

    public void setSDSD(int SDSD) {
        this.SDSD = SDSD;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getVLF() {
        return VLF;
    }

    public void setVLF(int VLF) {
        this.VLF = VLF;
    }

    public String getWaveformList() {
        return waveformList;
    }

    public void setWaveformList(String waveformList) {
        this.waveformList = waveformList;
    }

    /**
     * getRMMSD/setRMMSD share the rMMSD field with getrMMSD/setrMMSD, so setRMMSD(30) followed by
     * getrMMSD() returns 30.
     */
    public int getRMMSD() {
        return rMMSD;
    }

    public void setRMMSD(int rMMSD) {
        this.rMMSD = rMMSD;
    }

    /**
     * getPNN20/setPNN20 and getpNN20/setpNN20 read and write the same pNN20 field; a write through
     * either pair is seen by both getters.
     */
    public int getPNN20() {
        return pNN20;
    }

    public void setPNN20(int pNN20) {
        this.pNN20 = pNN20;
    }
}
