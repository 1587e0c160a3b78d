package fit.hplus.hplusfit.http.bean;

/**
 * One packet of raw device data downloaded from the server, passed on to the device as it is.
 */

public class DownloadRawBean {

    /**
     * The packet as a hex string, the same form as the raw upload.
     */
    private String data;

    public String getData() {
        return data;
    }

    /**
     * Kept as the server sent it; the hex form is not checked here.
     */
    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DownloadRawBean{" +
                "data='" + data + '\'' +
                '}';
    }
}
