/*
 * Carries one day of ten-minute readings and turns it into a JSON object through toJson, which
 * writes the date fields and then asks each slot for its own JSON. The outer object owns the list
 * of slots, and the nested detail class holds one slot's step count, heart rate and SBP and DBP
 * values. Position in the list is the only record of time. With ten-minute slots a full day has
 * 144 items, and item 51 starts at 08:30, since 51 × 10 = 510 minutes.
 */
package fit.hplus.bluetooth.bean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A day's ten-minute slots of steps, heart rate and blood pressure (type 13); item i is slot i.
 */
public class AllDayTenMinute implements JsonLizable {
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
            // A null list is written as an empty array rather than left out, so the mList key is
            // always present. Any element must be non-null, because each one is asked for its own
            // JSON.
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
        private int step;
        private int heart;
        private int SBP;
        private int DBP;

        @Override
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("step", step);
                json.put("heart", heart);
                json.put("SBP", SBP);
                json.put("DBP", DBP);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        public int getStep() {
            return step;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public int getHeart() {
            return heart;
        }

        public void setHeart(int heart) {
            this.heart = heart;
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
    }
}
