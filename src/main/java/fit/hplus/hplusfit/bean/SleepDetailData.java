/*
 * Holds one night's sleep totals and stage list as plain fields filled by setters. The totals are
 * independent values: setting deepSleep, lightSleep or awakeTime does not change sleepTime, so the
 * caller must set it to match.
 */
package fit.hplus.hplusfit.bean;

import fit.hplus.hplusfit.widgets.SleepChartView;

import java.util.List;

/**
 * One night's sleep for the detail screen; durations are in minutes.
 */
public class SleepDetailData {

    /**
     * Int fields, so no fraction of a minute is kept.
     */
    private int deepSleep;
    private int lightSleep;
    private int awakeTime;
    /**
     * Deep, light and awake time together.
     */
    private int sleepTime;
    private int count;
    /**
     * Stored as text in whatever format the caller passes.
     */
    private String date;
    /**
     * Sleep stages in time order.
     */
    private List<SleepChartView.ValueBean> dataList;

    public int getDeepSleep() {
        return deepSleep;
    }

    public void setDeepSleep(int deepSleep) {
        this.deepSleep = deepSleep;
    }

    public int getLightSleep() {
        return lightSleep;
    }

    public void setLightSleep(int lightSleep) {
        this.lightSleep = lightSleep;
    }

    public int getAwakeTime() {
        return awakeTime;
    }

    public void setAwakeTime(int awakeTime) {
        this.awakeTime = awakeTime;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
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

    public List<SleepChartView.ValueBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<SleepChartView.ValueBean> dataList) {
        this.dataList = dataList;
    }
}
