/*
 * Holds one day's body temperature figures for a chart: average, highest and lowest, a single
 * reading, a count, a date string and a list of timed values. Callers set every field; none is
 * computed from the list.
 */
package fit.hplus.hplusfit.bean;

import fit.hplus.hplusfit.widgets.ColumnChartViewNew;

import java.util.List;

public class ThermometerDetailData {

    /**
     * data : [{"hour":12,"minute":31,"second":0,"value":60},{"hour":12,"minute":32,"second":0,"value":60},{"hour":12,"minute":33,"second":0,"value":60},{"hour":13,"minute":33,"second":0,"value":60},{"hour":14,"minute":33,"second":0,"value":60},{"hour":15,"minute":33,"second":0,"value":60},{"hour":16,"minute":33,"second":0,"value":60},{"hour":17,"minute":33,"second":0,"value":60},{"hour":18,"minute":33,"second":0,"value":60}]
     * thermometer : 20.2
     */

    private float avgThermometer;//当日平均体温
    private float maxThermometer;//当日最大体温
    private float minThermometer;//当日最小体温

    /**
     * Separate from the average, highest and lowest values; the sample above shows 20.2 here, and
     * nothing ties it to them.
     */
    private float thermometer;
    /**
     * Kept apart from data, so it need not equal the list size.
     */
    private int count;
    private String date;

    /**
     * In the sample each entry has hour, minute, second and value fields, and the times move
     * forward but not in even steps.
     */
    private List<ColumnChartViewNew.ValueBean> data;


    public float getAvgThermometer() {
        return avgThermometer;
    }

    public void setAvgThermometer(float avgThermometer) {
        this.avgThermometer = avgThermometer;
    }

    public float getMaxThermometer() {
        return maxThermometer;
    }

    public void setMaxThermometer(float maxThermometer) {
        this.maxThermometer = maxThermometer;
    }

    public float getMinThermometer() {
        return minThermometer;
    }

    public void setMinThermometer(float minThermometer) {
        this.minThermometer = minThermometer;
    }

    public float getThermometer() {
        return thermometer;
    }

    public void setThermometer(float thermometer) {
        this.thermometer = thermometer;
    }

    public List<ColumnChartViewNew.ValueBean> getData() {
        return data;
    }

    public void setData(List<ColumnChartViewNew.ValueBean> data) {
        this.data = data;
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
}
