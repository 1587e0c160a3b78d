/*
 * Holds the sleep totals of several nights plus one histogram value per night. Every field is set
 * independently, so sleepTime, the stage totals and the list length agree only if the caller keeps
 * them so; nothing here sums or checks them.
 */
package fit.hplus.hplusfit.bean;

import fit.hplus.hplusfit.widgets.SleepHistogramView;

import java.util.List;

/**
 * Sleep totals of a week or month for the detail screen; durations are in minutes.
 */
public class SleepListDetailData {

    /**
     * Int minutes, so totals over many nights keep no fraction of a minute.
     */
    private int deepSleep;
    private int lightSleep;
    private int awakeTime;
    /**
     * Deep, light and awake time of all nights together.
     */
    private int sleepTime;
    private int count;
    private String date;
    /**
     * One bar per night.
     */
    private List<SleepHistogramView.ValueBean> dataList;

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

    public List<SleepHistogramView.ValueBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<SleepHistogramView.ValueBean> dataList) {
        this.dataList = dataList;
    }
}
