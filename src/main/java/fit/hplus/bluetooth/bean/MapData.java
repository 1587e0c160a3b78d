/*
 * Holds one piece of a workout's GPS track and writes it as JSON with the start time, the piece
 * count and position, and two parallel coordinate arrays. Pieces of one track share the same six
 * start fields and number and differ only in index. Joining a whole track therefore means grouping
 * pieces by start time and ordering them by index, with the points inside each piece kept in list
 * order.
 */
package fit.hplus.bluetooth.bean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One piece of a workout's GPS track (type 7). A track comes in number pieces, index counting from 0;
 * the start time names the workout.
 */
public class MapData implements JsonLizable {
    private int year; // four digits
    private int month; // 1 to 12
    private int day;
    private int hour; // 0 to 23
    private int minute;
    private int second;
    private int number; // pieces in the track
    /**
     * With number 3 the pieces are 0, 1 and 2, so the last piece has index number − 1.
     */
    private int index; // this piece, from 0
    private List<Double> mLat; // latitudes
    private List<Double> mLng; // longitudes, one per latitude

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
            json.put("number", number);
            json.put("index", index);
            // Latitudes and longitudes go into two separate arrays, so position i in each forms
            // one point. Nothing here checks that the two lists have the same length.
            JSONArray mLatArr = new JSONArray();
            // A null list becomes an empty array, so both coordinate keys are always written.
            if (mLat != null) {
                for (Double item : mLat) {
                    mLatArr.put(item);
                }
            }
            json.put("mLat", mLatArr);
            JSONArray mLngArr = new JSONArray();
            if (mLng != null) {
                for (Double item : mLng) {
                    mLngArr.put(item);
                }
            }
            json.put("mLng", mLngArr);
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

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getIndex() {
        return index;
    }

    public List<Double> getmLat() {
        return mLat;
    }

    public void setmLat(List<Double> mLat) {
        this.mLat = mLat;
    }

    public List<Double> getmLng() {
        return mLng;
    }

    public void setmLng(List<Double> mLng) {
        this.mLng = mLng;
    }
}
