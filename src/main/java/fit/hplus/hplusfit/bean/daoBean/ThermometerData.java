/*
 * Holds one temperature record per username, macAddress and timestamp: average, maximum and
 * minimum readings plus details, all kept as Strings, and an upload flag. Fields are set through
 * the nine-argument constructor or individual setters, with no parsing or range checks. toString
 * dumps every field in one line.
 */
package fit.hplus.hplusfit.bean.daoBean;

public class ThermometerData {
    private Long id;
    private String username;

    private String macAddress;

    private long timestamp;

    /**
     * The average, maximum and minimum are Strings, so nothing here compares them numerically or
     * checks that min is at most max.
     */
    private String avgThermometerData;

    private String maxThermometerData;

    private String minThermometerData;

    private String thermometerDataDetails;
    private boolean upload;//是否上传

    /**
     * Positional assignment in field order; three adjacent String readings mean swapping avg, max
     * or min compiles unnoticed.
     */
    public ThermometerData(Long id, String username, String macAddress, long timestamp, String avgThermometerData, String maxThermometerData, String minThermometerData, String thermometerDataDetails, boolean upload) {
        this.id = id;
        this.username = username;
        this.macAddress = macAddress;
        this.timestamp = timestamp;
        this.avgThermometerData = avgThermometerData;
        this.maxThermometerData = maxThermometerData;
        this.minThermometerData = minThermometerData;
        this.thermometerDataDetails = thermometerDataDetails;
        this.upload = upload;
    }

    /**
     * Leaves every String field and id null, timestamp 0 and upload false.
     */
    public ThermometerData() {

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

    public String getAvgThermometerData() {
        return avgThermometerData;
    }

    public void setAvgThermometerData(String avgThermometerData) {
        this.avgThermometerData = avgThermometerData;
    }

    public String getMaxThermometerData() {
        return maxThermometerData;
    }

    public void setMaxThermometerData(String maxThermometerData) {
        this.maxThermometerData = maxThermometerData;
    }

    public String getMinThermometerData() {
        return minThermometerData;
    }

    public void setMinThermometerData(String minThermometerData) {
        this.minThermometerData = minThermometerData;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public String getThermometerDataDetails() {
        return thermometerDataDetails;
    }

    public void setThermometerDataDetails(String thermometerDataDetails) {
        this.thermometerDataDetails = thermometerDataDetails;
    }

    /**
     * Duplicates isUpload; both read the same flag.
     */
    public boolean getUpload() {
        return this.upload;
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

    @Override
    public String toString() {
        // The output begins ThermometerDataData{. Avg, max and min are printed without quotes,
        // while username, macAddress and details are quoted, so a null average shows as
        // avgThermometerData=null.
        return "ThermometerDataData{" +
                "id=" + id +
                ", username='" + username + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", timestamp=" + timestamp +
                ", avgThermometerData=" + avgThermometerData +
                ", maxThermometerData=" + maxThermometerData +
                ", minThermometerData=" + minThermometerData +
                ", thermometerDataDetails='" + thermometerDataDetails + '\'' +
                ", upload=" + upload +
                '}';
    }
}
