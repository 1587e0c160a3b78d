package fit.hplus.bluetooth.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live totals the band reports for today, with its latest health readings and battery level
 * (type 1).
 */
public class RealSportData implements JsonLizable {
    private int realStep; // steps today
    /**
     * A value of 532 means 5320 metres.
     */
    private int realDistance; // distance today, in tens of metres
    private int realCalorie; // active calories
    private int stillCalorie; // resting calories
    private int heart; // latest heart rate, 0 when none
    private int SBP; // latest systolic pressure
    private int DBP; // latest diastolic pressure
    /**
     * A NaN or infinite temper makes put throw. The object then comes back without temper and
     * batteryValue, since batteryValue is put last.
     */
    private float temper; // latest body temperature, 0 when none
    private int batteryValue; // battery level in percent

    /**
     * Keys are the field names. On JSONException the trace is printed and the object built so far
     * is returned.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("realStep", realStep);
            json.put("realDistance", realDistance);
            json.put("realCalorie", realCalorie);
            json.put("stillCalorie", stillCalorie);
            json.put("heart", heart);
            json.put("SBP", SBP);
            json.put("DBP", DBP);
            json.put("temper", temper);
            json.put("batteryValue", batteryValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public int getRealStep() {
        return realStep;
    }

    public int getRealDistance() {
        return realDistance;
    }

    public int getRealCalorie() {
        return realCalorie;
    }

    public int getStillCalorie() {
        return stillCalorie;
    }

    public void setStillCalorie(int stillCalorie) {
        this.stillCalorie = stillCalorie;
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

    public float getTemper() {
        return temper;
    }

    public void setTemper(float temper) {
        this.temper = temper;
    }

    public int getBatteryValue() {
        return batteryValue;
    }

    public void setBatteryValue(int batteryValue) {
        this.batteryValue = batteryValue;
    }
}
