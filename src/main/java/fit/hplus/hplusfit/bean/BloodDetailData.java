/*
 * Holds one summary for a chart: the avgDBP and avgSBP averages, two series of chart values, a
 * count, a date string and a ceiling value. It only stores what callers set; no field here is
 * derived from the others.
 */
package fit.hplus.hplusfit.bean;

import fit.hplus.hplusfit.widgets.ColumnChartView;

import java.util.List;

public class BloodDetailData {

    /**
     * avgDBP : 80
     * avgSBP : 90
     * firstData : [{"value":31},{"value":56},{"value":0},{"value":47},{"value":21},{"value":31},{"value":71},{"value":61},{"value":0},{"value":51},{"value":41},{"value":31},{"value":31}]
     * secondData : [{"value":11},{"value":21},{"value":0},{"value":17},{"value":51},{"value":71},{"value":31},{"value":71},{"value":0},{"value":41},{"value":11},{"value":41},{"value":41}]
     */

    private int avgDBP;
    private int avgSBP;
    /**
     * Paired with secondData. In the sample above both lists hold 13 entries at matching
     * positions, and some values are 0.
     */
    private List<ColumnChartView.ValueBean> firstData;
    private List<ColumnChartView.ValueBean> secondData;

    private int count;
    private String date;
    /**
     * Set by the caller and not checked against the list values, so it can be smaller than the
     * largest entry.
     */
    private int maxValue;//设置最大值
    public int getAvgDBP() {
        return avgDBP;
    }

    public void setAvgDBP(int avgDBP) {
        this.avgDBP = avgDBP;
    }

    public int getAvgSBP() {
        return avgSBP;
    }

    public void setAvgSBP(int avgSBP) {
        this.avgSBP = avgSBP;
    }

    public List<ColumnChartView.ValueBean> getFirstData() {
        return firstData;
    }

    public void setFirstData(List<ColumnChartView.ValueBean> firstData) {
        this.firstData = firstData;
    }

    public List<ColumnChartView.ValueBean> getSecondData() {
        return secondData;
    }

    public void setSecondData(List<ColumnChartView.ValueBean> secondData) {
        this.secondData = secondData;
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

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public String toString() {
        // Prints both lists through their elements' own toString.
        return "BloodDetailData{" +
                "avgDBP=" + avgDBP +
                ", avgSBP=" + avgSBP +
                ", count=" + count +
                ", date='" + date + '\'' +
                ", maxValue=" + maxValue +
                ", firstData=" + firstData +
                ", secondData=" + secondData +
                '}';
    }
}
