/*
 * Gson target for one element of the list that downloadSleepData returns. Gson fills fields by
 * matching JSON keys to field names, so renaming a field breaks the mapping. A key missing from
 * the reply leaves 0 or null.
 */
package fit.hplus.hplusfit.http.bean;

/**
 * 下载的睡眠数据接口 bean
 */

public class DownloadSleepBean {

    /**
     * long, so values beyond int range still parse.
     */
    private long datetime;
    /**
     * These counts and times are ints, so a JSON number with a fraction makes Gson reject the
     * response.
     */
    private int fall_time;
    private int light_time;
    private int deep_time;
    private int awake_time;
    private int awake_count;
    /**
     * Setters store start_hour and start_minute without range checks.
     */
    private int start_hour;
    private int start_minute;
    /**
     * Kept as the string the server sends; this class does not parse it further.
     */
    private String charts;

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public int getFall_time() {
        return fall_time;
    }

    public void setFall_time(int fall_time) {
        this.fall_time = fall_time;
    }

    public int getLight_time() {
        return light_time;
    }

    public void setLight_time(int light_time) {
        this.light_time = light_time;
    }

    public int getDeep_time() {
        return deep_time;
    }

    public void setDeep_time(int deep_time) {
        this.deep_time = deep_time;
    }

    public int getAwake_time() {
        return awake_time;
    }

    public void setAwake_time(int awake_time) {
        this.awake_time = awake_time;
    }

    public int getAwake_count() {
        return awake_count;
    }

    public void setAwake_count(int awake_count) {
        this.awake_count = awake_count;
    }

    public int getStart_hour() {
        return start_hour;
    }

    public void setStart_hour(int start_hour) {
        this.start_hour = start_hour;
    }

    public int getStart_minute() {
        return start_minute;
    }

    public void setStart_minute(int start_minute) {
        this.start_minute = start_minute;
    }

    public String getCharts() {
        return charts;
    }

    public void setCharts(String charts) {
        this.charts = charts;
    }

    /**
     * charts is printed in quotes, and a null charts prints as null.
     */
    @Override
    public String toString() {
        return "DownloadSleepBean{" +
                "datetime=" + datetime +
                ", fall_time=" + fall_time +
                ", light_time=" + light_time +
                ", deep_time=" + deep_time +
                ", awake_time=" + awake_time +
                ", awake_count=" + awake_count +
                ", start_hour=" + start_hour +
                ", start_minute=" + start_minute +
                ", charts='" + charts + '\'' +
                '}';
    }
}
