package fit.hplus.bluetooth.bean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One night's sleep stages in order from the start time (type 10).
 */
public class SleepChartData implements JsonLizable {
    private int year; // four digits
    private int month; // 1 to 12
    private int day;
    private int status;
    private int startHour;
    private int startMinute;
    private List<SleepDetail> detailData; // stages in order

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("year", year);
            json.put("month", month);
            json.put("day", day);
            json.put("status", status);
            json.put("startHour", startHour);
            json.put("startMinute", startMinute);
            JSONArray detailDataArr = new JSONArray();
            // A null list still gives an empty detailData array, so readers always find the key.
            if (detailData != null) {
                // Stages keep list order, which is their order from startHour:startMinute.
                for (SleepDetail item : detailData) {
                    detailDataArr.put(item.toJson());
                }
            }
            json.put("detailData", detailDataArr);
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    /**
     * Returns the list itself, not a copy, so changes to it show in later toJson output.
     */
    public List<SleepDetail> getDetailData() {
        return detailData;
    }

    /**
     * One sleep stage and its length in minutes.
     */
    public static class SleepDetail implements JsonLizable {
        private int sleepType;
        private int sleepTime; // minutes

        @Override
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("sleepType", sleepType);
                json.put("sleepTime", sleepTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        public int getSleepType() {
            return sleepType;
        }

        public int getSleepTime() {
            return sleepTime;
        }

        public void setSleepTime(int sleepTime) {
            this.sleepTime = sleepTime;
        }
    }
}
