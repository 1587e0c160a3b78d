/*
 * Holds a single blood oxygen reading taken at one moment for one user and device; like the other
 * single-reading beans it has no upload flag and is filled through its constructor or setters.
 */
package fit.hplus.hplusfit.bean.daoBean;

/**
 * A single blood oxygen measurement.
 */
public class RealOxygenData {
    /**
     * Boxed so it can stay null until a row id is assigned.
     */
    private Long id;
    private String username;
    private String macAddress;
    /**
     * Time of the measurement, in seconds.
     */
    private long timestamp;
    private int oxygen;

    /**
     * Stores the arguments unchanged; oxygen is a whole number, so any fractional reading is lost
     * before it reaches this object.
     */
    public RealOxygenData(Long id, String username, String macAddress, long timestamp, int oxygen) {
        this.id = id;
        this.username = username;
        this.macAddress = macAddress;
        this.timestamp = timestamp;
        this.oxygen = oxygen;
    }

    public RealOxygenData() {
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

    public int getOxygen() {
        return oxygen;
    }

    public void setOxygen(int oxygen) {
        this.oxygen = oxygen;
    }
}
