/*
 * Holds one record of heart-variability readings per username, macAddress and timestamp: a set of
 * int measures, one float SDNN, and the intervals kept as one IBIIntervals string. Its fields
 * match EcgData except that the last one is IBIIntervals rather than a waveform. Values pass
 * through unchanged: the full constructor sets them all at once, the empty constructor leaves
 * defaults, and setters overwrite single fields with no checks.
 */
package fit.hplus.hplusfit.bean.daoBean;

public class HrvData {
    /**
     * Nullable boxed key, null until set, unlike the primitive timestamp, which defaults to 0.
     */
    private Long id;

    private String username;

    private String macAddress;

    private long timestamp;

    private int BPM;
    private int IBI;
    /**
     * Only SDNN keeps a fractional part; the other readings are whole numbers.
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
     * The intervals are stored as one String, so whatever list they describe is kept as text and
     * is never split here.
     */
    private String IBIIntervals;

    /**
     * Positional mapping: lfnorm fills LFnorm, hfnrom fills HFnrom and pnn50 fills Pnn50. Many
     * adjacent int parameters mean a reordered call compiles but stores readings in the wrong
     * fields.
     */
    public HrvData(Long id, String username, String macAddress, long timestamp, int BPM, int IBI, float SDNN, int rMMSD, int pNN20
            , int pnn50, int lfnorm, int hfnrom, int LF, int breath, int SDSD, int signal, int power, int VLF, String IBIIntervals) {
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
        this.LFnorm = lfnorm;
        this.HFnrom = hfnrom;
        this.LF = LF;
        this.breath = breath;
        this.SDSD = SDSD;
        this.signal = signal;
        this.power = power;
        this.VLF = VLF;
        this.IBIIntervals = IBIIntervals;
    }

    /**
     * With this constructor, id, username, macAddress and IBIIntervals start null, SDNN 0.0f and
     * the remaining numbers 0.
     */
    public HrvData() {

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
     * The names differ only by case, so this assignment already hits the field without this.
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

    public String getIBIIntervals() {
        return IBIIntervals;
    }

    public void setIBIIntervals(String IBIIntervals) {
        this.IBIIntervals = IBIIntervals;
    }

    /**
     * Second accessor pair over rMMSD: setRMMSD(25) makes getrMMSD() return 25 as well.
     */
    public int getRMMSD() {
        return rMMSD;
    }

    public void setRMMSD(int rMMSD) {
        this.rMMSD = rMMSD;
    }

    /**
     * getPNN20/setPNN20 alias the same pNN20 field as getpNN20/setpNN20.
     */
    public int getPNN20() {
        return pNN20;
    }

    public void setPNN20(int pNN20) {
        this.pNN20 = pNN20;
    }
}
