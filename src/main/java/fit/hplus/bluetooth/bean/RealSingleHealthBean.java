/*
 * Holds one spot reading taken on the band and writes it as JSON: time first, then four flags,
 * then the values. Each flag pairs with its values: hasHR with heart, hasTEMP with temperature,
 * hasBR with SBP and DBP, and hasBO with bloodOxygen. toJson writes every value whatever its flag
 * says, so a value whose flag is false comes out as its last set value or 0. Readers must check
 * the flag before using a value.
 */
package fit.hplus.bluetooth.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One spot measurement taken on the band (types 17 and 18); the has flags tell which values it
 * carries.
 */
public class RealSingleHealthBean implements JsonLizable {
    private int year; // four digits
    private int month; // 1 to 12
    private int day;
    private int hour; // 0 to 23
    private int minute;
    private int second;
    /**
     * The four flags have only getters here. A reading with hasHR true and the rest false carries
     * only heart, with SBP and DBP left at 0 unless set.
     */
    private boolean hasHR; // heart rate
    private boolean hasTEMP; // temperature
    private boolean hasBR; // blood pressure
    private boolean hasBO; // blood oxygen
    private int heart;
    /**
     * Stored as a float and written as a double. A NaN or infinite value makes org.json throw,
     * which is caught below and leaves out this key and every key after it.
     */
    private float temperature;
    private int SBP;
    private int DBP;
    private int bloodOxygen; // percent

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
            json.put("hasHR", hasHR);
            json.put("hasTEMP", hasTEMP);
            json.put("hasBR", hasBR);
            json.put("hasBO", hasBO);
            json.put("heart", heart);
            json.put("temperature", temperature);
            json.put("SBP", SBP);
            json.put("DBP", DBP);
            json.put("bloodOxygen", bloodOxygen);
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

    public boolean isHasHR() {
        return hasHR;
    }

    public boolean isHasTEMP() {
        return hasTEMP;
    }

    public boolean isHasBR() {
        return hasBR;
    }

    public boolean isHasBO() {
        return hasBO;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public float getTemperature() {
        return temperature;
    }

    public int getSBP() {
        return SBP;
    }

    public void setSBP(int SBP) {
        this.SBP = SBP;
    }

    public int getDBP() {
        return DBP;
    }

    public void setDBP(int DBP) {
        this.DBP = DBP;
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }

}
