package fit.hplus.hplusfit.bean.daoBean;

/**
 * One day of ten-minute records for a user and device, as sent to and read from the server.
 */
public class TenMinuteDaoData {
    /**
     * Boxed so it can be null; the no-arg constructor leaves it null.
     */
    private Long id;
    private String username;
    private String macAddress;
    /**
     * Start of the day, in seconds.
     */
    private long timestamp;
    /**
     * Ten-minute nodes "step|heart|SBP|DBP", joined with commas.
     */
    private String details;
    /**
     * Whether the row has been sent to the server.
     */
    private boolean upload;

    /**
     * In details, "120|72|118|76" is one node: 120 steps, heart 72, SBP 118, DBP 76. A day holds
     * at most 24 * 6 = 144 ten-minute nodes.
     */
    public TenMinuteDaoData(Long id, String username, String macAddress, long timestamp, String details, boolean upload) {
        this.id = id;
        this.username = username;
        this.macAddress = macAddress;
        this.timestamp = timestamp;
        this.details = details;
        this.upload = upload;
    }

    public TenMinuteDaoData() {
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

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public boolean getUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
