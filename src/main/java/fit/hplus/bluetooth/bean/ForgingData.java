/*
 * Records one finished workout: its start time as six separate fields, the sport type, the step,
 * distance and calorie totals, the duration split into hours, minutes and seconds, and the lap
 * count. toJson copies every field under its own name, so the JSON keeps the same units as the
 * fields. The same six start fields appear in the lap and track classes, where they name the
 * workout.
 */
package fit.hplus.bluetooth.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One workout summary: start time, sport type, totals and duration (type 4).
 */
public class ForgingData implements JsonLizable {
    private int year; // four digits
    private int month; // 1 to 12
    private int day;
    private int hour; // 0 to 23
    private int minute;
    private int second;
    private int type; // sport type
    private int step;
    /**
     * toJson writes the raw count, for example 523 for 5230 metres, so readers must apply the same
     * factor of ten.
     */
    private int distance; // in tens of metres
    private int calorie;
    /**
     * The three duration parts are kept apart rather than as one total. When a caller needs a
     * single figure, 1 h 5 min 30 s is 1 × 3600 + 5 × 60 + 30 = 3930 seconds.
     */
    private int forgingHour; // duration, hours
    private int forgingMinute; // duration, minutes
    private int forgingSecond; // duration, seconds
    private int circleNumber; // laps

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
            json.put("type", type);
            json.put("step", step);
            json.put("distance", distance);
            json.put("calorie", calorie);
            json.put("forgingHour", forgingHour);
            json.put("forgingMinute", forgingMinute);
            json.put("forgingSecond", forgingSecond);
            json.put("circleNumber", circleNumber);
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getForgingHour() {
        return forgingHour;
    }

    public int getForgingMinute() {
        return forgingMinute;
    }

    public void setForgingMinute(int forgingMinute) {
        this.forgingMinute = forgingMinute;
    }

    public int getForgingSecond() {
        return forgingSecond;
    }

    public int getCircleNumber() {
        return circleNumber;
    }

    public void setCircleNumber(int circleNumber) {
        this.circleNumber = circleNumber;
    }
}
