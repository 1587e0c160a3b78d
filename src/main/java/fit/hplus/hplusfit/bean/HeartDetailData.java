/*
 * Carries the heart-rate summary and chart points of one period as plain fields; the setters store
 * values unchecked and keep no link between them, so max, min and average agree only if the caller
 * fills them so. Fields read 0, or null for date and data, until set.
 */
package fit.hplus.hplusfit.bean;

import fit.hplus.hplusfit.widgets.ColumnChartView;

import java.util.List;

/**
 * Heart rate figures and chart points for one day, week or month of the detail screen.
 */
public class HeartDetailData {

    /**
     * Int fields, so any average stored here carries no fraction.
     */
    private int avgHeart;
    private int maxHeart;
    private int minHeart;
    /**
     * The value shown in the title: the last reading of a day, the average of a week or month.
     */
    private int heart;
    private int count;
    private String date;
    /**
     * Stored as given, not copied, so later changes to the passed list show here.
     */
    private List<ColumnChartView.ValueBean> data;

    public int getAvgHeart() {
        return avgHeart;
    }

    public void setAvgHeart(int avgHeart) {
        this.avgHeart = avgHeart;
    }

    public int getMaxHeart() {
        return maxHeart;
    }

    public void setMaxHeart(int maxHeart) {
        this.maxHeart = maxHeart;
    }

    public int getMinHeart() {
        return minHeart;
    }

    public void setMinHeart(int minHeart) {
        this.minHeart = minHeart;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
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

    public List<ColumnChartView.ValueBean> getData() {
        return data;
    }

    public void setData(List<ColumnChartView.ValueBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The point list is printed through its own toString, so that part of the output depends
        // on ValueBean.
        return "HeartDetailData{" +
                "avgHeart=" + avgHeart +
                ", maxHeart=" + maxHeart +
                ", minHeart=" + minHeart +
                ", heart=" + heart +
                ", count=" + count +
                ", date='" + date + '\'' +
                ", data=" + data +
                '}';
    }
}
