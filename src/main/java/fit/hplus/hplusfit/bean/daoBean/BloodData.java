/*
 * Holds one day's blood pressure for one user and device as a plain mutable bean: identifiers, the
 * day-start time, two averages, the packed slot text and an upload flag. Rows are built in one
 * call through the full constructor, or empty and then filled through the setters; nothing is
 * checked or derived, so the averages and the slot text agree only if the writer keeps them in
 * step.
 */
package fit.hplus.hplusfit.bean.daoBean;

/**
 * One day of blood pressure for a user and device.
 */
public class BloodData {
    /**
     * Boxed so it can be null; the no-argument constructor leaves it null.
     */
    private Long id;
    private String username;
    private String macAddress;
    /**
     * Start of the day, in seconds.
     */
    private long timestamp;
    private int avgSBP;
    private int avgDBP;
    /**
     * 144 ten-minute slots "SBP|DBP", joined with commas.
     */
    private String bloodDetails;
    /**
     * Whether the row has been sent to the server.
     */
    private boolean upload;

    /**
     * Stores each argument as given, in field order; avgSBP comes before avgDBP, and swapping them
     * still compiles.
     */
    public BloodData(Long id, String username, String macAddress, long timestamp, int avgSBP, int avgDBP, String bloodDetails, boolean upload) {
        this.id = id;
        this.username = username;
        this.macAddress = macAddress;
        // With 144 slots of ten minutes, slot i starts at timestamp + i * 600 seconds, so slot 6
        // starts 3600 seconds after the day begins and the 144 slots cover 86400 seconds.
        this.timestamp = timestamp;
        this.avgSBP = avgSBP;
        this.avgDBP = avgDBP;
        this.bloodDetails = bloodDetails;
        this.upload = upload;
    }

    public BloodData() {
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

    public int getAvgSBP() {
        return avgSBP;
    }

    public void setAvgSBP(int avgSBP) {
        this.avgSBP = avgSBP;
    }

    public int getAvgDBP() {
        return avgDBP;
    }

    public void setAvgDBP(int avgDBP) {
        this.avgDBP = avgDBP;
    }

    public String getBloodDetails() {
        return bloodDetails;
    }

    public void setBloodDetails(String bloodDetails) {
        this.bloodDetails = bloodDetails;
    }

    public boolean getUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
