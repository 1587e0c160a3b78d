/*
 * Shows the detailed charts and statistics for one recorded workout. newInstance packs the
 * record's identifying values into arguments, initParams reads them back, initView binds the chart
 * and text views, and initData works out the user's heart-rate zone limits before asking the
 * presenter for the record. onResponseSportDetailData then parses the record's detail string into
 * chart points, min/max/average figures and the time spent in each heart zone. maxIntervalHeart is
 * shared between initData and the response handler, so the zone limits must be computed before the
 * data request is made, as initData does.
 */
package fit.hplus.hplusfit.mvp.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.base.BaseFragment;
import fit.hplus.hplusfit.bean.daoBean.SportDetailData;
import fit.hplus.hplusfit.common.UserManager;
import fit.hplus.hplusfit.mvp.Contract.SportDetailContract;
import fit.hplus.hplusfit.mvp.presenter.SportDetailPresenter;
import fit.hplus.hplusfit.tool.DateUtils;
import fit.hplus.hplusfit.tool.LogUtil;
import fit.hplus.hplusfit.tool.Utils;
import fit.hplus.hplusfit.widgets.LChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功 能：运动详情图表界面
 */

public class SportDetailChartFragment extends BaseFragment<SportDetailContract.ISportDetailPresenter> implements SportDetailContract.ISportDetailView {
    /**
     * One chart per series: heart rate, pace, calorie and step frequency, each filled in
     * onResponseSportDetailData.
     */
    private LChartView mHeartChartView, mPaceChartView, mCalorieChartView, mStepFrequencyChartView;
    private TextView mMaxHeartTv, mMinHeartTv, mAvgHeartTv, mMaxPaceTv, mMinPaceTv, mAvgPaceTv, mMaxStepFrequencyTv, mMinStepFrequencyTv, mAvgStepFrequencyTv, mMaxCalorieTv, mMinCalorieTv, mAvgCalorieTv;
    /**
     * The five heart-zone rows run from highest to lowest: row 1 is the zone above 90% of
     * maxIntervalHeart and row 5 the 50–60% zone, so row 5 is fed from chartList[0] and row 1 from
     * chartList[4].
     */
    private TextView mIntervalContent1, mIntervalContent2, mIntervalContent3, mIntervalContent4, mIntervalContent5;
    private TextView mIntervalTime1, mIntervalTime2, mIntervalTime3, mIntervalTime4, mIntervalTime5;
    private ProgressBar mIntervalProgress1, mIntervalProgress2, mIntervalProgress3, mIntervalProgress4, mIntervalProgress5;
    private LinearLayout mSportPaceLayout;
    /**
     * Estimated maximum heart rate (220 minus age). Its 60/70/80/90% marks, truncated to int,
     * serve both as the zone labels and as the bucketing limits, which keeps the labels and the
     * counted times in step.
     */
    private int maxIntervalHeart;
    /**
     * Identify the record to load and are passed unchanged to the presenter's request.
     */
    private String mac, userName;
    /**
     * Stays 0 when the arguments carry no timestamp.
     */
    private long timestamp;

    /**
     * Factory that stores the record's identifiers in the arguments bundle so they can be restored
     * through initParams.
     */
    public static SportDetailChartFragment newInstance(String mac, String userName, long timestamp, int type) {
        SportDetailChartFragment fragment = new SportDetailChartFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mac", mac);
        bundle.putString("userName", userName);
        bundle.putLong("timestamp", timestamp);
        bundle.putInt("sportType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Creates the presenter with this fragment as its view, which is how the response callbacks
     * below are reached.
     */
    @Override
    protected SportDetailContract.ISportDetailPresenter createPresenter() {
        return new SportDetailPresenter(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_sport_chart;
    }

    /**
     * Copies the record identifiers out of the arguments. With a null bundle, the fields keep
     * their defaults (null strings and 0).
     */
    @Override
    protected void initParams(Bundle bundle) {
        super.initParams(bundle);
        if (bundle != null) {
            mac = bundle.getString("mac");
            userName = bundle.getString("userName");
            timestamp = bundle.getLong("timestamp", 0);
        }
    }

    /**
     * Looks up every view from the inflated layout; initData and the response handler write to
     * these fields, so they must be bound first.
     */
    @Override
    protected void initView(Bundle bundle) {
        mHeartChartView = mView.findViewById(R.id.sport_detail_heart_view);
        mPaceChartView = mView.findViewById(R.id.sport_detail_pace_view);
        mCalorieChartView = mView.findViewById(R.id.sport_detail_calorie_view);
        mStepFrequencyChartView = mView.findViewById(R.id.sport_detail_stepFrequency_view);
        mSportPaceLayout = mView.findViewById(R.id.sport_detail_pace_chart);
        mMaxHeartTv = mView.findViewById(R.id.sport_detail_heart_chart_max);
        mMinHeartTv = mView.findViewById(R.id.sport_detail_heart_chart_min);
        mAvgHeartTv = mView.findViewById(R.id.sport_detail_heart_chart_avg);
        mMaxPaceTv = mView.findViewById(R.id.sport_detail_pace_chart_max);
        mMinPaceTv = mView.findViewById(R.id.sport_detail_pace_chart_min);
        mAvgPaceTv = mView.findViewById(R.id.sport_detail_pace_chart_avg);
        mMaxStepFrequencyTv = mView.findViewById(R.id.sport_detail_stepFrequency_chart_max);
        mMinStepFrequencyTv = mView.findViewById(R.id.sport_detail_stepFrequency_chart_min);
        mAvgStepFrequencyTv = mView.findViewById(R.id.sport_detail_stepFrequency_chart_avg);
        mMaxCalorieTv = mView.findViewById(R.id.sport_detail_calorie_chart_max);
        mMinCalorieTv = mView.findViewById(R.id.sport_detail_calorie_chart_min);
        mAvgCalorieTv = mView.findViewById(R.id.sport_detail_calorie_chart_avg);
        mIntervalContent1 = mView.findViewById(R.id.sport_detail_heart_interval_1_content);
        mIntervalContent2 = mView.findViewById(R.id.sport_detail_heart_interval_2_content);
        mIntervalContent3 = mView.findViewById(R.id.sport_detail_heart_interval_3_content);
        mIntervalContent4 = mView.findViewById(R.id.sport_detail_heart_interval_4_content);
        mIntervalContent5 = mView.findViewById(R.id.sport_detail_heart_interval_5_content);
        mIntervalTime1 = mView.findViewById(R.id.sport_detail_heart_interval_1_time);
        mIntervalTime2 = mView.findViewById(R.id.sport_detail_heart_interval_2_time);
        mIntervalTime3 = mView.findViewById(R.id.sport_detail_heart_interval_3_time);
        mIntervalTime4 = mView.findViewById(R.id.sport_detail_heart_interval_4_time);
        mIntervalTime5 = mView.findViewById(R.id.sport_detail_heart_interval_5_time);
        mIntervalProgress1 = mView.findViewById(R.id.sport_detail_heart_interval_1_progress);
        mIntervalProgress2 = mView.findViewById(R.id.sport_detail_heart_interval_2_progress);
        mIntervalProgress3 = mView.findViewById(R.id.sport_detail_heart_interval_3_progress);
        mIntervalProgress4 = mView.findViewById(R.id.sport_detail_heart_interval_4_progress);
        mIntervalProgress5 = mView.findViewById(R.id.sport_detail_heart_interval_5_progress);
    }

    /**
     * Age is the current year minus the stored birth year. For age 30, maxIntervalHeart is 190, so
     * the labels read 95–114, 114–133, 133–152 and 152–171 for rows 5 to 2, and above 171 for row
     * 1. The request goes out only after these limits exist, because the response handler buckets
     * readings against them.
     */
    @Override
    protected void initData() {
        maxIntervalHeart = 220 - (Integer.parseInt(DateUtils.getYear()) - UserManager.get().getUserInfo().getBirthyear());
        mIntervalContent5.setText(getString(R.string.heart_interval_time, (int) (maxIntervalHeart * 0.5f), (int) (maxIntervalHeart * 0.6f)));
        mIntervalContent4.setText(getString(R.string.heart_interval_time, (int) (maxIntervalHeart * 0.6f), (int) (maxIntervalHeart * 0.7f)));
        mIntervalContent3.setText(getString(R.string.heart_interval_time, (int) (maxIntervalHeart * 0.7f), (int) (maxIntervalHeart * 0.8f)));
        mIntervalContent2.setText(getString(R.string.heart_interval_time, (int) (maxIntervalHeart * 0.8f), (int) (maxIntervalHeart * 0.9f)));
        mIntervalContent1.setText(getString(R.string.heart_interval_more, (int) (maxIntervalHeart * 0.9f)));
        // With no presenter, no data is requested and the charts stay empty.
        if (mPresenter != null)
            mPresenter.requestSportData(mac, userName, timestamp);
    }

    @Override
    protected void initPrepare() {
    }

    /**
     * Renders one workout record. A null record is ignored. The detail string must contain a
     * comma; a string holding a single record without one is skipped entirely, and no view is
     * updated.
     */
    @Override
    public void onResponseSportDetailData(SportDetailData sportDetailData) {
        if (sportDetailData != null) {
            int sportType = sportDetailData.getSportType();
            // For these sport type codes, the whole pace section is hidden; every other type shows
            // it.
            if (sportType == 4 || sportType == 3 || sportType == 8 || sportType == 16 || sportType == 17 ||
                    sportType == 10 || sportType == 11 || sportType == 12 || sportType == 14 || sportType == 15) {
                mSportPaceLayout.setVisibility(View.GONE);
            } else {
                mSportPaceLayout.setVisibility(View.VISIBLE);
            }
            // Seconds covered by each detail record; it scales every x value and every zone time.
            int interval = sportDetailData.getIntervalTime();
            List<LChartView.XyValueBean> heartList = new ArrayList<>();
            List<LChartView.XyValueBean> paceList = new ArrayList<>();
            List<LChartView.XyValueBean> calorieList = new ArrayList<>();
            List<Integer> stepList = new ArrayList<>();
            List<LChartView.XyValueBean> climbList = new ArrayList<>();
            // Seconds spent in each heart zone, from lowest (index 0) to highest (index 4).
            int[] chartList = new int[5];

            String sportDetails = sportDetailData.getSportDetails();
            if (!TextUtils.isEmpty(sportDetails) && sportDetails.contains(",")) {
                //获取详细的运动数据列表
                String[] sportDetailsData = sportDetails.split(",");
                // Min values start at 0 but are overwritten by the first sample of each series, so
                // they only show 0 when no sample was seen.
                int maxHeart = 0, minHeart = 0, avgHeart = 0, heartNum = 0, sumHeart = 0,
                        countPace = 0, maxCalorie = 0, minCalorie = 0, avgCalorie = 0, countCalorie = 0, sumCalorie = 0,
                        maxPace = 0, minPace = 0, avgPace = 0, sumPace = 0, distance = 0, sumDistance = 0,
                        countStep = 0, sumStep = 0, maxStep = 0, minStep = 0, avgStep = 0, time = 0;
                float intervalMinutes = 0.0f;
                if (sportDetailsData.length > 0) {
                    //每次间隔时间的刻度
                    LChartView.XyValueBean chartPace = new LChartView.XyValueBean();
                    chartPace.setHeightY(0);
                    chartPace.setWidthX(0);
                    paceList.add(chartPace);

                    // Converts the per-record interval to minutes for the x axis; for a 30-second
                    // interval, sample n sits at x = n × 0.5.
                    intervalMinutes = (float) (interval / 60.0);
                    for (int i = 0; i < sportDetailsData.length; i++) {
                        String key = sportDetailsData[i];
                        // Each record holds heart rate, calorie, step and distance, separated by
                        // "|" in that order; records without "|" are skipped, and a non-numeric
                        // field makes Integer.parseInt throw NumberFormatException.
                        if (key.contains("|")) {
                            String[] values = key.split("\\|");
                            if (values.length > 0) {
                                //心率折线
                                int heart = Integer.parseInt(values[0]);
                                // Zero heart readings are left out of the line, the statistics and
                                // the zones. Because x uses heartNum rather than i, later points
                                // shift left to close the gap.
                                if (heart > 0) {
                                    LChartView.XyValueBean heartSpeed = new LChartView.XyValueBean();
                                    heartSpeed.setHeightY(heart);
                                    heartSpeed.setWidthX(heartNum * intervalMinutes);
                                    heartList.add(heartSpeed);
                                    sumHeart += heart;
                                    // heartNum == 0 lets the first valid reading set the minimum,
                                    // since minHeart starts at 0.
                                    if (heartNum == 0 || minHeart > heart) {
                                        minHeart = heart;
                                    }
                                    if (maxHeart < heart) {
                                        maxHeart = heart;
                                    }
                                    heartNum++;
                                    //判断在哪个心率区间
                                    if (heart < (int) (maxIntervalHeart * 0.6f)) {
                                        chartList[0] += interval * 1;
                                    } else if (heart < (int) (maxIntervalHeart * 0.7f)) {
                                        chartList[1] += interval * 1;
                                    } else if (heart < (int) (maxIntervalHeart * 0.8f)) {
                                        chartList[2] += interval * 1;
                                    } else if (heart < (int) (maxIntervalHeart * 0.9f)) {
                                        chartList[3] += interval * 1;
                                    } else {
                                        chartList[4] += interval * 1;
                                    }
                                }
                            }
                            // Calories are plotted for every record with a second field, including
                            // zeros, so this series can be longer than the heart series.
                            if (values.length > 1) {
                                int calorie = Integer.parseInt(values[1]);
                                //卡路里折线
                                LChartView.XyValueBean calorieBean = new LChartView.XyValueBean();
                                calorieBean.setHeightY(calorie);
                                calorieBean.setWidthX(countCalorie * intervalMinutes);
                                calorieList.add(calorieBean);
                                sumCalorie += calorie;
                                if (countCalorie == 0 || minCalorie > calorie) {
                                    minCalorie = calorie;
                                }
                                if (maxCalorie < calorie) {
                                    maxCalorie = calorie;
                                }
                                countCalorie++;
                            }
                            // Step values are only collected here; their chart points are built
                            // after the loop with x = index × intervalMinutes.
                            if (values.length > 2) {
                                int step = Integer.parseInt(values[2]);
                                //步频折线
                                stepList.add(step);
                                if (countStep == 0) {
                                    minStep = step;
                                    maxStep = step;
                                } else {
                                    if (minStep > step) {
                                        minStep = step;
                                    }
                                    if (maxStep < step) {
                                        maxStep = step;
                                    }
                                }
                                sumStep += step;
                                countStep++;
                            }
                            if (values.length > 3) {
                                // The fourth field is the distance for this interval; time counts
                                // the intervals accumulated since the last pace point, so interval
                                // × time is the elapsed seconds passed with the distance in
                                // meters.
                                distance = Integer.parseInt(values[3]);
                                LogUtil.e(getClass().getSimpleName(), "distance = " + distance + " ; sumDistance = " + sumDistance);
                                time++;
                                sumDistance += distance;
                                // A pace point is added each time the running total reaches 1000.
                                // The pace is computed from the whole accumulated stretch over the
                                // intervals it took. The total and the record counter are then
                                // reset.
                                if (sumDistance >= 1000) {
                                    double meters = sumDistance * 1.0;
                                    int currentPace = Utils.getCurrentPace(interval * time, meters * 1);
                                    LogUtil.e(getClass().getSimpleName(), "pace = " + currentPace);
                                    LChartView.XyValueBean bean = new LChartView.XyValueBean();
                                    // Pace points are spaced by their own count, one interval
                                    // apart on the x axis, not by distance covered.
                                    bean.setWidthX(countPace * intervalMinutes);
                                    bean.setHeightY(currentPace);
                                    paceList.add(bean);
                                    sumPace += currentPace;
                                    // The first pace point initialises both extremes, so a min of
                                    // 0 is not kept from the declaration.
                                    if (countPace == 0) {
                                        minPace = currentPace;
                                        maxPace = currentPace;
                                    } else {
                                        if (maxPace < currentPace) {
                                            maxPace = currentPace;
                                        }
                                        if (minPace > currentPace) {
                                            minPace = currentPace;
                                        }
                                    }
                                    countPace++;
                                    sumDistance = 0;
                                    time = 0;
                                }
                                if (i == sportDetailsData.length - 1) {
                                    if (sumDistance >= 1000) {
                                        double meters = sumDistance * 1.0;
                                        int currentPace = Utils.getCurrentPace(interval * time, meters * 1);
                                        LChartView.XyValueBean bean = new LChartView.XyValueBean();
                                        bean.setWidthX(countPace * intervalMinutes);
                                        bean.setHeightY(currentPace);
                                        paceList.add(bean);
                                        sumPace += currentPace;
                                        if (countPace == 0) {
                                            minPace = currentPace;
                                            maxPace = currentPace;
                                        } else {
                                            if (maxPace < currentPace) {
                                                maxPace = currentPace;
                                            }
                                            if (minPace > currentPace) {
                                                minPace = currentPace;
                                            }
                                        }
                                        countPace++;
                                    }
                                }
                            }
                        }
                    }
                    // All averages use integer division and are guarded against a zero count,
                    // giving 0 when a series is empty.
                    if (heartNum == 0) {
                        avgHeart = 0;
                    } else {
                        avgHeart = sumHeart / heartNum;
                    }
                    if (countPace == 0) {
                        avgPace = 0;
                    } else {
                        avgPace = sumPace / countPace;
                    }
                    if (countStep == 0) {
                        avgStep = 0;
                    } else {
                        avgStep = sumStep / countStep;
                    }
                    if (countCalorie == 0) {
                        avgCalorie = 0;
                    } else {
                        avgCalorie = sumCalorie / countCalorie;
                    }
                }
                //心率
                mMaxHeartTv.setText(String.valueOf(maxHeart));
                mMinHeartTv.setText(String.valueOf(minHeart));
                mAvgHeartTv.setText(String.valueOf(avgHeart));
                mHeartChartView.setCalorieValue(heartList, false);
                //速度
                mMaxPaceTv.setText(Utils.getCurrentPace(Math.round(maxPace)));
                mMinPaceTv.setText(Utils.getCurrentPace(Math.round(minPace)));
                mAvgPaceTv.setText(Utils.getCurrentPace(Math.round(avgPace)));
                mPaceChartView.setSpeed(paceList);
                //卡路里
                mMaxCalorieTv.setText(String.valueOf(maxCalorie));
                mMinCalorieTv.setText(String.valueOf(minCalorie));
                mAvgCalorieTv.setText(String.valueOf(avgCalorie));
                // The heart chart above passes false and the calorie chart passes true to the same
                // method, so the two series are drawn in different modes.
                mCalorieChartView.setCalorieValue(calorieList, true);
                //步频
                int sportStrongHour = (interval * stepList.size()) / 60;
                int sportStrongMinute = (interval * stepList.size()) % 60;
                // Builds the step-frequency points from the collected values; with no step fields,
                // an empty list is passed to the chart.
                if (stepList.size() > 0) {
                    for (int i = 0; i < stepList.size(); i++) {
                        LChartView.XyValueBean bean = new LChartView.XyValueBean();
                        bean.setHeightY(stepList.get(i));
                        bean.setWidthX(i * intervalMinutes);
                        climbList.add(bean);
                    }
                }
                mMaxStepFrequencyTv.setText(String.valueOf(maxStep));
                mAvgStepFrequencyTv.setText(String.valueOf(avgStep));
                mMinStepFrequencyTv.setText(String.valueOf(minStep));
                mStepFrequencyChartView.setClimbValue(climbList);


                //心率区间
                int intervalPercent1 = 0, intervalPercent2 = 0, intervalPercent3 = 0, intervalPercent4 = 0, intervalPercent5 = 0;
                // totalTime equals the sum of chartList, because each counted reading adds exactly
                // one interval to one zone, so the five percentages add up to at most 100. For
                // example, a 30 s interval and 10 readings give 300 s; 90 s in chartList[2] yields
                // 30%.
                int totalTime = heartNum * interval;
                // The guard avoids dividing by zero when no heart reading was above 0; all bars
                // then stay at 0%. Each percentage is truncated by the int cast.
                if (totalTime != 0) {
                    intervalPercent5 = (int) (chartList[0] * 1.0 / totalTime * 100);
                }
                if (totalTime != 0) {
                    intervalPercent4 = (int) (chartList[1] * 1.0 / totalTime * 100);
                }
                if (totalTime != 0) {
                    intervalPercent3 = (int) (chartList[2] * 1.0 / totalTime * 100);
                }
                if (totalTime != 0) {
                    intervalPercent2 = (int) (chartList[3] * 1.0 / totalTime * 100);
                }
                if (totalTime != 0) {
                    intervalPercent1 = (int) (chartList[4] * 1.0 / totalTime * 100);
                }
                // Row 1 (highest zone) shows chartList[4], down to row 5 (lowest zone), which
                // shows chartList[0], matching the labels set in initData.
                mIntervalProgress1.setProgress(intervalPercent1);
                mIntervalTime1.setText(DateUtils.getTime(chartList[4]));
                mIntervalProgress2.setProgress(intervalPercent2);
                mIntervalTime2.setText(DateUtils.getTime(chartList[3]));
                mIntervalProgress3.setProgress(intervalPercent3);
                mIntervalTime3.setText(DateUtils.getTime(chartList[2]));
                mIntervalProgress4.setProgress(intervalPercent4);
                mIntervalTime4.setText(DateUtils.getTime(chartList[1]));
                mIntervalProgress5.setProgress(intervalPercent5);
                mIntervalTime5.setText(DateUtils.getTime(chartList[0]));
            }
        }
    }

    /**
     * An empty response leaves every view as initData left it: zone labels set, charts and
     * statistics unfilled.
     */
    @Override
    public void onResponseSportEmpty() {

    }

    /**
     * Nothing is paused or released when the fragment is hidden.
     */
    @Override
    protected void onInvisible() {

    }
}
