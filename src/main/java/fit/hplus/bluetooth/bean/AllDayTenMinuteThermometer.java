/*
 * Has the same shape as the ten-minute health day, but each slot holds only a temperature. toJson
 * writes the date, then one object per slot in list order, so a slot's position gives its time;
 * for example, item 6 starts at 01:00. The nested detail class is a separate type from the class
 * of the same name in the other day class.
 */
package fit.hplus.bluetooth.bean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A day's ten-minute slots of body temperature (type 20); item i is slot i.
 */
public class AllDayTenMinuteThermometer implements JsonLizable {
    private int year; // four digits
    private int month; // 1 to 12
    private int day;
    private List<AllDayTenMinuteDetail> mList; // slots from midnight

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("year", year);
            json.put("month", month);
            json.put("day", day);
            JSONArray mListArr = new JSONArray();
            // A null list still yields an empty mList array. Elements must not be null, since each
            // is asked for its own JSON.
            if (mList != null) {
                for (AllDayTenMinuteDetail item : mList) {
                    mListArr.put(item.toJson());
                }
            }
            json.put("mList", mListArr);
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

    public List<AllDayTenMinuteDetail> getmList() {
        return mList;
    }

    public void setmList(List<AllDayTenMinuteDetail> mList) {
        this.mList = mList;
    }

    /**
     * One ten-minute slot.
     */
    public static class AllDayTenMinuteDetail implements JsonLizable {
        private float temper; // 0 when none

        @Override
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                // The float goes in as a double. org.json rejects NaN and infinite values with a
                // JSONException, which is caught below and leaves this slot's object empty.
                json.put("temper", temper);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        public float getTemper() {
            return temper;
        }

        public void setTemper(float temper) {
            this.temper = temper;
        }
    }
}
