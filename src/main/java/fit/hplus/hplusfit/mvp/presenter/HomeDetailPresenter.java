/*
 * Loads step, sleep, heart, blood pressure and temperature records, plus HRV, ECG, oxygen and
 * single readings, from the model and turns them into chart-ready detail beans. getDayData,
 * getWeekData and getMonthData pick a model Flowable by a numeric type code, subscribe to it and
 * route each emission to a deal method. Most results are posted on EventBus as MessageEvents with
 * string keys. The deal*Data methods called with isWeek true, and the incremental week and month
 * updaters, push straight to the view instead. The updaters change columns of a detail bean that
 * the WeekOrMonth aggregators built earlier, finding them by weekday index or by day of month
 * minus one.
 */
package fit.hplus.hplusfit.mvp.presenter;

import android.text.TextUtils;

import fit.hplus.hplusfit.base.BasePresenter;
import fit.hplus.hplusfit.bean.BloodDetailData;
import fit.hplus.hplusfit.bean.HeartDetailData;
import fit.hplus.hplusfit.bean.SleepDetailData;
import fit.hplus.hplusfit.bean.SleepListDetailData;
import fit.hplus.hplusfit.bean.StepDetailData;
import fit.hplus.hplusfit.bean.ThermometerDetailData;
import fit.hplus.hplusfit.bean.daoBean.BloodData;
import fit.hplus.hplusfit.bean.daoBean.HeartData;
import fit.hplus.hplusfit.bean.daoBean.SleepData;
import fit.hplus.hplusfit.bean.daoBean.StepData;
import fit.hplus.hplusfit.bean.daoBean.ThermometerData;
import fit.hplus.hplusfit.common.MessageEvent;
import fit.hplus.hplusfit.mvp.Contract.HomeDetailContract;
import fit.hplus.hplusfit.mvp.model.HomeDetailModel;
import fit.hplus.hplusfit.tool.DateUtils;
import fit.hplus.hplusfit.tool.LogUtil;
import fit.hplus.hplusfit.widgets.ColumnChartView;
import fit.hplus.hplusfit.widgets.ColumnChartViewNew;
import fit.hplus.hplusfit.widgets.SleepChartView;
import fit.hplus.hplusfit.widgets.SleepHistogramView;

import io.reactivex.Flowable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * The fields mModel, mRootView and mContext used throughout come from BasePresenter. Every direct
 * view call is guarded by a null check on mRootView, so results are dropped silently when no view
 * is attached. EventBus posts do not depend on the view.
 */
public class HomeDetailPresenter extends BasePresenter<HomeDetailContract.IDetailModel, HomeDetailContract.IDetailView> implements HomeDetailContract.IDetailPresenter {
    /**
     * Hands the view to the base presenter; the model comes from createModel.
     */
    public HomeDetailPresenter(HomeDetailContract.IDetailView rootView) {
        super(rootView);
    }

    /**
     * Builds a HomeDetailModel over mContext. Its Flowable queries feed getDayData, getWeekData
     * and getMonthData.
     */
    @Override
    protected HomeDetailContract.IDetailModel createModel() {
        return new HomeDetailModel(mContext);
    }

    // type: 2 step, 3 sleep, 4 heart, 5 blood, 6 hrv, 7 ecg, 8 single heart,
    // 9 single blood, 12 oxygen, 13 thermometer, 14 single thermometer
    @Override
    public void getDayData(String date, final int type, final int count) {
        // Stays null for any type code without a branch, such as 10 or 11, and then nothing is
        // subscribed and no event is posted. Types 6 and 7 ignore the date argument.
        Flowable flowable = null;
        if (type == 2) {
            flowable = mModel.getDayStepData(date);
        } else if (type == 3) {
            flowable = mModel.getDaySleepData(date);
        } else if (type == 4) {
            flowable = mModel.getDayHeartData(date);
        } else if (type == 13) {
            flowable = mModel.getDayThermometerData(date);
        } else if (type == 5) {
            flowable = mModel.getDayBloodData(date);
        } else if (type == 6) {
            flowable = mModel.getHrvData();
        } else if (type == 8) {
            flowable = mModel.getSingleHeartData(date);
        } else if (type == 14) {
            flowable = mModel.getSingleThermometerData(date);
        } else if (type == 9) {
            flowable = mModel.getSingleBloodData(date);
        } else if (type == 7) {
            flowable = mModel.getEcgData();
        } else if (type == 12) {
            flowable = mModel.getSingleOxygen(date);
        }
        if (null != flowable) {
            // The subscription is handed to addCompositeDisposable so the base presenter holds it.
            // An exception thrown while an emission is handled, for example a
            // NumberFormatException from a detail string, is routed by RxJava's lambda subscriber
            // to the empty error consumer. The failure then produces no event and no log.
            addCompositeDisposable(flowable.subscribe(object -> {
                // The step and sleep class checks come first, then type codes 8, 14 and 9, then
                // the heart, thermometer and blood classes. Because of this order, results for
                // types 8, 14 and 9 are posted raw under their own keys even when they are one of
                // those bean classes. Only the remaining day results become detail beans.
                if (object instanceof StepData) {
                    // isWeek is false here, so the processed bean goes out on EventBus rather than
                    // straight to the view. The heart, thermometer and blood calls below do the
                    // same.
                    dealStepData((StepData) object, false, date, count);
                } else if (object instanceof SleepData) {
                    dealSleepData((SleepData) object, date, count);
                } else if (type == 8) {
                    EventBus.getDefault().post(new MessageEvent("service_receive_single_heart_data", object));
                    /**实时监测中心率的处理*/
                } else if (type == 14) {
                    EventBus.getDefault().post(new MessageEvent("service_receive_single_thermometer_data", object));
                } else if (type == 9) {
                    EventBus.getDefault().post(new MessageEvent("service_receive_single_blood_data", object));
                } else if (object instanceof HeartData) {
                    dealHeartData((HeartData) object, false, date, count);
                } else if (object instanceof ThermometerData) {
                    dealThermometerData((ThermometerData) object, false, date, count);
                } else if (object instanceof BloodData) {
                    dealBloodData((BloodData) object, false, date, count);
                } else if (type == 6) {
                    EventBus.getDefault().post(new MessageEvent("service_receive_day_hrv_data", object));
                } else if (type == 7) {
                    EventBus.getDefault().post(new MessageEvent("service_receive_day_ecg_data", object));
                } else if (type == 12) {
                    EventBus.getDefault().post(new MessageEvent("service_receive_single_oxygen_data", object));
                }
            }, throwable -> {
            }));
        }
    }

    @Override
    public void getWeekData(String startDate, String endDate, final int type, final int count) {
        // Only types 2, 3, 4, 13 and 5 have list queries. Any other code leaves this null and the
        // call does nothing.
        Flowable flowable = null;
        if (type == 2) {
            flowable = mModel.getListStepData(startDate, endDate);
        } else if (type == 3) {
            flowable = mModel.getListSleepData(startDate, endDate);
        } else if (type == 4) {
            flowable = mModel.getListHeartData(startDate, endDate);
        } else if (type == 13) {
            flowable = mModel.getListThermometerData(startDate, endDate);
        } else if (type == 5) {
            flowable = mModel.getListBloodData(startDate, endDate);
        }
        if (null != flowable) {
            // Each emission is cast to a raw List and aggregated with isWeek true, so the result
            // is labelled with both range ends and posted under a week key. Parse failures inside
            // the aggregators end in the empty error consumer.
            addCompositeDisposable(flowable.subscribe(objects -> {
                if (type == 2) {
                    dealStepWeekOrMonthData((List) objects, true, startDate, endDate, count);
                } else if (type == 3) {
                    dealSleepWeekOrMonthData((List) objects, true, startDate, endDate, count);
                } else if (type == 4) {
                    dealHeartWeekOrMonthData((List) objects, true, startDate, endDate, count);
                } else if (type == 13) {
                    dealThermometerWeekOrMonthData((List) objects, true, startDate, endDate, count);
                } else if (type == 5) {
                    dealBloodWeekOrMonthData((List) objects, true, startDate, endDate, count);
                }
            }, throwable -> {

            }));
        }
    }

    @Override
    public void getMonthData(String startDate, String endDate, final int type, final int count) {
        // Runs the same list queries as getWeekData. The only difference is isWeek false, which
        // makes the aggregators label by year and month, place columns by day of month and post
        // under month keys.
        Flowable flowable = null;
        if (type == 2) {
            flowable = mModel.getListStepData(startDate, endDate);
        } else if (type == 3) {
            flowable = mModel.getListSleepData(startDate, endDate);
        } else if (type == 4) {
            flowable = mModel.getListHeartData(startDate, endDate);
        } else if (type == 13) {
            flowable = mModel.getListThermometerData(startDate, endDate);
        } else if (type == 5) {
            flowable = mModel.getListBloodData(startDate, endDate);
        }
        if (null != flowable) {
            addCompositeDisposable(flowable.subscribe(objects -> {
                if (type == 2) {
                    dealStepWeekOrMonthData((List) objects, false, startDate, endDate, count);
                } else if (type == 3) {
                    dealSleepWeekOrMonthData((List) objects, false, startDate, endDate, count);
                } else if (type == 4) {
                    dealHeartWeekOrMonthData((List) objects, false, startDate, endDate, count);
                } else if (type == 13) {
                    dealThermometerWeekOrMonthData((List) objects, false, startDate, endDate, count);
                } else if (type == 5) {
                    dealBloodWeekOrMonthData((List) objects, false, startDate, endDate, count);
                }
            }, throwable -> {

            }));
        }
    }

    @Override
    public void dealStepData(StepData bean, boolean isWeek, String date, int count) {
        // The bean is filled from the day totals first. maxStep and the data list are set only
        // when stepDetails is non-empty, so a day without a detail string keeps their default
        // values.
        StepDetailData data = new StepDetailData();
        data.setStep(bean.getTotalStep());
        data.setDistance(bean.getTotalDistance());
        data.setCalorie(bean.getTotalCalorie());
        data.setDuration(bean.getActivetime());
        data.setCount(count);
        // Dashes become slashes, so a yyyy-MM-dd string is shown as yyyy/MM/dd. The other day
        // handlers format their dates the same way.
        data.setDate(date.replace("-", "/"));
        String stepDetails = bean.getStepDetails();
        int maxStep = 0;
        if (!TextUtils.isEmpty(stepDetails)) {
            List<ColumnChartView.ValueBean> beanList = new ArrayList<>();
            String[] details = stepDetails.split(",");
            int sumStep = 0;
            int index = 0;
            if (details.length > 0) {
                // every 6 entries are summed into one hourly column
                for (int i = 0; i < details.length; i++) {
                    sumStep += Integer.parseInt(details[i]);
                    // A column is emitted only when a group of six closes, so entries left after
                    // the last full group are summed but never added. For example, 14 entries give
                    // two columns at times 0 and 60, and the last two values are dropped. maxStep
                    // only looks at completed groups.
                    if ((i+1)%6==0 && i!=0) {
                        ColumnChartView.ValueBean valueBean = new ColumnChartView.ValueBean();
                        if (maxStep < sumStep) {
                            maxStep = sumStep;
                        }
                        valueBean.setData(sumStep);
                        valueBean.setTime(index * 60);
                        beanList.add(valueBean);
                        index++;
                        sumStep = 0;
                    }
                }
            }
            data.setMaxStep(maxStep);
            data.setDataList(beanList);
        }

        // With isWeek true the bean goes straight to the view, if one is attached. Otherwise it is
        // posted on EventBus under the day-step key for any subscriber.
        if (isWeek) {
            if (null != mRootView) {
                mRootView.updateStepData(data);
            }
        } else {
            EventBus.getDefault().post(new MessageEvent("service_receive_day_step_data", data));
        }

    }

    @Override
    public void dealSleepData(SleepData bean, String date, int count) {
        SleepDetailData data = new SleepDetailData();
        data.setDeepSleep(bean.getDeepSleepTime());
        data.setLightSleep(bean.getShallowSleepTime());
        data.setAwakeTime(bean.getAwakeTime());
        data.setCount(count);
        data.setDate(date.replace("-", "/"));
        // The sleep total counts awake time too, so 120 deep, 200 light and 15 awake give 335.
        data.setSleepTime(bean.getDeepSleepTime() + bean.getShallowSleepTime() + bean.getAwakeTime());
        String sleepDetails = bean.getSleepDetails();
        if (!(TextUtils.isEmpty(sleepDetails))) {
            List<SleepChartView.ValueBean> beans = new ArrayList<>();
            // Builds the starting clock from the zero-padded hour and minute, so hour 7 and minute
            // 5 become 07:05. This string is the start time of the first segment.
            String startSleepHour = String.format(Locale.getDefault(), "%02d", bean.getStartSleepHour()) + ":" + String.format(Locale.getDefault(), "%02d", bean.getStartSleepMinute());
            String[] details = sleepDetails.split("\\,");
            if (details.length > 0) {
                for (String detail : details) {
                    // each entry is "type|duration"
                    String[] d = detail.split("\\|");
                    // Index 1 is the duration and index 0 the sleep type. An entry without a bar
                    // makes d[1] throw ArrayIndexOutOfBoundsException, and the day is then never
                    // posted.
                    int time = Integer.parseInt(d[1]);
                    int type = Integer.parseInt(d[0]);
                    SleepChartView.ValueBean valueBean = new SleepChartView.ValueBean();
                    valueBean.setTime(startSleepHour);
                    valueBean.setSleepDuration(time);
                    valueBean.setsleepType(type);
                    beans.add(valueBean);
                    // Moves the clock forward by this segment's duration through
                    // DateUtils.addTime, so each following segment starts where the previous one
                    // ended.
                    startSleepHour = DateUtils.addTime(startSleepHour, time);
                }
            }
            data.setDataList(beans);
        }
        // The sleep bean is always posted on EventBus. Unlike the other day handlers, it has no
        // isWeek path to the view.
        EventBus.getDefault().post(new MessageEvent("service_receive_day_sleep_data", data));
    }

    @Override
    public void dealHeartData(HeartData bean, boolean isWeek, String date, int count) {
        // The day's average, maximum and minimum are copied directly from the bean; the detail
        // string only adds the chart columns and the last reading.
        HeartDetailData data = new HeartDetailData();
        data.setAvgHeart(bean.getAvgHeart());
        data.setMaxHeart(bean.getMaxHeart());
        data.setMinHeart(bean.getMinHeart());
        data.setCount(count);
        data.setDate(date.replace("-", "/"));
        String heartDetails = bean.getHeartDetails();
        // heartValue ends up as the last non-zero reading in the detail string, not the average or
        // the maximum. With readings 70, 0, 82, 0 it is 82.
        int heartValue = 0;
        if (!(TextUtils.isEmpty(heartDetails))) {
            List<ColumnChartView.ValueBean> beans = new ArrayList<>();
            String[] details = heartDetails.split(",");
            if (details.length > 0) {
                for (int i = 0; i < details.length; i++) {
                    int time = Integer.parseInt(details[i]);
                    // A zero reading leaves a gap rather than a zero column. Each column's time is
                    // its position times 10, so reading index 6 sits at 60 however many earlier
                    // readings were skipped.
                    if (time > 0) {
                        heartValue = time;
                        ColumnChartView.ValueBean valueBean = new ColumnChartView.ValueBean();
                        valueBean.setTime(i * 10);
                        valueBean.setData(time);
                        beans.add(valueBean);
                    }
                }
            }
            // The heart value and the chart list are set only when a detail string exists.
            // Otherwise the bean carries just the summary values, count and date.
            data.setHeart(heartValue);
            data.setData(beans);
        }
        if (isWeek) {
            if (null != mRootView) {
                mRootView.updateHeartData(data);
            }
        } else {
            EventBus.getDefault().post(new MessageEvent("service_receive_day_heart_data", data));
        }
    }

    @Override
    public void dealThermometerData(ThermometerData bean, boolean isWeek, String date, int count) {
        ThermometerDetailData data = new ThermometerDetailData();
        // Each summary value arrives as a string. A null becomes 0f, while a non-numeric string
        // makes Float.valueOf throw NumberFormatException.
        if(bean.getAvgThermometerData() == null) {
            data.setAvgThermometer(0f);
        } else {
            data.setAvgThermometer(Float.valueOf(bean.getAvgThermometerData()));
        }
        if(bean.getMaxThermometerData() == null) {
            data.setMaxThermometer(0f);
        } else {
            data.setMaxThermometer(Float.valueOf(bean.getMaxThermometerData()));
        }
        if(bean.getMinThermometerData() == null) {
            data.setMinThermometer(0f);
        } else {
            data.setMinThermometer(Float.valueOf(bean.getMinThermometerData()));
        }
        data.setCount(count);
        data.setDate(date.replace("-", "/"));
        String thermometerDetails = bean.getThermometerDataDetails();
        float temperatureValue = 0;
        if (!(TextUtils.isEmpty(thermometerDetails))) {
            List<ColumnChartViewNew.ValueBean> beans = new ArrayList<>();
            String[] details = thermometerDetails.split(",");
            if (details.length > 0) {
                for (int i = 0; i < details.length; i++) {
                    // Follows the same layout as the heart details: positive readings become
                    // columns at index times 10 and non-positive ones are skipped.
                    // temperatureValue keeps the last positive reading, for example 36.6 for 36.4,
                    // 0, 36.6.
                    float time = Float.parseFloat(details[i]);
                    if (time > 0) {
                        temperatureValue = time;
                        ColumnChartViewNew.ValueBean valueBean = new ColumnChartViewNew.ValueBean();
                        valueBean.setTime(i * 10);
                        valueBean.setData(time);
                        beans.add(valueBean);
                    }
                }
            }
            data.setThermometer(temperatureValue);
            data.setData(beans);
        }
        if (isWeek) {
            if (null != mRootView) {
                mRootView.updateThermometerData(data);
            }
        } else {
            EventBus.getDefault().post(new MessageEvent("service_receive_day_thermometer_data", data));
        }
    }

    @Override
    public void dealBloodData(BloodData bean, boolean isWeek, String date, int count) {
        // Only the two averages are copied from the bean; the chart scale comes from the detail
        // entries below.
        BloodDetailData data = new BloodDetailData();
        data.setAvgDBP(bean.getAvgDBP());
        data.setAvgSBP(bean.getAvgSBP());
        data.setCount(count);
        data.setDate(date.replace("-", "/"));
        String bloodDetails = bean.getBloodDetails();
        // maxValue sets the chart scale and stays 0 when no entry has a positive value.
        int maxValue = 0;
        if (!TextUtils.isEmpty(bloodDetails)) {
            List<ColumnChartView.ValueBean> beans1 = new ArrayList<>();
            List<ColumnChartView.ValueBean> beans2 = new ArrayList<>();
            String[] details = bloodDetails.split(",");
            int valueSBP, valueDBP;
            if (details.length > 0) {
                for (int i = 0; i < details.length; i++) {
                    // Each entry is split on the bar, with index 1 as systolic and index 0 as
                    // diastolic, so 80|120 gives 120 and 80. Systolic columns go to the first list
                    // and diastolic columns to the second, each at index times 10 and only when
                    // positive.
                    valueSBP = Integer.parseInt(details[i].split("\\|")[1]);
                    valueDBP = Integer.parseInt(details[i].split("\\|")[0]);
                    if (valueSBP > 0) {
                        ColumnChartView.ValueBean valueBean1 = new ColumnChartView.ValueBean();
                        valueBean1.setTime(i * 10);
                        valueBean1.setData(valueSBP);
                        beans1.add(valueBean1);
                        if (maxValue < valueSBP) {
                            maxValue = valueSBP;
                        }
                    }
                    if (valueDBP > 0) {
                        ColumnChartView.ValueBean valueBean2 = new ColumnChartView.ValueBean();
                        valueBean2.setTime(i * 10);
                        valueBean2.setData(valueDBP);
                        beans2.add(valueBean2);
                        // The maximum tracks both systolic and diastolic values.
                        if (maxValue < valueDBP) {
                            maxValue = valueDBP;
                        }
                    }
                }
            }
            data.setMaxValue(maxValue);
            data.setFirstData(beans1);
            data.setSecondData(beans2);
        }
        if (isWeek) {
            if (null != mRootView) {
                mRootView.updateBloodData(data);
            }
        } else {
            EventBus.getDefault().post(new MessageEvent("service_receive_day_blood_data", data));
        }
    }

    @Override
    public void dealStepWeekData(StepData bean, StepDetailData data, String startDate, String endDate, int count) {
        // getWeekIndex receives milliseconds, so the stored timestamp is in seconds. Subtracting
        // one gives the zero-based column index used by dealStepWeekOrMonthData, and data must
        // already hold the list built there.
        int index = DateUtils.getWeekIndex(bean.getTimestamp() * 1000) - 1;
        for (ColumnChartView.ValueBean valueBean : data.getDataList()) {
            if (valueBean.getTime() == index) {
                // Only an increase is applied, and the step total grows by the difference, so a
                // column at 3000 that now reads 3500 adds 500. A lower or equal reading continues
                // the scan, which then normally ends with no update and no view refresh.
                if (bean.getTotalStep() > valueBean.getData()) {
                    data.setStep(bean.getTotalStep() - valueBean.getData() + data.getStep());
                    valueBean.setData(bean.getTotalStep());
                } else {
                    continue;
                }

                // Count and the week label are refreshed only when the new total sets a new
                // maximum. A smaller increase updates the column and the total but keeps the old
                // count.
                if (data.getMaxStep() < bean.getTotalStep()) {
                    data.setMaxStep(bean.getTotalStep());
                    data.setCount(count);
                    data.setDate(startDate.replace("-", "/") + "-" + endDate.replace("-", "/"));
                }
                // The view is notified only after a column has changed. When no column has this
                // index, for example a day absent from the original list, nothing is added and
                // nothing is shown.
                if (null != mRootView) {
                    mRootView.updateStepData(data);
                }
                break;
            }
        }
    }

    /**
     * Matches columns by day of month minus one, as dealStepWeekOrMonthData lays them out, for
     * example 14 for the 15th, using the default locale and time zone.
     */
    @Override
    public void dealStepMonthData(StepData bean, StepDetailData data, String startDate, String endDate, int count) {
        long timestamp = bean.getTimestamp();
        int index = Integer.parseInt(new SimpleDateFormat("dd", Locale.getDefault()).format(DateUtils.millis2Date(timestamp * 1000))) - 1;
        for (ColumnChartView.ValueBean valueBean : data.getDataList()) {
            if (valueBean.getTime() == index) {
                // Same increase-only rule as the weekly version: the total gains the difference
                // and the column takes the new reading.
                if (bean.getTotalStep() > valueBean.getData()) {
                    data.setStep(bean.getTotalStep() - valueBean.getData() + data.getStep());
                    valueBean.setData(bean.getTotalStep());
                } else {
                    continue;
                }

                if (data.getMaxStep() < bean.getTotalStep()) {
                    data.setMaxStep(bean.getTotalStep());
                    data.setCount(count);
                    // The month label keeps the first two dash-separated fields of startDate, so a
                    // yyyy-MM-dd start becomes yyyy-MM. dealStepWeekOrMonthData uses the same
                    // label for months.
                    data.setDate(startDate.split("-")[0] + "-" + startDate.split("-")[1]);
                }
                if (null != mRootView) {
                    mRootView.updateStepData(data);
                }
                break;
            }
        }
    }

    @Override
    public void dealHeartWeekData(HeartData bean, HeartDetailData data, String startDate, String endDate, int count) {
        // The index is the zero-based weekday column laid out by dealHeartWeekOrMonthData. Only
        // days with a positive average have columns there, so a day without one is never matched.
        int index = DateUtils.getWeekIndex(bean.getTimestamp() * 1000) - 1;
        for (ColumnChartView.ValueBean valueBean : data.getData()) {
            if (valueBean.getTime() == index) {
                // Any change in the average replaces the column value, but the summary maximum and
                // minimum only widen. A new max of 130 against a stored 120 raises it, while a new
                // max of 110 leaves 120 in place. The range average and heart value are not
                // recalculated.
                if (bean.getAvgHeart() != valueBean.getData()) {
                    if (data.getMaxHeart() < bean.getMaxHeart()) {
                        data.setMaxHeart(bean.getMaxHeart());
                    }
                    if (data.getMinHeart() > bean.getMinHeart()) {
                        data.setMinHeart(bean.getMinHeart());
                    }
                    valueBean.setData(bean.getAvgHeart());
                    data.setCount(count);
                    data.setDate(startDate.replace("-", "/") + "-" + endDate.replace("-", "/"));
                } else {
                    continue;
                }

                if (null != mRootView) {
                    mRootView.updateHeartData(data);
                }
                break;
            }
        }
    }

    @Override
    public void dealThermometerWeekData(ThermometerData bean, ThermometerDetailData data, String startDate, String endDate, int count) {
        // Applies the same update rule as dealHeartWeekData to temperatures parsed from the bean's
        // strings, without the null handling of the day handler.
        int index = DateUtils.getWeekIndex(bean.getTimestamp() * 1000) - 1;
        for (ColumnChartViewNew.ValueBean valueBean : data.getData()) {
            if (valueBean.getTime() == index) {
                // The cast truncates the parsed average before the comparison, so an average of
                // 36.8 is compared as 36.
                if ((int)Float.parseFloat(bean.getAvgThermometerData()) != valueBean.getData()) {
                    if (data.getMaxThermometer() < Float.parseFloat(bean.getMaxThermometerData())) {
                        data.setMaxThermometer(Float.parseFloat(bean.getMaxThermometerData()));
                    }
                    if (data.getMinThermometer() > Float.parseFloat(bean.getMinThermometerData())) {
                        data.setMinThermometer(Float.parseFloat(bean.getMinThermometerData()));
                    }
                    // The column takes the untruncated average.
                    valueBean.setData(Float.parseFloat(bean.getAvgThermometerData()));
                    data.setCount(count);
                    data.setDate(startDate.replace("-", "/") + "-" + endDate.replace("-", "/"));
                } else {
                    continue;
                }

                if (null != mRootView) {
                    mRootView.updateThermometerData(data);
                }
                break;
            }
        }
    }

    @Override
    public void dealHeartMonthData(HeartData bean, HeartDetailData data, String startDate, String endDate, int count) {
        long timestamp = bean.getTimestamp();
        // Picks the column by day of month minus one in the default time zone, matching the month
        // layout of dealHeartWeekOrMonthData. The update rules are those of dealHeartWeekData.
        int index = Integer.parseInt(new SimpleDateFormat("dd", Locale.getDefault()).format(DateUtils.millis2Date(timestamp * 1000))) - 1;
        for (ColumnChartView.ValueBean valueBean : data.getData()) {
            if (valueBean.getTime() == index) {
                if (bean.getAvgHeart() != valueBean.getData()) {
                    if (data.getMaxHeart() < bean.getMaxHeart()) {
                        data.setMaxHeart(bean.getMaxHeart());
                    }
                    if (data.getMinHeart() > bean.getMinHeart()) {
                        data.setMinHeart(bean.getMinHeart());
                    }
                    valueBean.setData(bean.getAvgHeart());
                    data.setCount(count);
                    // Relabels with year and month only, as the month aggregators do.
                    data.setDate(startDate.split("-")[0] + "-" + startDate.split("-")[1]);
                } else {
                    continue;
                }

                if (null != mRootView) {
                    mRootView.updateHeartData(data);
                }
                break;
            }
        }
    }

    @Override
    public void dealThermometerMonthData(ThermometerData bean, ThermometerDetailData data, String startDate, String endDate, int count) {
        long timestamp = bean.getTimestamp();
        // Uses the same day-of-month column lookup as dealHeartMonthData and the same truncated
        // comparison as dealThermometerWeekData.
        int index = Integer.parseInt(new SimpleDateFormat("dd", Locale.getDefault()).format(DateUtils.millis2Date(timestamp * 1000))) - 1;
        for (ColumnChartViewNew.ValueBean valueBean : data.getData()) {
            if (valueBean.getTime() == index) {
                if ((int)Float.parseFloat(bean.getAvgThermometerData()) != valueBean.getData()) {
                    if (data.getMaxThermometer() < Float.parseFloat(bean.getMaxThermometerData())) {
                        data.setMaxThermometer(Float.parseFloat(bean.getMaxThermometerData()));
                    }
                    if (data.getMinThermometer() > Float.parseFloat(bean.getMinThermometerData())) {
                        data.setMinThermometer(Float.parseFloat(bean.getMinThermometerData()));
                    }
                    valueBean.setData(Float.parseFloat(bean.getAvgThermometerData()));
                    data.setCount(count);
                    data.setDate(startDate.split("-")[0] + "-" + startDate.split("-")[1]);
                } else {
                    continue;
                }

                if (null != mRootView) {
                    mRootView.updateThermometerData(data);
                }
                break;
            }
        }
    }

    @Override
    public void dealBloodWeekData(BloodData bean, BloodDetailData data, String startDate, String endDate, int count) {
        // The first list holds diastolic values and the second systolic values, in the order
        // dealBloodWeekOrMonthData builds them. Each list is searched for the weekday column on
        // its own.
        int index = DateUtils.getWeekIndex(bean.getTimestamp() * 1000) - 1;
        List<ColumnChartView.ValueBean> list1 = data.getFirstData();
        List<ColumnChartView.ValueBean> list2 = data.getSecondData();
        for (ColumnChartView.ValueBean valueBean : list1) {
            if (valueBean.getTime() == index) {
                // A differing average replaces the column value and ends the search. An equal one
                // continues to any later column with the same index.
                if (bean.getAvgDBP() != valueBean.getData()) {
                    valueBean.setData(bean.getAvgDBP());
                } else {
                    continue;
                }
                break;
            }
        }
        for (ColumnChartView.ValueBean valueBean : list2) {
            if (valueBean.getTime() == index) {
                if (bean.getAvgSBP() != valueBean.getData()) {
                    valueBean.setData(bean.getAvgSBP());
                } else {
                    continue;
                }
                break;
            }
        }
        // Unlike the step and heart updates, count, label and the view refresh happen even when
        // neither column matched or changed.
        data.setCount(count);
        data.setDate(startDate.replace("-", "/") + "-" + endDate.replace("-", "/"));
        if (null != mRootView) {
            mRootView.updateBloodData(data);
        }
    }

    @Override
    public void dealBloodMonthData(BloodData bean, BloodDetailData data, String startDate, String endDate, int count) {
        long timestamp = bean.getTimestamp();
        // The column index is the day of month minus one. The two lists follow the same rules as
        // dealBloodWeekData, and the view is refreshed afterwards in every case.
        int index = Integer.parseInt(new SimpleDateFormat("dd", Locale.getDefault()).format(DateUtils.millis2Date(timestamp * 1000))) - 1;
        List<ColumnChartView.ValueBean> list1 = data.getFirstData();
        List<ColumnChartView.ValueBean> list2 = data.getSecondData();
        for (ColumnChartView.ValueBean valueBean : list1) {
            if (valueBean.getTime() == index) {
                if (bean.getAvgDBP() != valueBean.getData()) {
                    valueBean.setData(bean.getAvgDBP());
                } else {
                    continue;
                }
                break;
            }
        }
        for (ColumnChartView.ValueBean valueBean : list2) {
            if (valueBean.getTime() == index) {
                if (bean.getAvgSBP() != valueBean.getData()) {
                    valueBean.setData(bean.getAvgSBP());
                } else {
                    continue;
                }
                break;
            }
        }
        data.setCount(count);
        data.setDate(startDate.split("-")[0] + "-" + startDate.split("-")[1]);
        if (null != mRootView) {
            mRootView.updateBloodData(data);
        }
    }

    @Override
    public void dealStepWeekOrMonthData(List<StepData> list, boolean isWeek, String startDate, String endDate, int count) {
        // Count and label are set before the list check, so an empty or null list still posts a
        // bean that holds just those two values.
        StepDetailData detailData = new StepDetailData();
        detailData.setCount(count);
        if (isWeek) {
            detailData.setDate(startDate.replace("-", "/") + "-" + endDate.replace("-", "/"));
        } else {
            detailData.setDate(startDate.split("-")[0] + "-" + startDate.split("-")[1]);
        }
        if (null != list && list.size() > 0) {
            List<ColumnChartView.ValueBean> valueList = new ArrayList<>(list.size());
            int step = 0, distance = 0, calorie = 0, maxStep = 0, duration = 0;
            // Sums are plain int additions over every record. Each record adds one column holding
            // its total, even a zero total, and maxStep stays 0 when every day is zero.
            for (StepData bean : list) {
                if (bean.getTotalStep() > maxStep) {
                    maxStep = bean.getTotalStep();
                }
                step = step + bean.getTotalStep();
                calorie = calorie + bean.getTotalCalorie();
                distance = distance + bean.getTotalDistance();
                duration = duration + bean.getActivetime();
                ColumnChartView.ValueBean valueBean = new ColumnChartView.ValueBean();
                if (isWeek) {
                    // Week columns use getWeekIndex minus one and month columns the day of month
                    // minus one, so a record on the 15th sits at 14. The incremental week and
                    // month methods look columns up by these same values.
                    valueBean.setTime(DateUtils.getWeekIndex(bean.getTimestamp() * 1000) - 1);
                } else {
                    valueBean.setTime(Integer.parseInt(new SimpleDateFormat("dd", Locale.getDefault()).format(DateUtils.millis2Date(bean.getTimestamp() * 1000))) - 1);
                }
                valueBean.setData(bean.getTotalStep());
                valueList.add(valueBean);
            }
            detailData.setDuration(duration);
            detailData.setCalorie(calorie);
            detailData.setDistance(distance);
            detailData.setMaxStep(maxStep);
            detailData.setStep(step);
            detailData.setDataList(valueList);
        }
        if (isWeek) {
            EventBus.getDefault().post(new MessageEvent("service_receive_list_step_week_data", detailData));
        } else {
            EventBus.getDefault().post(new MessageEvent("service_receive_list_step_month_data", detailData));
        }
    }

    @Override
    public void dealSleepWeekOrMonthData(List<SleepData> list, boolean isWeek, String startDate, String endDate, int count) {
        SleepListDetailData detailData = new SleepListDetailData();
        detailData.setCount(count);
        if (isWeek) {
            detailData.setDate(startDate.replace("-", "/") + "-" + endDate.replace("-", "/"));
        } else {
            detailData.setDate(startDate.split("-")[0] + "-" + startDate.split("-")[1]);
        }
        // There is no null check here, unlike the step aggregator, so the list must be non-null.
        if (list.size() > 0) {
            List<SleepHistogramView.ValueBean> valueList = new ArrayList<>(list.size());
            int sleepTime = 0;
            int deepSleep = 0, lightSleep = 0, awakeTime = 0;
            for (SleepData data : list) {
                // Each record becomes one stacked column with its three durations. The totals add
                // the same three values, so sleepTime equals deep plus light plus awake.
                SleepHistogramView.ValueBean valueBean = new SleepHistogramView.ValueBean();
                valueBean.setDeepSleepDuration(data.getDeepSleepTime());
                valueBean.setLightSleepDuration(data.getShallowSleepTime());
                valueBean.setWakeSleepDuration(data.getAwakeTime());
                if (isWeek) {
                    valueBean.setTime(DateUtils.getWeekIndex(data.getTimestamp() * 1000) - 1);
                } else {
                    valueBean.setTime(Integer.parseInt(new SimpleDateFormat("dd", Locale.getDefault()).format(DateUtils.millis2Date(data.getTimestamp() * 1000))) - 1);
                }
                valueList.add(valueBean);
                deepSleep = deepSleep + data.getDeepSleepTime();
                lightSleep = lightSleep + data.getShallowSleepTime();
                awakeTime = awakeTime + data.getAwakeTime();
                sleepTime = sleepTime + data.getDeepSleepTime() + data.getShallowSleepTime() + data.getAwakeTime();
            }
            detailData.setDeepSleep(deepSleep);
            detailData.setLightSleep(lightSleep);
            detailData.setSleepTime(sleepTime);
            detailData.setAwakeTime(awakeTime);
            detailData.setDataList(valueList);
        }
        if (isWeek) {
            EventBus.getDefault().post(new MessageEvent("service_receive_list_sleep_week_data", detailData));
        } else {
            EventBus.getDefault().post(new MessageEvent("service_receive_list_sleep_month_data", detailData));
        }
    }

    /**
     * Aggregates heart records for a week or month. Records with a timestamp greater than
     * currentTime, and days without readings (a zero average), are skipped.
     */
    @Override
    public void dealHeartWeekOrMonthData(List<HeartData> list, boolean isWeek, String startDate, String endDate, int count) {
        // Logs the whole list through its toString before any filtering.
        LogUtil.e(getClass().getSimpleName(), "dealHeartWeekOrMonthData = " + list.toString());
        // Today's date string from getCurrentTime is parsed with the yyyy-MM-dd pattern into
        // milliseconds, and the skip test below compares that value with each record's timestamp.
        long currentTime = DateUtils.string2Millis(DateUtils.getCurrentTime(new Date()), "yyyy-MM-dd");
        HeartDetailData detailData = new HeartDetailData();
        detailData.setCount(count);
        int sum = 0;
        if (isWeek) {
            detailData.setDate(startDate.replace("-", "/") + "-" + endDate.replace("-", "/"));
        } else {
            detailData.setDate(startDate.split("-")[0] + "-" + startDate.split("-")[1]);
        }
        if (list.size() > 0) {
            List<ColumnChartView.ValueBean> valueList = new ArrayList<>(list.size());
            int minHeart = 0, maxHeart = 0, avgHeart = 0;
            // The data flag records whether any record has been kept, so minHeart is seeded from
            // the first kept record. Starting at 0 would leave no later minimum able to go below
            // it. maxHeart can start at 0 because it is only compared upward.
            boolean data = false;
            for (HeartData bean : list) {
                if (bean.getTimestamp() > currentTime || bean.getAvgHeart() <= 0) {
                    continue;
                }
                ColumnChartView.ValueBean valueBean = new ColumnChartView.ValueBean();
                sum = sum + bean.getAvgHeart();
                if (!data) {
                    minHeart = bean.getMinHeart();
                    data = true;
                } else {
                    if (minHeart > bean.getMinHeart()) {
                        minHeart = bean.getMinHeart();
                    }
                }
                if (maxHeart < bean.getMaxHeart()) {
                    maxHeart = bean.getMaxHeart();
                }
                if (bean.getAvgHeart() > 0) {
                    if (isWeek) {
                        valueBean.setTime(DateUtils.getWeekIndex(bean.getTimestamp() * 1000) - 1);
                    } else {
                        valueBean.setTime(Integer.parseInt(new SimpleDateFormat("dd", Locale.getDefault()).format(DateUtils.millis2Date(bean.getTimestamp() * 1000))) - 1);
                    }
                    valueBean.setData(bean.getAvgHeart());
                    valueList.add(valueBean);
                }
            }
            // Integer division over the days with readings. For example, a sum of 150 over 2 days
            // gives 75, and the remainder is dropped.
            avgHeart = valueList.isEmpty() ? 0 : sum / valueList.size();
            // When every record is skipped, the bean gets an empty list and zeros for average,
            // minimum and maximum. The heart value and the average field always hold the same
            // number.
            detailData.setData(valueList);
            detailData.setHeart(avgHeart);
            detailData.setMinHeart(minHeart);
            detailData.setMaxHeart(maxHeart);
            detailData.setAvgHeart(avgHeart);
        }
        if (isWeek) {
            EventBus.getDefault().post(new MessageEvent("service_receive_list_heart_week_data", detailData));
        } else {
            EventBus.getDefault().post(new MessageEvent("service_receive_list_heart_month_data", detailData));
        }
    }

    @Override
    public void dealThermometerWeekOrMonthData(List<ThermometerData> list, boolean isWeek, String startDate, String endDate, int count) {
        LogUtil.e(getClass().getSimpleName(), "dealThermometerWeekOrMonthData = " + list.toString());
        long currentTime = DateUtils.string2Millis(DateUtils.getCurrentTime(new Date()), "yyyy-MM-dd");
        ThermometerDetailData detailData = new ThermometerDetailData();
        detailData.setCount(count);
        float sum = 0;
        if (isWeek) {
            detailData.setDate(startDate.replace("-", "/") + "-" + endDate.replace("-", "/"));
        } else {
            detailData.setDate(startDate.split("-")[0] + "-" + startDate.split("-")[1]);
        }
        if (list.size() > 0) {
            List<ColumnChartViewNew.ValueBean> valueList = new ArrayList<>(list.size());
            float minTemperature = 0, maxTemperature = 0, avgTemperature = 0;
            boolean data = false;
            for (ThermometerData bean : list) {
                // Temperature strings are parsed with Float.valueOf each time they are used. A
                // null or non-numeric string throws and stops the whole aggregation, and the error
                // goes to the subscription's empty handler.
                if (bean.getTimestamp() > currentTime || Float.valueOf(bean.getAvgThermometerData()) <= 0) {
                    continue;
                }
                ColumnChartViewNew.ValueBean valueBean = new ColumnChartViewNew.ValueBean();
                // Averages of 36.5 and 37.0 sum to 73.5 and give 36.75 over two days.
                sum = sum + Float.valueOf(bean.getAvgThermometerData());
                if (!data) {
                    minTemperature = Float.valueOf(bean.getMinThermometerData());
                    data = true;
                } else {
                    if (minTemperature > Float.valueOf(bean.getMinThermometerData())) {
                        minTemperature = Float.valueOf(bean.getMinThermometerData());
                    }
                }
                if (maxTemperature < Float.valueOf(bean.getMaxThermometerData())) {
                    maxTemperature = Float.valueOf(bean.getMaxThermometerData());
                }
                if (Float.valueOf(bean.getAvgThermometerData()) > 0) {
                    if (isWeek) {
                        valueBean.setTime(DateUtils.getWeekIndex(bean.getTimestamp() * 1000) - 1);
                    } else {
                        valueBean.setTime(Integer.parseInt(new SimpleDateFormat("dd", Locale.getDefault()).format(DateUtils.millis2Date(bean.getTimestamp() * 1000))) - 1);
                    }
                    valueBean.setData(Float.valueOf(bean.getAvgThermometerData()));
                    valueList.add(valueBean);
                }
            }
            // Float division over the days with readings.
            avgTemperature = valueList.isEmpty() ? 0 : sum / valueList.size();
            detailData.setData(valueList);
            detailData.setThermometer(avgTemperature);
            detailData.setMinThermometer(minTemperature);
            detailData.setMaxThermometer(maxTemperature);
            // The thermometer value and the average field are given the same number.
            detailData.setAvgThermometer(avgTemperature);
        }
        if (isWeek) {
            EventBus.getDefault().post(new MessageEvent("service_receive_list_thermometer_week_data", detailData));
        } else {
            EventBus.getDefault().post(new MessageEvent("service_receive_list_thermometer_month_data", detailData));
        }
    }

    /**
     * Aggregates blood records. Both averages are integer divisions over the days with a reading
     * of that value.
     */
    @Override
    public void dealBloodWeekOrMonthData(List<BloodData> list, boolean isWeek, String startDate, String endDate, int count) {
        BloodDetailData detailData = new BloodDetailData();
        detailData.setCount(count);
        // maxValue is set outside the list check, so an empty list posts 0 with no averages or
        // columns.
        int maxValue = 0, valueDBP = 0, valueDBPSum = 0, valueSBPSum = 0, valueSBP = 0;
        if (isWeek) {
            detailData.setDate(startDate.replace("-", "/") + "-" + endDate.replace("-", "/"));
        } else {
            detailData.setDate(startDate.split("-")[0] + "-" + startDate.split("-")[1]);
        }
        if (list.size() > 0) {
            List<ColumnChartView.ValueBean> valueListDBP = new ArrayList<>(list.size());
            List<ColumnChartView.ValueBean> valueListSBP = new ArrayList<>(list.size());
            for (BloodData bean : list) {
                ColumnChartView.ValueBean valueBeanDBP = new ColumnChartView.ValueBean();
                ColumnChartView.ValueBean valueBeanSBP = new ColumnChartView.ValueBean();
                // Sums include every record, zero readings too, but each list takes only positive
                // readings, and the averages divide by the list sizes. Diastolic values 80, 0 and
                // 70 sum to 150 over two entries, which gives 75.
                valueDBPSum = valueDBPSum + bean.getAvgDBP();
                valueSBPSum = valueSBPSum + bean.getAvgSBP();
                // The scale follows the systolic average, the higher of the two lines.
                if (maxValue < bean.getAvgSBP()) {
                    maxValue = bean.getAvgSBP();
                }
                if (isWeek) {
                    valueBeanDBP.setTime(DateUtils.getWeekIndex(bean.getTimestamp() * 1000) - 1);
                    valueBeanSBP.setTime(DateUtils.getWeekIndex(bean.getTimestamp() * 1000) - 1);
                } else {
                    // A new formatter is created for each record. The day of month is read twice
                    // with it, once for each column, so both columns share one index.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd", Locale.getDefault());
                    valueBeanDBP.setTime(Integer.parseInt(dateFormat.format(DateUtils.millis2Date(bean.getTimestamp() * 1000))) - 1);
                    valueBeanSBP.setTime(Integer.parseInt(dateFormat.format(DateUtils.millis2Date(bean.getTimestamp() * 1000))) - 1);
                }
                valueBeanDBP.setData(bean.getAvgDBP());
                valueBeanSBP.setData(bean.getAvgSBP());
                if (bean.getAvgDBP() > 0) {
                    valueListDBP.add(valueBeanDBP);
                }
                if (bean.getAvgSBP() > 0) {
                    valueListSBP.add(valueBeanSBP);
                }
            }
            valueDBP = valueListDBP.isEmpty() ? 0 : valueDBPSum / valueListDBP.size();
            valueSBP = valueListSBP.isEmpty() ? 0 : valueSBPSum / valueListSBP.size();
            // Here the first data is diastolic and the second systolic, the order that
            // dealBloodWeekData and dealBloodMonthData rely on.
            detailData.setFirstData(valueListDBP);
            detailData.setSecondData(valueListSBP);
            detailData.setAvgSBP(valueSBP);
            detailData.setAvgDBP(valueDBP);
        }
        detailData.setMaxValue(maxValue);
        if (isWeek) {
            EventBus.getDefault().post(new MessageEvent("service_receive_list_blood_week_data", detailData));
        } else {
            EventBus.getDefault().post(new MessageEvent("service_receive_list_blood_month_data", detailData));
        }
    }
}
