/*
 * Holds one heart-rate-variability reading: a start time, the summary figures the band computed
 * for it, and the ordered list of beat intervals. toJson writes every scalar under its field's
 * name, keeping each spelling exactly, as with HFnrom and Pnn50. It then writes the intervals as a
 * flat array of numbers. The key strings are separate literals, so renaming a field does not
 * change the JSON unless the matching string changes too.
 */
package fit.hplus.bluetooth.bean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One heart-rate-variability measurement with its beat intervals (type 14).
 */
public class HRVData implements JsonLizable {
    private int year; // four digits
    private int month; // 1 to 12
    private int day;
    private int hour; // 0 to 23
    private int minute;
    private int second;
    private int BPM; // heart rate
    /**
     * A single interval value kept apart from the list below; nothing here derives one from the
     * other.
     */
    private int IBI; // beat interval
    /**
     * For example, a stored 4523 stands for 45.23. toJson writes the raw integer, so readers
     * divide by 100 themselves.
     */
    private int SDNN; // hundredths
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
     * Its size is the only count of intervals; no separate number field is kept.
     */
    private List<Integer> IBIIntervals; // beat intervals in order

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("year", year);
            json.put("month", month);
            json.put("day", day);
            json.put("hour", hour);
            json.put("minute", minute);
            json.put("second", second);
            // The scalars go out as raw ints in the order they are declared, and none of them is
            // scaled here.
            json.put("BPM", BPM);
            json.put("IBI", IBI);
            json.put("SDNN", SDNN);
            json.put("rMMSD", rMMSD);
            json.put("pNN20", pNN20);
            json.put("Pnn50", Pnn50);
            json.put("LFnorm", LFnorm);
            json.put("HFnrom", HFnrom);
            json.put("LF", LF);
            json.put("breath", breath);
            json.put("SDSD", SDSD);
            json.put("signal", signal);
            json.put("power", power);
            json.put("VLF", VLF);
            JSONArray IBIIntervalsArr = new JSONArray();
            // A null list is written as an empty array, so the key is always present. Intervals
            // 812, 798 and 805 give the array [812,798,805], in list order.
            if (IBIIntervals != null) {
                for (Integer item : IBIIntervals) {
                    IBIIntervalsArr.put(item);
                }
            }
            json.put("IBIIntervals", IBIIntervalsArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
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

    public int getSDNN() {
        return SDNN;
    }

    public void setSDNN(int SDNN) {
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

    public void setPnn50(int Pnn50) {
        this.Pnn50 = Pnn50;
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

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in the next
     * toJson.
     */
    public List<Integer> getIBIIntervals() {
        return IBIIntervals;
    }

    public void setIBIIntervals(List<Integer> IBIIntervals) {
        this.IBIIntervals = IBIIntervals;
    }
}
