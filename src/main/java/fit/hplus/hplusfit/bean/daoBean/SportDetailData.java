/*
 * Holds one workout session for one user and device: identifiers, start time, sport and device
 * codes, distance, calories, duration, steps, lap and point counts, climb, height and temperature
 * figures, three packed detail strings and an upload flag. It is a plain mutable bean, built in
 * one call through the twenty-five-argument constructor or field by field through the setters, and
 * it derives nothing, so counts such as circleNumber match the packed strings only if the writer
 * keeps them so.
 */
package fit.hplus.hplusfit.bean.daoBean;

/**
 * One workout session of a user and device.
 */
public class SportDetailData {
    /**
     * Boxed so a session not yet stored can leave it null.
     */
    private Long id;
    private String username;
    private String macAddress;
    /**
     * Start of the session, in seconds.
     */
    private long timestamp;
    /**
     * Integer code whose values this class neither lists nor checks.
     */
    private int sportType;
    /**
     * 1 for sessions recorded by the device.
     */
    private int deviceType;
    /**
     * Metres.
     */
    private double distance;
    /**
     * Kept as a double like distance, so fractional values survive; its unit is not set here.
     */
    private double calorie;
    /**
     * Seconds.
     */
    private int duration;
    private int step;
    /**
     * Counts held apart from the packed strings; circleNumber is not recomputed from
     * singleCircleDetails, so the writer sets both, e.g. "300|1,310|2,305|3" goes with a
     * circleNumber of 3.
     */
    private int circleNumber;
    private int detailNumber;
    /**
     * Climb, height and temperature figures are plain ints with no unit given here; the min and
     * max pairs are not checked against each other.
     */
    private int risingHeight;
    private int fallHeight;
    private int risingTime;
    private int fallTime;
    private int maxHeight;
    private int minHeight;
    private int maxTemperature;
    private int minTemperature;
    private int intervalTime;
    /**
     * Per-interval points as the device sends them, joined with commas.
     */
    private String sportDetails;
    /**
     * Laps as "seconds|lap", joined with commas.
     */
    private String singleCircleDetails;
    /**
     * Track points as "lat|lng", joined with commas.
     */
    private String trajectoryDetails;
    /**
     * Whether the row has been sent to the server.
     */
    private boolean upload;

    /**
     * Twenty-five arguments stored in field order; long runs of adjacent ints and two adjacent
     * doubles mean a shifted argument still compiles, so callers must follow the exact order.
     */
    public SportDetailData(Long id, String username, String macAddress, long timestamp, int sportType, int deviceType, double distance, double calorie, int duration, int step, int circleNumber, int detailNumber, int risingHeight, int fallHeight, int risingTime, int fallTime, int maxHeight, int minHeight, int maxTemperature, int minTemperature, int intervalTime, String sportDetails, String singleCircleDetails, String trajectoryDetails, boolean upload) {
        this.id = id;
        this.username = username;
        this.macAddress = macAddress;
        this.timestamp = timestamp;
        this.sportType = sportType;
        this.deviceType = deviceType;
        // With distance in metres and duration in seconds, speed is distance / duration: 5000
        // metres over 1500 seconds is about 3.33 m/s, or 300 seconds per kilometre.
        this.distance = distance;
        this.calorie = calorie;
        this.duration = duration;
        this.step = step;
        this.circleNumber = circleNumber;
        this.detailNumber = detailNumber;
        this.risingHeight = risingHeight;
        this.fallHeight = fallHeight;
        this.risingTime = risingTime;
        this.fallTime = fallTime;
        this.maxHeight = maxHeight;
        this.minHeight = minHeight;
        this.maxTemperature = maxTemperature;
        this.minTemperature = minTemperature;
        this.intervalTime = intervalTime;
        this.sportDetails = sportDetails;
        // Lap times add up per entry: "300|1,310|2" holds two laps totalling 610 seconds, which
        // need not equal duration since the two are stored apart.
        this.singleCircleDetails = singleCircleDetails;
        // Commas separate points and a bar separates latitude from longitude, so each coordinate
        // must be written with a dot as its decimal mark, as in "22.5|114.1".
        this.trajectoryDetails = trajectoryDetails;
        this.upload = upload;
    }

    public SportDetailData() {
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

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getCalorie() {
        return calorie;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getCircleNumber() {
        return circleNumber;
    }

    public void setCircleNumber(int circleNumber) {
        this.circleNumber = circleNumber;
    }

    public int getDetailNumber() {
        return detailNumber;
    }

    public void setDetailNumber(int detailNumber) {
        this.detailNumber = detailNumber;
    }

    public int getRisingHeight() {
        return risingHeight;
    }

    public void setRisingHeight(int risingHeight) {
        this.risingHeight = risingHeight;
    }

    public int getFallHeight() {
        return fallHeight;
    }

    public void setFallHeight(int fallHeight) {
        this.fallHeight = fallHeight;
    }

    public int getRisingTime() {
        return risingTime;
    }

    public void setRisingTime(int risingTime) {
        this.risingTime = risingTime;
    }

    public int getFallTime() {
        return fallTime;
    }

    public void setFallTime(int fallTime) {
        this.fallTime = fallTime;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public int getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(int maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public int getMinTemperature() {
        return minTemperature;
    }

    public void setMinTemperature(int minTemperature) {
        this.minTemperature = minTemperature;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public String getSportDetails() {
        return sportDetails;
    }

    public void setSportDetails(String sportDetails) {
        this.sportDetails = sportDetails;
    }

    public String getSingleCircleDetails() {
        return singleCircleDetails;
    }

    public void setSingleCircleDetails(String singleCircleDetails) {
        this.singleCircleDetails = singleCircleDetails;
    }

    public String getTrajectoryDetails() {
        return trajectoryDetails;
    }

    public void setTrajectoryDetails(String trajectoryDetails) {
        this.trajectoryDetails = trajectoryDetails;
    }

    public boolean getUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
