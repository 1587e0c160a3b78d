/*
 * Holds one night's sleep summary for one user and device: identifiers, the day-start time, stage
 * totals, wake figures, the onset hour and minute, a status code, the packed stage list and an
 * upload flag. It is a plain mutable bean built through the full constructor or the setters, and
 * it computes nothing itself, so the totals and the stage list agree only if the writer keeps them
 * so.
 */
package fit.hplus.hplusfit.bean.daoBean;

/**
 * One night of sleep for a device; durations are in minutes.
 */
public class SleepData {
    /**
     * Boxed so it can be null for a row not yet stored.
     */
    private Long id;
    private String username;
    private String macAddress;
    /**
     * Start of the day, in seconds.
     */
    private long timestamp;
    /**
     * Stage totals are separate ints in minutes; none is derived from another or from
     * sleepDetails, so a reader wanting a total adds them, e.g. shallow 120, second stage 60 and
     * deep 90 give 270 minutes.
     */
    private int fallSleepTime;
    private int shallowSleepTime;
    private int secondStageTime;
    private int deepSleepTime;
    private int awakeTime;
    private int awakeCount;
    /**
     * Onset is split into two ints and never merged here; combined as hour * 60 + minute, hour 23
     * and minute 30 give 1410.
     */
    private int startSleepHour;
    private int startSleepMinute;
    /**
     * A plain int whose values this class neither defines nor checks.
     */
    private int status;
    /**
     * Sleep stages as "type|minutes", joined with commas.
     */
    private String sleepDetails;
    /**
     * Whether the row has been sent to the server.
     */
    private boolean upload;

    /**
     * Fifteen arguments stored in field order; the nine ints from fallSleepTime to status sit side
     * by side, so a shifted argument still compiles and lands in the wrong field.
     */
    public SleepData(Long id, String username, String macAddress, long timestamp, int fallSleepTime, int shallowSleepTime, int secondStageTime, int deepSleepTime, int awakeTime, int awakeCount, int startSleepHour, int startSleepMinute, int status, String sleepDetails, boolean upload) {
        this.id = id;
        this.username = username;
        this.macAddress = macAddress;
        this.timestamp = timestamp;
        this.fallSleepTime = fallSleepTime;
        this.shallowSleepTime = shallowSleepTime;
        this.secondStageTime = secondStageTime;
        this.deepSleepTime = deepSleepTime;
        this.awakeTime = awakeTime;
        this.awakeCount = awakeCount;
        this.startSleepHour = startSleepHour;
        this.startSleepMinute = startSleepMinute;
        this.status = status;
        // Since commas separate entries and a bar separates type from minutes, neither part may
        // contain those characters; entries of 30, 45 and 20 minutes cover 95 minutes.
        this.sleepDetails = sleepDetails;
        this.upload = upload;
    }

    public SleepData() {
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

    public int getFallSleepTime() {
        return fallSleepTime;
    }

    public void setFallSleepTime(int fallSleepTime) {
        this.fallSleepTime = fallSleepTime;
    }

    public int getShallowSleepTime() {
        return shallowSleepTime;
    }

    public void setShallowSleepTime(int shallowSleepTime) {
        this.shallowSleepTime = shallowSleepTime;
    }

    public int getSecondStageTime() {
        return secondStageTime;
    }

    public void setSecondStageTime(int secondStageTime) {
        this.secondStageTime = secondStageTime;
    }

    public int getDeepSleepTime() {
        return deepSleepTime;
    }

    public void setDeepSleepTime(int deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public int getAwakeTime() {
        return awakeTime;
    }

    public void setAwakeTime(int awakeTime) {
        this.awakeTime = awakeTime;
    }

    public int getAwakeCount() {
        return awakeCount;
    }

    public void setAwakeCount(int awakeCount) {
        this.awakeCount = awakeCount;
    }

    public int getStartSleepHour() {
        return startSleepHour;
    }

    public void setStartSleepHour(int startSleepHour) {
        this.startSleepHour = startSleepHour;
    }

    public int getStartSleepMinute() {
        return startSleepMinute;
    }

    public void setStartSleepMinute(int startSleepMinute) {
        this.startSleepMinute = startSleepMinute;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSleepDetails() {
        return sleepDetails;
    }

    public void setSleepDetails(String sleepDetails) {
        this.sleepDetails = sleepDetails;
    }

    public boolean getUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
