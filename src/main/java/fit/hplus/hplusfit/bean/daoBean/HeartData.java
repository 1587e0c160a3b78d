/*
 * Holds one day of heart rate for one user and device as a plain mutable bean: identifiers, the
 * day-start time, the average, highest and lowest values, the packed slot text and an upload flag.
 * It is filled in one call through the full constructor or field by field through the setters, and
 * no value is checked or derived from another.
 */
package fit.hplus.hplusfit.bean.daoBean;

/**
 * One day of heart rate for a user and device.
 */
public class HeartData {
    private Long id;
    private String username;
    private String macAddress;
    /**
     * Start of the day, in seconds.
     */
    private long timestamp;
    /**
     * The three summary values are set independently; nothing here keeps min at or below avg at or
     * below max, or computes them from heartDetails.
     */
    private int avgHeart;
    private int maxHeart;
    private int minHeart;
    /**
     * 144 ten-minute heart values, joined with commas; 0 means no reading.
     */
    private String heartDetails;
    /**
     * Whether the row has been sent to the server.
     */
    private boolean upload;

    /**
     * Arguments are stored in field order; avgHeart, maxHeart and minHeart are adjacent ints, so a
     * caller that swaps them gets no compile error.
     */
    public HeartData(Long id, String username, String macAddress, long timestamp, int avgHeart, int maxHeart, int minHeart, String heartDetails, boolean upload) {
        this.id = id;
        this.username = username;
        this.macAddress = macAddress;
        this.timestamp = timestamp;
        this.avgHeart = avgHeart;
        this.maxHeart = maxHeart;
        // A reading of 0 marks an empty slot, so an average over the slot text has to skip zeros:
        // the values 70,0,80 average 75, not 50.
        this.minHeart = minHeart;
        this.heartDetails = heartDetails;
        this.upload = upload;
    }

    public HeartData() {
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

    public int getAvgHeart() {
        return avgHeart;
    }

    public void setAvgHeart(int avgHeart) {
        this.avgHeart = avgHeart;
    }

    public int getMaxHeart() {
        return maxHeart;
    }

    public void setMaxHeart(int maxHeart) {
        this.maxHeart = maxHeart;
    }

    public int getMinHeart() {
        return minHeart;
    }

    public void setMinHeart(int minHeart) {
        this.minHeart = minHeart;
    }

    public String getHeartDetails() {
        return heartDetails;
    }

    public void setHeartDetails(String heartDetails) {
        this.heartDetails = heartDetails;
    }

    public boolean getUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
