package fit.hplus.hplusfit.bean.daoBean;

import java.io.Serializable;

/**
 * An alarm set for a device; stored locally and sent to the device on sync.
 */
public class AlarmClockData implements Serializable {
    private Long id;
    private int mid;
    private String mac;
    /**
     * Alarm time "HH:mm", 24-hour.
     */
    private String time;
    /**
     * Repeat days, Sunday first, as StringUtils.copyStringArray writes them.
     */
    private String cycle;
    /**
     * "1" on, "0" off.
     */
    private String type;
    private String remind;
    /**
     * Date and time the alarm was set, "yyyy-MM-dd HH:mm".
     */
    private String alarm_time;
    /**
     * "1" once sent to the server, else "0".
     */
    private String upload;

    /**
     * The arguments follow the field order. cycle uses the StringUtils.copyStringArray format, and
     * type and upload are "1" or "0".
     */
    public AlarmClockData(Long id, int mid, String mac, String time, String cycle, String type, String remind, String alarm_time, String upload) {
        this.id = id;
        this.mid = mid;
        this.mac = mac;
        this.time = time;
        this.cycle = cycle;
        this.type = type;
        this.remind = remind;
        this.alarm_time = alarm_time;
        this.upload = upload;
    }

    /**
     * All strings stay null and mid stays 0 until set.
     */
    public AlarmClockData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCycle() {
        return cycle;
    }

    /**
     * Pass the format StringUtils.copyStringArray writes: seven days, Sunday first.
     */
    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getType() {
        return type;
    }

    /**
     * Compare as strings: "1" means on and "0" means off.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getAlarm_time() {
        return alarm_time;
    }

    public void setAlarm_time(String alarm_time) {
        this.alarm_time = alarm_time;
    }

    public String getUpload() {
        return upload;
    }

    /**
     * "1" marks the alarm as sent to the server; "0" means not yet sent.
     */
    public void setUpload(String upload) {
        this.upload = upload;
    }
}
