/*
 * Bundles summary figures for a set of measurements (average and maximum SDNN, a count, an
 * unqualified count) with a list of chart values of type ColumnChartView.ValueBean, exposed
 * through plain getters and setters.
 */
package fit.hplus.hplusfit.bean.daoBean;

import fit.hplus.hplusfit.widgets.ColumnChartView;

import java.util.List;

/**
 * 心率变异的集合数据体
 */
public class HrvDetailData {
    private int avgSDNN;
    private int maxSDNN;
    /**
     * Like every int field here, it reads 0 until set.
     */
    private int messureCount;
    private int unqualifiedNumber;
    /**
     * Null until setData is called. The setter keeps the caller's list reference, so later changes
     * to that list show through getData.
     */
    private List<ColumnChartView.ValueBean> data;

    public int getAvgSDNN() {
        return avgSDNN;
    }

    public void setAvgSDNN(int avgSDNN) {
        this.avgSDNN = avgSDNN;
    }

    public int getMaxSDNN() {
        return maxSDNN;
    }

    public void setMaxSDNN(int maxSDNN) {
        this.maxSDNN = maxSDNN;
    }

    public int getMessureCount() {
        return messureCount;
    }

    public void setMessureCount(int messureCount) {
        this.messureCount = messureCount;
    }

    public int getUnqualifiedNumber() {
        return unqualifiedNumber;
    }

    public void setUnqualifiedNumber(int unqualifiedNumber) {
        this.unqualifiedNumber = unqualifiedNumber;
    }

    public List<ColumnChartView.ValueBean> getData() {
        return data;
    }

    public void setData(List<ColumnChartView.ValueBean> data) {
        this.data = data;
    }
}
