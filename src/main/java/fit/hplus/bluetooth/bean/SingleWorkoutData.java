/*
 * Holds the details of one workout: the start time as six fields, the sport type, the sampling
 * interval and sample count, temperature and climb figures, and the ordered samples. toJson writes
 * every scalar under its own name and then one object per sample. The JSON therefore carries the
 * samples in list order, with each sample's time implied by its position and intervalTime. Each
 * sample also has a pipe-separated string form, and the start fields match those in the summary,
 * lap and track classes.
 */
package fit.hplus.bluetooth.bean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The details of one workout (type 11): samples taken every intervalTime seconds, with climb and
 * temperature figures.
 */
public class SingleWorkoutData implements JsonLizable {
    private int year; // four digits
    private int month; // 1 to 12
    private int day;
    private int hour; // 0 to 23
    private int minute;
    private int second;
    private int sportType;
    /**
     * Position gives a sample's time. With intervalTime 60, consecutive samples lie one minute
     * apart, so samples 0 and 10 are ten minutes apart.
     */
    private int intervalTime; // seconds between samples
    /**
     * Set on its own and written as is. toJson does not compare it with the size of the data list,
     * so the two can differ if only one is updated.
     */
    private int dataNumber; // samples
    /**
     * These are raw integers as received; toJson applies no scale to the temperature, height or
     * time figures below.
     */
    private int minTemperature;
    private int maxTemperature;
    private int risingHeight;
    private int fallHeight;
    private int risingTime;
    private int fallTime;
    private List<SingleDetailData> data; // samples in order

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
            json.put("sportType", sportType);
            json.put("intervalTime", intervalTime);
            json.put("dataNumber", dataNumber);
            json.put("minTemperature", minTemperature);
            json.put("maxTemperature", maxTemperature);
            json.put("risingHeight", risingHeight);
            json.put("fallHeight", fallHeight);
            json.put("risingTime", risingTime);
            json.put("fallTime", fallTime);
            JSONArray dataArr = new JSONArray();
            // A null list still writes an empty data array. Every element must be non-null, since
            // each is asked for its own JSON.
            if (data != null) {
                for (SingleDetailData item : data) {
                    dataArr.put(item.toJson());
                }
            }
            json.put("data", dataArr);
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

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getDataNumber() {
        return dataNumber;
    }

    public void setDataNumber(int dataNumber) {
        this.dataNumber = dataNumber;
    }

    public int getMinTemperature() {
        return minTemperature;
    }

    public void setMinTemperature(int minTemperature) {
        this.minTemperature = minTemperature;
    }

    public int getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(int maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public int getRisingHeight() {
        return risingHeight;
    }

    public void setRisingHeight(int risingHeight) {
        this.risingHeight = risingHeight;
    }

    public int getFallHeight() {
        return fallHeight;
    }

    public void setFallHeight(int fallHeight) {
        this.fallHeight = fallHeight;
    }

    public int getRisingTime() {
        return risingTime;
    }

    public void setRisingTime(int risingTime) {
        this.risingTime = risingTime;
    }

    public int getFallTime() {
        return fallTime;
    }

    public void setFallTime(int fallTime) {
        this.fallTime = fallTime;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it appear in the next toJson.
     */
    public List<SingleDetailData> getData() {
        return data;
    }

    public void setData(List<SingleDetailData> data) {
        this.data = data;
    }

    /**
     * One sample of a workout.
     */
    public static class SingleDetailData implements JsonLizable {
        /**
         * Each sample's four values are raw ints. toJson writes them under their field names, and
         * toString joins the same four in the same order.
         */
        private int heart;
        private int calorie;
        private int step;
        private int distance;

        @Override
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("heart", heart);
                json.put("calorie", calorie);
                json.put("step", step);
                json.put("distance", distance);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        public int getHeart() {
            return heart;
        }

        public void setHeart(int heart) {
            this.heart = heart;
        }

        public int getCalorie() {
            return calorie;
        }

        public void setCalorie(int calorie) {
            this.calorie = calorie;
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

        /**
         * Stored as "heart|calorie|step|distance", the form the sport charts read.
         */
        @Override
        public String toString() {
            // Order matters to anything that splits the string. Heart 120, calorie 5, step 80 and
            // distance 60 give "120|5|80|60", and swapping fields here would shift every column
            // read back.
            return heart + "|" + calorie + "|" + step + "|" + distance;
        }
    }
}
