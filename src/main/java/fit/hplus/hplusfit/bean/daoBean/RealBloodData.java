/*
 * Holds one blood pressure reading, a systolic and diastolic pair taken at a single moment, for
 * one user and device; unlike the daily record it has no slot text and no upload flag.
 */
package fit.hplus.hplusfit.bean.daoBean;

/**
 * A single blood pressure measurement.
 */
public class RealBloodData {
    /**
     * Null until the row is given an id, as after the no-argument constructor.
     */
    private Long id;
    private String username;
    private String macAddress;
    /**
     * Time of the measurement, in seconds.
     */
    private long timestamp;
    private int SBP;
    private int DBP;

    /**
     * SBP precedes DBP in the argument list, matching the field order; nothing checks that the
     * systolic value is the larger.
     */
    public RealBloodData(Long id, String username, String macAddress, long timestamp, int SBP, int DBP) {
        this.id = id;
        this.username = username;
        this.macAddress = macAddress;
        this.timestamp = timestamp;
        this.SBP = SBP;
        this.DBP = DBP;
    }

    public RealBloodData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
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
