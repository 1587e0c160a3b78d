package fit.hplus.bluetooth.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One day's activity record kept by the band (type 3).
 */
public class SportRecordData implements JsonLizable {
    private int year; // four digits
    private int month; // 1 to 12
    private int day;
    private int step;
    private int distance; // in tens of metres
    private int calorie; // active calories
    private int stillCalorie; // resting calories
    private int sportTime; // active time in seconds (the detail screen shows it / 60 as minutes)
    private int maxHeart;
    private int minHeart;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Values go out in band units: distance in tens of metres, sportTime in seconds.
        try {
            json.put("year", year);
            json.put("month", month);
            json.put("day", day);
            json.put("step", step);
            json.put("distance", distance);
            json.put("calorie", calorie);
            json.put("stillCalorie", stillCalorie);
            json.put("sportTime", sportTime);
            json.put("maxHeart", maxHeart);
            json.put("minHeart", minHeart);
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

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Tens of metres, e.g. 523 stands for 5230 m, 5.23 km.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getStillCalorie() {
        return stillCalorie;
    }

    public void setStillCalorie(int stillCalorie) {
        this.stillCalorie = stillCalorie;
    }

    public int getSportTime() {
        return sportTime;
    }

    /**
     * Seconds, e.g. 1800 shows as 30 minutes; the division by 60 drops any leftover seconds, so
     * 119 shows as 1.
     */
    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public int getMaxHeart() {
        return maxHeart;
    }

    public void setMaxHeart(int maxHeart) {
        this.maxHeart = maxHeart;
    }

    public int getMinHeart() {
        return minHeart;
    }

    public void setMinHeart(int minHeart) {
        this.minHeart = minHeart;
    }
}
