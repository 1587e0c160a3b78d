package fit.hplus.hplusfit.http.bean;

/**
 * One day of ten-minute data downloaded from the server, the same shape as the upload.
 */

public class DownloadTenMinuteBean {

    /**
     * Start of the day, in seconds.
     */
    private long datetime;
    /**
     * Ten-minute nodes "step|heart|SBP|DBP", joined with commas.
     */
    private String nodes;

    public long getDatetime() {
        return datetime;
    }

    /**
     * In seconds, not milliseconds, so DateUtils.millis2Time is the matching formatter.
     */
    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public String getNodes() {
        return nodes;
    }

    /**
     * Not split or checked here; each comma-separated node holds four values joined by '|'.
     */
    public void setNodes(String nodes) {
        this.nodes = nodes;
    }

    @Override
    public String toString() {
        return "DownloadTenMinuteBean{" +
                "datetime=" + datetime +
                ", nodes='" + nodes + '\'' +
                '}';
    }
}
