/*
 * Gson target for one element of the list that downloadSportData returns. Each field is filled
 * from the JSON key with exactly its name, so renaming a field, including the spelling
 * interal_time, stops it from being read. A key absent from the reply leaves 0 or null. The
 * setters store values without checks.
 */
package fit.hplus.hplusfit.http.bean;

/**
 * 运动数据bean类
 */

public class DownloadSportBean {

    private long datetime;
    /**
     * An int here, while DownloadStepBean declares dist as double, so a fractional distance parses
     * there but is rejected by Gson here.
     */
    private int dist;
    private int cals;
    private int steps;
    private int rise_dist;
    private int fall_dist;
    private int rise_time;
    private int fall_time;
    /**
     * No ordering between max_alti and min_alti, or max_temp and min_temp, is enforced; any pair
     * is stored as given.
     */
    private int max_alti;
    private int min_alti;
    private int max_temp;
    private int min_temp;
    /**
     * The JSON key must read interal_time exactly for this field to fill.
     */
    private int interal_time;
    private int data_len;
    /**
     * Kept as a plain int; this class gives no meaning to its values.
     */
    private int type;
    /**
     * maps, exedetail and lapdetail stay raw strings, with no parsing in this class.
     */
    private String maps;
    private String exedetail;
    /**
     * lap and lapdetail are stored independently; nothing checks them against each other.
     */
    private int lap;
    private String lapdetail;
    private int duration;

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public int getDist() {
        return dist;
    }

    public void setDist(int dist) {
        this.dist = dist;
    }

    public int getCals() {
        return cals;
    }

    public void setCals(int cals) {
        this.cals = cals;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getRise_dist() {
        return rise_dist;
    }

    public void setRise_dist(int rise_dist) {
        this.rise_dist = rise_dist;
    }

    public int getFall_dist() {
        return fall_dist;
    }

    public void setFall_dist(int fall_dist) {
        this.fall_dist = fall_dist;
    }

    public int getRise_time() {
        return rise_time;
    }

    public void setRise_time(int rise_time) {
        this.rise_time = rise_time;
    }

    public int getFall_time() {
        return fall_time;
    }

    public void setFall_time(int fall_time) {
        this.fall_time = fall_time;
    }

    public int getMax_alti() {
        return max_alti;
    }

    public void setMax_alti(int max_alti) {
        this.max_alti = max_alti;
    }

    public int getMin_alti() {
        return min_alti;
    }

    public void setMin_alti(int min_alti) {
        this.min_alti = min_alti;
    }

    public int getMax_temp() {
        return max_temp;
    }

    public void setMax_temp(int max_temp) {
        this.max_temp = max_temp;
    }

    public int getMin_temp() {
        return min_temp;
    }

    public void setMin_temp(int min_temp) {
        this.min_temp = min_temp;
    }

    public int getInteral_time() {
        return interal_time;
    }

    public void setInteral_time(int interal_time) {
        this.interal_time = interal_time;
    }

    public int getData_len() {
        return data_len;
    }

    public void setData_len(int data_len) {
        this.data_len = data_len;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMaps() {
        return maps;
    }

    public void setMaps(String maps) {
        this.maps = maps;
    }

    public String getExedetail() {
        return exedetail;
    }

    public void setExedetail(String exedetail) {
        this.exedetail = exedetail;
    }

    public int getLap() {
        return lap;
    }

    public void setLap(int lap) {
        this.lap = lap;
    }

    public String getLapdetail() {
        return lapdetail;
    }

    public void setLapdetail(String lapdetail) {
        this.lapdetail = lapdetail;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


    /**
     * Fields print in declaration order, and the three string fields are quoted.
     */
    @Override
    public String toString() {
        return "DownloadSportBean{" +
                "datetime=" + datetime +
                ", dist=" + dist +
                ", cals=" + cals +
                ", steps=" + steps +
                ", rise_dist=" + rise_dist +
                ", fall_dist=" + fall_dist +
                ", rise_time=" + rise_time +
                ", fall_time=" + fall_time +
                ", max_alti=" + max_alti +
                ", min_alti=" + min_alti +
                ", max_temp=" + max_temp +
                ", min_temp=" + min_temp +
                ", interal_time=" + interal_time +
                ", data_len=" + data_len +
                ", type=" + type +
                ", maps='" + maps + '\'' +
                ", exedetail='" + exedetail + '\'' +
                ", lap=" + lap +
                ", lapdetail='" + lapdetail + '\'' +
                ", duration=" + duration +
                '}';
    }
}
