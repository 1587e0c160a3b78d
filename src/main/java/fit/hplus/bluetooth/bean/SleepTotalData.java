package fit.hplus.bluetooth.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One night's sleep totals, in minutes, filed under the day it ends (type 2).
 */
public class SleepTotalData implements JsonLizable {
    private int year; // four digits
    private int month; // 1 to 12
    private int day;
    /**
     * The night is filed under the day it ends, so this start time may fall on the day before
     * year/month/day.
     */
    private int startSleepHour;
    private int startSleepMinute;
    private int fallSleepTime; // time to fall asleep
    private int shallowSleepTime;
    private int deepSleepTime;
    private int secondStageTime;
    private int awakeTime;
    /**
     * A count of wakings, not minutes like the other totals.
     */
    private int awakeCount;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Any JSONException leaves the keys put so far and the object is still returned, so a
        // reader may find some keys missing.
        try {
            json.put("year", year);
            json.put("month", month);
            json.put("day", day);
            json.put("startSleepHour", startSleepHour);
            json.put("startSleepMinute", startSleepMinute);
            json.put("fallSleepTime", fallSleepTime);
            json.put("shallowSleepTime", shallowSleepTime);
            json.put("deepSleepTime", deepSleepTime);
            json.put("secondStageTime", secondStageTime);
            json.put("awakeTime", awakeTime);
            json.put("awakeCount", awakeCount);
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

    public int getStartSleepHour() {
        return startSleepHour;
    }

    /**
     * Hours and minutes are kept apart; e.g. 23:40 is set as 23 and 40.
     */
    public void setStartSleepHour(int startSleepHour) {
        this.startSleepHour = startSleepHour;
    }

    public int getStartSleepMinute() {
        return startSleepMinute;
    }

    public void setStartSleepMinute(int startSleepMinute) {
        this.startSleepMinute = startSleepMinute;
    }

    public int getFallSleepTime() {
        return fallSleepTime;
    }

    /**
     * Minutes taken to fall asleep, kept apart from the stage totals.
     */
    public void setFallSleepTime(int fallSleepTime) {
        this.fallSleepTime = fallSleepTime;
    }

    public int getShallowSleepTime() {
        return shallowSleepTime;
    }

    public void setShallowSleepTime(int shallowSleepTime) {
        this.shallowSleepTime = shallowSleepTime;
    }

    public int getDeepSleepTime() {
        return deepSleepTime;
    }

    public void setDeepSleepTime(int deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public int getSecondStageTime() {
        return secondStageTime;
    }

    public void setSecondStageTime(int secondStageTime) {
        this.secondStageTime = secondStageTime;
    }

    public int getAwakeTime() {
        return awakeTime;
    }

    public void setAwakeTime(int awakeTime) {
        this.awakeTime = awakeTime;
    }

    public int getAwakeCount() {
        return awakeCount;
    }

    public void setAwakeCount(int awakeCount) {
        this.awakeCount = awakeCount;
    }
}
