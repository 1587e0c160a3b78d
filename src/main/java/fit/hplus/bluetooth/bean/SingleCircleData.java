/*
 * Holds the laps of one workout, named by its six start fields, and turns them into JSON with the
 * start time and an array of lap objects in list order. Each lap is a nested object with its
 * duration split into hours, minutes and seconds, which it writes both as JSON and as a
 * pipe-separated string. The start fields match those of the workout summary and track classes,
 * which is how laps are tied to their workout.
 */
package fit.hplus.bluetooth.bean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The laps of one workout (type 9), named by the workout's start time.
 */
public class SingleCircleData implements JsonLizable {
    private int year; // four digits
    private int month; // 1 to 12
    private int day;
    private int hour; // 0 to 23
    private int minute;
    private int second;
    private List<SingleCircleDetail> detail; // laps in order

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
            JSONArray detailArr = new JSONArray();
            // A null list yields an empty detail array. Lap elements must be non-null because each
            // is asked for its own JSON, and the first lap is element 0.
            if (detail != null) {
                for (SingleCircleDetail item : detail) {
                    detailArr.put(item.toJson());
                }
            }
            json.put("detail", detailArr);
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

    public List<SingleCircleDetail> getDetail() {
        return detail;
    }

    public void setDetail(List<SingleCircleDetail> detail) {
        this.detail = detail;
    }

    /**
     * One lap's duration.
     */
    public static class SingleCircleDetail implements JsonLizable {
        /**
         * The three parts combine as hours × 3600 + minutes × 60 + seconds; for example, 0, 4 and
         * 32 give 272 seconds.
         */
        private int singleHour;
        private int singleMinute;
        private int singleSecond;

        @Override
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("singleHour", singleHour);
                json.put("singleMinute", singleMinute);
                json.put("singleSecond", singleSecond);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        public int getSingleHour() {
            return singleHour;
        }

        public int getSingleMinute() {
            return singleMinute;
        }

        public void setSingleMinute(int singleMinute) {
            this.singleMinute = singleMinute;
        }

        public int getSingleSecond() {
            return singleSecond;
        }

        /**
         * Stored as "hour|minute|second".
         */
        @Override
        public String toString() {
            // There is no padding: a lap of 0 h 4 min 32 s gives "0|4|32". Splitting on | returns
            // the three parts in the same order.
            return singleHour + "|" + singleMinute + "|" + singleSecond;
        }
    }
}
