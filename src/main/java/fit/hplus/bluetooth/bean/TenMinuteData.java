package fit.hplus.bluetooth.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Totals of one ten-minute slot of today (types 5 and 6). Slot n covers minutes 10n to 10n+9.
 */
public class TenMinuteData implements JsonLizable {
    private int sequence; // slot number, 0 to 143
    private int step;
    private int heart;
    private int SBP;
    private int DBP;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Sequence goes out as the slot number, not a clock time.
        try {
            json.put("sequence", sequence);
            json.put("step", step);
            json.put("heart", heart);
            json.put("SBP", SBP);
            json.put("DBP", DBP);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public int getSequence() {
        return sequence;
    }

    /**
     * Slot 51 covers minutes 510 to 519 of the day, 08:30 to 08:39; 144 slots make 1440 minutes.
     */
    public void setSequence(int sequence) {
        this.sequence = sequence;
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
