/*
 * Gson target for one element of the list that downloadStepData returns. Each field is filled from
 * the JSON key with exactly its name. A missing key leaves the default 0.
 */
package fit.hplus.hplusfit.http.bean;

/**
 * 下载的步数数据接口
 */

public class DownloadStepBean {

    private long datetime;
    private int steps;
    private int cals;
    /**
     * double, unlike the int dist in DownloadSportBean, so a reply value such as 1.5 is kept as
     * 1.5.
     */
    private double dist;
    /**
     * Stored as received; nothing here relates rescals to cals.
     */
    private int rescals;
    private int activetime;
    /**
     * max_hr and min_hr are not checked against each other, and neither are max_temp and min_temp.
     */
    private int max_hr;
    private int min_hr;
    private int max_temp;
    private int min_temp;

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getCals() {
        return cals;
    }

    public void setCals(int cals) {
        this.cals = cals;
    }

    public double getDist() {
        return dist;
    }

    public void setDist(double dist) {
        this.dist = dist;
    }

    public int getRescals() {
        return rescals;
    }

    public void setRescals(int rescals) {
        this.rescals = rescals;
    }

    public int getActivetime() {
        return activetime;
    }

    public void setActivetime(int activetime) {
        this.activetime = activetime;
    }

    public int getMax_hr() {
        return max_hr;
    }

    public void setMax_hr(int max_hr) {
        this.max_hr = max_hr;
    }

    public int getMin_hr() {
        return min_hr;
    }

    public void setMin_hr(int min_hr) {
        this.min_hr = min_hr;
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

    /**
     * dist, being a double, prints with a decimal point, for example 0.0 when the key was absent.
     */
    @Override
    public String toString() {
        return "DownloadStepBean{" +
                "datetime=" + datetime +
                ", steps=" + steps +
                ", cals=" + cals +
                ", dist=" + dist +
                ", rescals=" + rescals +
                ", activetime=" + activetime +
                ", max_hr=" + max_hr +
                ", min_hr=" + min_hr +
                ", max_temp=" + max_temp +
                ", min_temp=" + min_temp +
                '}';
    }
}
