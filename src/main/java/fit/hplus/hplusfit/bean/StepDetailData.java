package fit.hplus.hplusfit.bean;

import fit.hplus.hplusfit.widgets.ColumnChartView;

import java.util.List;

/**
 * Step figures and chart columns for one day, week or month of the detail screen.
 */
public class StepDetailData {

    private int step;
    /**
     * Metres.
     */
    private int distance;
    private int calorie;
    /**
     * Seconds.
     */
    private int duration;
    /**
     * Largest single column: an hour of a day, or a day of a week or month.
     */
    private int maxStep;
    private int count;
    private String date;
    /**
     * Setting the columns does not update maxStep or the totals; the caller keeps them in step.
     */
    private List<ColumnChartView.ValueBean> dataList;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getMaxStep() {
        return maxStep;
    }

    /**
     * Set on its own. It should match the tallest entry of dataList, the value the chart scales
     * against.
     */
    public void setMaxStep(int maxStep) {
        this.maxStep = maxStep;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<ColumnChartView.ValueBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ColumnChartView.ValueBean> dataList) {
        this.dataList = dataList;
    }
}
