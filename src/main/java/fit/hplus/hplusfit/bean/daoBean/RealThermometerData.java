/*
 * Holds a single body temperature reading taken at one moment for one user and device, keeping the
 * value as text rather than a number; it is filled through the constructor or setters.
 */
package fit.hplus.hplusfit.bean.daoBean;

/**
 * A single body temperature measurement.
 */
public class RealThermometerData {
    /**
     * Boxed so it can be null until a row id is assigned.
     */
    private Long id;
    private String username;
    private String macAddress;
    /**
     * Time of the measurement, in seconds.
     */
    private long timestamp;
    /**
     * Temperature as text, e.g. "36.5".
     */
    private String thermometer;

    /**
     * The temperature is stored as given, so text comparison differs from numeric: "36.50" and
     * "36.5" are unequal strings for the same value.
     */
    public RealThermometerData(Long id, String username, String macAddress, long timestamp, String thermometer) {
        this.id = id;
        this.username = username;
        this.macAddress = macAddress;
        this.timestamp = timestamp;
        this.thermometer = thermometer;
    }

    public RealThermometerData() {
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

    public String getThermometer() {
        return thermometer;
    }

    public void setThermometer(String thermometer) {
        this.thermometer = thermometer;
    }
}
