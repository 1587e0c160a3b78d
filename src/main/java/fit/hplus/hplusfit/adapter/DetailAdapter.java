/*
 * Binds a mixed list of health-data rows for a detail screen: step and sleep charts, heart, blood
 * and thermometer charts, four-cell summaries, single-reading headers and alternating history
 * rows. The constructor maps each view-type constant to a layout, and the delegate reads each
 * item's type from HomeDataMultipleEntity.getViewType(). convert then sends the row to one init
 * method per type. Each init method checks the class of the wrapped object, and for summaries and
 * headers also the screen-wide mDataType code, before filling views. mDataType and mode are set
 * once in the constructor and apply to every row; mode picks the chart scale and mDataType picks
 * the branch.
 */
package fit.hplus.hplusfit.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import fit.hplus.bluetooth.util.HexUtil;
import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.bean.BloodDetailData;
import fit.hplus.hplusfit.bean.HeartDetailData;
import fit.hplus.hplusfit.bean.HomeDataMultipleEntity;
import fit.hplus.hplusfit.bean.SleepDetailData;
import fit.hplus.hplusfit.bean.SleepListDetailData;
import fit.hplus.hplusfit.bean.StepDetailData;
import fit.hplus.hplusfit.bean.ThermometerDetailData;
import fit.hplus.hplusfit.bean.daoBean.EcgData;
import fit.hplus.hplusfit.bean.daoBean.HrvData;
import fit.hplus.hplusfit.bean.daoBean.RealBloodData;
import fit.hplus.hplusfit.bean.daoBean.RealHeartData;
import fit.hplus.hplusfit.bean.daoBean.RealOxygenData;
import fit.hplus.hplusfit.bean.daoBean.RealThermometerData;
import fit.hplus.hplusfit.tool.DateUtils;
import fit.hplus.hplusfit.tool.LogUtil;
import fit.hplus.hplusfit.tool.WindowUtils;
import fit.hplus.hplusfit.widgets.ColumnChartView;
import fit.hplus.hplusfit.widgets.ColumnChartViewNew;
import fit.hplus.hplusfit.widgets.SleepChartView;
import fit.hplus.hplusfit.widgets.SleepHistogramView;

import java.util.List;
import java.util.Locale;

/**
 * Items are HomeDataMultipleEntity wrappers whose getObject() holds the typed payload and whose
 * getViewType() returns one of the TYPE_ constants below.
 */
public class DetailAdapter extends BaseQuickAdapter<HomeDataMultipleEntity, BaseViewHolder> {

    /**
     * These values must equal what getViewType() returns; a value that is neither registered in
     * the constructor nor handled in convert gets no layout or binding here.
     */
    public static final int TYPE_STEP_CHART = 0; //计步图表
    public static final int TYPE_DETAIL = 1; //数据详情
    public static final int TYPE_SLEEP_CHART = 2; //睡眠图表
    public static final int TYPE_SINGLE_TITLE = 3; //单个数据title（心率）
    public static final int TYPE_SINGLE_LIST = 4; //单个数据list列表
    public static final int TYPE_HEART_CHART = 5; //心跳图表
    public static final int TYPE_BLOOD_CHART = 6; //血压图表
    public static final int TYPE_THERMOMETER_CHART = 7; //体温图表
    /**
     * Kept for resource lookups (colors, strings, dp conversion) in every bind method.
     */
    private Context mContext;
    /**
     * Numeric screen category shared by all rows: 2 steps, 3 sleep, 4 heart, 5 blood, 6 HRV, 13
     * thermometer in summaries; 4, 5, 6, 7, 8, 9, 12, 13 and 14 in headers. A row binds only when
     * this code and the payload class agree.
     */
    private int mDataType;
    /**
     * Only 0, 1 and 2 are forwarded to the chart views; any other value leaves a chart's mode as
     * it was.
     */
    private int mode; //0-天；1-周；2-月

    /**
     * The adapter does not check dataType or mode; they are used as given for every bind until the
     * adapter is rebuilt.
     */
    public DetailAdapter(Context context, int dataType, int mode, List<HomeDataMultipleEntity> data) {
        super(data);
        this.mContext = context;
        this.mDataType = dataType;
        this.mode = mode;
        // The row type comes from the entity itself, so the order of the list decides which layout
        // appears where.
        setMultiTypeDelegate(new MultiTypeDelegate<HomeDataMultipleEntity>() {
            @Override
            protected int getItemType(HomeDataMultipleEntity homeDataMultipleEntity) {
                return homeDataMultipleEntity.getViewType();
            }
        });
        // One layout per constant; the ids looked up in each init method must exist in the
        // matching layout.
        getMultiTypeDelegate().registerItemType(TYPE_STEP_CHART, R.layout.adapter_step_chart_item)
                .registerItemType(TYPE_DETAIL, R.layout.adapter_detail_item)
                .registerItemType(TYPE_SLEEP_CHART, R.layout.adapter_sleep_chart_item)
                .registerItemType(TYPE_SINGLE_TITLE, R.layout.adapter_heart_title_item)
                .registerItemType(TYPE_SINGLE_LIST, R.layout.adapter_heart_list_item)
                .registerItemType(TYPE_HEART_CHART, R.layout.adapter_heart_chart_item)
                .registerItemType(TYPE_BLOOD_CHART, R.layout.adapter_blood_chart_item)
                .registerItemType(TYPE_THERMOMETER_CHART, R.layout.adapter_thermometer_chart_item);
    }

    /**
     * Each registered type has its own case, so every row type goes to exactly one init method.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeDataMultipleEntity item) {
        // getItemViewType() returns the value the delegate produced, so it equals
        // item.getViewType() for this row.
        switch (helper.getItemViewType()) {
            case TYPE_STEP_CHART:
                initStepChart(helper, item);
                break;
            case TYPE_DETAIL:
                initDetail(helper, item);
                break;
            case TYPE_SLEEP_CHART:
                initSleepChart(helper, item);
                break;
            case TYPE_SINGLE_TITLE:
                initSingleTitle(helper, item);
                break;
            case TYPE_SINGLE_LIST:
                initSingleList(helper, item);
                break;
            case TYPE_HEART_CHART:
                initHeartChart(helper, item);
                break;
            case TYPE_BLOOD_CHART:
                initBloodChart(helper, item);
                break;
            case TYPE_THERMOMETER_CHART:
                initThermometerChart(helper, item);
                break;
        }
    }

    /**
     * Day, week or month step chart plus a colored total; nothing is drawn unless the payload is a
     * StepDetailData.
     */
    private void initStepChart(BaseViewHolder helper, HomeDataMultipleEntity item) {
        if (item.getObject() != null && item.getObject() instanceof StepDetailData) {
            ColumnChartView stepColumnChartView = helper.getView(R.id.detail_step_columnChartView);
            // The adapter's 0/1/2 mode is passed through unchanged; the step chart uses the same
            // numbering.
            if (mode == 0) {
                stepColumnChartView.setMode(0);
            } else if (mode == 1) {
                stepColumnChartView.setMode(1);
            } else if (mode == 2) {
                stepColumnChartView.setMode(2);
            }
            StepDetailData stepDetailData = (StepDetailData) item.getObject();
            helper.setTextColor(R.id.total_title_tv, mContext.getResources().getColor(R.color.color_EEA82C));
            // Concatenating with "" turns the step count into text as-is, e.g. 8432 shows "8432"
            // beside the step unit.
            helper.setText(R.id.total_title_tv, stepDetailData.getStep() + "");
            helper.setText(R.id.total_title_tv_unit, mContext.getString(R.string.step_unit));
            // The max and the bar data are both set before drawValue(), so the chart has its scale
            // and values in place when asked to draw.
            stepColumnChartView.setMaxValue(stepDetailData.getMaxStep());
            stepColumnChartView.setHistogramData(stepDetailData.getDataList());
            stepColumnChartView.drawValue();
        }
    }

    /**
     * A SleepDetailData payload shows SleepChartView, and a SleepListDetailData payload shows
     * SleepHistogramView. The other view is set to GONE, so a recycled row never shows both.
     */
    private void initSleepChart(BaseViewHolder helper, HomeDataMultipleEntity item) {
        if (item.getObject() != null && item.getObject() instanceof SleepDetailData) {
            SleepChartView sleepChartView = helper.getView(R.id.detail_sleepChartView);
            sleepChartView.setVisibility(View.VISIBLE);
            helper.getView(R.id.detail_sleepHistogramView).setVisibility(View.GONE);
            SleepDetailData sleepDetailData = (SleepDetailData) item.getObject();
            List<SleepChartView.ValueBean> dataList = sleepDetailData.getDataList();
            // A null or empty list clears the chart instead of keeping bars from a previously
            // bound row.
            if (dataList != null && dataList.size() > 0) {
                sleepChartView.setValue(dataList);
            } else {
                sleepChartView.clearValue();
            }
            helper.setTextColor(R.id.total_title_tv, mContext.getResources().getColor(R.color.color_6161ED));
            // Sleep time is divided by 60 and shown with one decimal and the hour unit, e.g. 450
            // gives "7.5". Locale.getDefault() may turn the point into a comma.
            helper.setText(R.id.total_title_tv, String.format(Locale.getDefault(), "%.1f", (sleepDetailData.getSleepTime() * 1.0 / 60)));
            helper.setText(R.id.total_title_tv_unit, mContext.getString(R.string.hour_unit));
        } else if (item.getObject() != null && item.getObject() instanceof SleepListDetailData) {
            SleepHistogramView sleepHistogramView = helper.getView(R.id.detail_sleepHistogramView);
            sleepHistogramView.setVisibility(View.VISIBLE);
            helper.getView(R.id.detail_sleepChartView).setVisibility(View.GONE);
            SleepListDetailData sleepListDetailData = (SleepListDetailData) item.getObject();
            List<SleepHistogramView.ValueBean> dataList = sleepListDetailData.getDataList();
            // The histogram uses its own numbering: adapter mode 1 becomes histogram mode 0 with
            // 15dp bars, and mode 2 becomes mode 1 with 4dp bars. Mode 0 changes neither.
            if (mode == 1) {
                sleepHistogramView.setHistogramWidth(WindowUtils.dipToPx(mContext, 15));
                sleepHistogramView.setMode(0);
            } else if (mode == 2) {
                sleepHistogramView.setHistogramWidth(WindowUtils.dipToPx(mContext, 4));
                sleepHistogramView.setMode(1);
            }
            // Same empty-list rule as the day chart: no entries means clearValue().
            if (dataList != null && dataList.size() > 0) {
                sleepHistogramView.setValue(dataList);
            } else {
                sleepHistogramView.clearValue();
            }
            helper.setTextColor(R.id.total_title_tv, mContext.getResources().getColor(R.color.color_6161ED));
            helper.setText(R.id.total_title_tv, String.format(Locale.getDefault(), "%.1f", (sleepListDetailData.getSleepTime() * 1.0 / 60)));
            helper.setText(R.id.total_title_tv_unit, mContext.getString(R.string.hour_unit));
        }
    }

    /**
     * Fills the four label/value cells. The first branch whose mDataType code and payload class
     * both match runs, and the cells are untouched if none matches.
     */
    private void initDetail(BaseViewHolder helper, HomeDataMultipleEntity item) {
        if (item.getObject() != null) {
            if (mDataType == 2 && item.getObject() instanceof StepDetailData) {
                helper.setText(R.id.detail_first_tv_unit, mContext.getString(R.string.max_step));
                helper.setText(R.id.detail_second_tv_unit, mContext.getString(R.string.kilometers));
                helper.setText(R.id.detail_third_tv_unit, mContext.getString(R.string.duration_minute));
                helper.setText(R.id.detail_four_tv_unit, mContext.getString(R.string.consumption));
                StepDetailData stepDetailData = (StepDetailData) item.getObject();
                helper.setText(R.id.detail_first_tv, stepDetailData.getMaxStep() + "");
                // Distance is divided by 1000 and printed with one decimal, e.g. 2345 shows "2.3"
                // under the kilometers label.
                helper.setText(R.id.detail_second_tv, String.format(Locale.getDefault(), "%.1f", (stepDetailData.getDistance() * 1.0 / 1000)));
                // Integer division truncates, e.g. a duration of 150 shows "2", not "2.5".
                helper.setText(R.id.detail_third_tv, stepDetailData.getDuration() / 60 + "");
                helper.setText(R.id.detail_four_tv, stepDetailData.getCalorie() + "");
            } else if (mDataType == 3 && item.getObject() instanceof SleepDetailData) {
                helper.setText(R.id.detail_first_tv_unit, mContext.getString(R.string.deep_sleep_duration));
                helper.setText(R.id.detail_second_tv_unit, mContext.getString(R.string.light_sleep_duration));
                helper.setText(R.id.detail_third_tv_unit, mContext.getString(R.string.sleep_duration));
                helper.setText(R.id.detail_four_tv_unit, mContext.getString(R.string.awake_duration));
                SleepDetailData sleepDetailData = (SleepDetailData) item.getObject();
                // Each sleep figure is divided by 60 and shown with one decimal, e.g. deep sleep
                // 95 gives "1.6" (1.583 rounded half-up).
                helper.setText(R.id.detail_first_tv, String.format(Locale.getDefault(), "%.1f", (sleepDetailData.getDeepSleep() * 1.0 / 60)));
                helper.setText(R.id.detail_second_tv, String.format(Locale.getDefault(), "%.1f", (sleepDetailData.getLightSleep() * 1.0 / 60)));
                helper.setText(R.id.detail_third_tv, String.format(Locale.getDefault(), "%.1f", (sleepDetailData.getSleepTime() * 1.0 / 60)));
                helper.setText(R.id.detail_four_tv, String.format(Locale.getDefault(), "%.1f", (sleepDetailData.getAwakeTime() * 1.0 / 60)));
            } else if (mDataType == 3 && item.getObject() instanceof SleepListDetailData) {
                helper.setText(R.id.detail_first_tv_unit, mContext.getString(R.string.deep_sleep_duration));
                helper.setText(R.id.detail_second_tv_unit, mContext.getString(R.string.light_sleep_duration));
                helper.setText(R.id.detail_third_tv_unit, mContext.getString(R.string.sleep_duration));
                helper.setText(R.id.detail_four_tv_unit, mContext.getString(R.string.awake_duration));
                SleepListDetailData sleepListDetailData = (SleepListDetailData) item.getObject();
                helper.setText(R.id.detail_first_tv, String.format(Locale.getDefault(), "%.1f", (sleepListDetailData.getDeepSleep() * 1.0 / 60)));
                helper.setText(R.id.detail_second_tv, String.format(Locale.getDefault(), "%.1f", (sleepListDetailData.getLightSleep() * 1.0 / 60)));
                helper.setText(R.id.detail_third_tv, String.format(Locale.getDefault(), "%.1f", (sleepListDetailData.getSleepTime() * 1.0 / 60)));
                helper.setText(R.id.detail_four_tv, String.format(Locale.getDefault(), "%.1f", (sleepListDetailData.getAwakeTime() * 1.0 / 60)));
            } else if (mDataType == 4 && item.getObject() instanceof HeartDetailData) {
                // INVISIBLE rather than GONE keeps the fourth cell's space, so the three heart
                // cells stay where the four-cell layout puts them.
                helper.getView(R.id.detail_four_ll).setVisibility(View.INVISIBLE);
                HeartDetailData heartDetailData = (HeartDetailData) item.getObject();
                helper.setText(R.id.detail_first_tv_unit, mContext.getString(R.string.avg_heart_once));
                helper.setText(R.id.detail_second_tv_unit, mContext.getString(R.string.max_heart_once));
                helper.setText(R.id.detail_third_tv_unit, mContext.getString(R.string.min_heart_once));
                helper.setText(R.id.detail_first_tv, heartDetailData.getAvgHeart() + "");
                helper.setText(R.id.detail_second_tv, heartDetailData.getMaxHeart() + "");
                helper.setText(R.id.detail_third_tv, heartDetailData.getMinHeart() + "");
            } else if (mDataType == 13 && item.getObject() instanceof ThermometerDetailData) {
                // Same three-cell layout as heart: the fourth cell is hidden but keeps its space.
                helper.getView(R.id.detail_four_ll).setVisibility(View.INVISIBLE);
                ThermometerDetailData thermometerDetailData = (ThermometerDetailData) item.getObject();
                helper.setText(R.id.detail_first_tv_unit, mContext.getString(R.string.avg_thermometer_once));
                helper.setText(R.id.detail_second_tv_unit, mContext.getString(R.string.max_thermometer_once));
                helper.setText(R.id.detail_third_tv_unit, mContext.getString(R.string.min_thermometer_once));
                helper.setText(R.id.detail_first_tv, thermometerDetailData.getAvgThermometer() + "");
                helper.setText(R.id.detail_second_tv, thermometerDetailData.getMaxThermometer() + "");
                helper.setText(R.id.detail_third_tv, thermometerDetailData.getMinThermometer() + "");
            } else if (mDataType == 5 && item.getObject() instanceof BloodDetailData) {
                // Blood uses only two cells, with average diastolic in the first and average
                // systolic in the second.
                helper.getView(R.id.detail_third_ll).setVisibility(View.INVISIBLE);
                helper.getView(R.id.detail_four_ll).setVisibility(View.INVISIBLE);
                BloodDetailData bloodDetailData = (BloodDetailData) item.getObject();
                helper.setText(R.id.detail_first_tv_unit, mContext.getString(R.string.avg_dbp));
                helper.setText(R.id.detail_second_tv_unit, mContext.getString(R.string.avg_sbp));
                helper.setText(R.id.detail_first_tv, bloodDetailData.getAvgDBP() + "");
                helper.setText(R.id.detail_second_tv, bloodDetailData.getAvgSBP() + "");
            } else if (mDataType == 6 && item.getObject() instanceof HrvData) {
                helper.setText(R.id.detail_first_tv_unit, mContext.getString(R.string.avg_hrv));
                helper.setText(R.id.detail_second_tv_unit, mContext.getString(R.string.max_hrv));
                helper.setText(R.id.detail_third_tv_unit, mContext.getString(R.string.measure_number));
                helper.setText(R.id.detail_four_tv_unit, mContext.getString(R.string.unqualified_number));
            }
        }
    }

    /**
     * Fills the large single-value header. Per-reading payloads show their own time. Aggregate
     * payloads (HeartDetailData, ThermometerDetailData, BloodDetailData) hide the time line.
     */
    private void initSingleTitle(BaseViewHolder helper, HomeDataMultipleEntity item) {
        if (item.getObject() != null) {
            if (mDataType == 8 && item.getObject() instanceof RealHeartData) {
                RealHeartData realHeartData = (RealHeartData) item.getObject();
                // Timestamps are in seconds. The 1000L forces long arithmetic, so e.g. 1700000000
                // s becomes 1700000000000 ms instead of overflowing int. The result is shown as
                // "MM-dd HH:mm".
                helper.setText(R.id.heart_title_time, DateUtils.getCurrentTime("MM-dd HH:mm", DateUtils.millis2Date(realHeartData.getTimestamp() * 1000L)));
                helper.setText(R.id.heart_title_heart, realHeartData.getHeart() + "");
            } else if (mDataType == 14 && item.getObject() instanceof RealThermometerData) {
                RealThermometerData realThermometerData = (RealThermometerData) item.getObject();
                helper.setText(R.id.heart_title_time, DateUtils.getCurrentTime("MM-dd HH:mm", DateUtils.millis2Date(realThermometerData.getTimestamp() * 1000L)));
                helper.setText(R.id.heart_title_heart, realThermometerData.getThermometer() + "");
                // The thermometer header changes the value color and unit and hides
                // heart_title_text.
                helper.setTextColor(R.id.heart_title_heart, mContext.getColor(R.color.color_655AFF));
                helper.setText(R.id.heart_title_heart_unit, mContext.getString(R.string.thermometer_once));
                helper.getView(R.id.heart_title_text).setVisibility(View.GONE);
            } else if (mDataType == 4 && item.getObject() instanceof HeartDetailData) {
                HeartDetailData heartDetailData = (HeartDetailData) item.getObject();
                helper.getView(R.id.heart_title_time).setVisibility(View.GONE);
                // With no single time to show, the header carries the aggregate's current heart
                // value and hides the time line.
                helper.setText(R.id.heart_title_heart, heartDetailData.getHeart() + "");
            } else if (mDataType == 13 && item.getObject() instanceof ThermometerDetailData) {
                ThermometerDetailData thermometerDetailData = (ThermometerDetailData) item.getObject();
                helper.getView(R.id.heart_title_time).setVisibility(View.GONE);
                // The value text comes from HexUtil.setformat with 1 as its first argument, not
                // from string concatenation as in the other branches.
                helper.setText(R.id.heart_title_heart, HexUtil.setformat(1, thermometerDetailData.getThermometer()));
            } else if (mDataType == 9 && item.getObject() instanceof RealBloodData) {
                RealBloodData realBloodData = (RealBloodData) item.getObject();
                helper.setText(R.id.heart_title_time, DateUtils.getCurrentTime("MM-dd HH:mm", DateUtils.millis2Date(realBloodData.getTimestamp() * 1000L)));
                // Shown as systolic over diastolic, e.g. "120/80", with the mmHg unit.
                helper.setText(R.id.heart_title_heart, realBloodData.getSBP() + "/" + realBloodData.getDBP());
                helper.setText(R.id.heart_title_heart_unit, mContext.getString(R.string.mmHg));
                helper.getView(R.id.heart_title_text).setVisibility(View.GONE);
            } else if (mDataType == 5 && item.getObject() instanceof BloodDetailData) {
                BloodDetailData bloodDetailData = (BloodDetailData) item.getObject();
                helper.getView(R.id.heart_title_time).setVisibility(View.GONE);
                helper.setText(R.id.heart_title_heart, bloodDetailData.getAvgSBP() + "/" + bloodDetailData.getAvgDBP());
                helper.setText(R.id.heart_title_heart_unit, mContext.getString(R.string.mmHg));
                helper.getView(R.id.heart_title_text).setVisibility(View.GONE);
            } else if (mDataType == 6 && item.getObject() instanceof HrvData) {
                HrvData hrvData = (HrvData) item.getObject();
                helper.setText(R.id.heart_title_time, DateUtils.getCurrentTime("MM-dd HH:mm", DateUtils.millis2Date(hrvData.getTimestamp() * 1000L)));
                helper.setText(R.id.heart_title_heart, hrvData.getSDNN() + "");
                helper.setText(R.id.heart_title_heart_unit, mContext.getString(R.string.SDNN));
                helper.getView(R.id.heart_title_text).setVisibility(View.GONE);
            } else if (mDataType == 7 && item.getObject() instanceof EcgData) {
                EcgData ecgData = (EcgData) item.getObject();
                helper.setText(R.id.heart_title_time, DateUtils.getCurrentTime("MM-dd HH:mm", DateUtils.millis2Date(ecgData.getTimestamp() * 1000L)));
                helper.setText(R.id.heart_title_heart, ecgData.getSDNN() + "");
                helper.setText(R.id.heart_title_heart_unit, mContext.getString(R.string.SDNN));
                helper.getView(R.id.heart_title_text).setVisibility(View.GONE);
            } else if (mDataType == 12 && item.getObject() instanceof RealOxygenData) {
                RealOxygenData realOxygenData = (RealOxygenData) item.getObject();
                helper.setText(R.id.heart_title_time, DateUtils.getCurrentTime("MM-dd HH:mm", DateUtils.millis2Date(realOxygenData.getTimestamp() * 1000L)));
                helper.setText(R.id.heart_title_heart, realOxygenData.getOxygen() + "");
                // The unit here is the literal "SPO2", not a string resource, so it is not
                // localized.
                helper.setText(R.id.heart_title_heart_unit, "SPO2"); // 单位
                helper.getView(R.id.heart_title_text).setVisibility(View.GONE);
            }
        }
    }

    /**
     * One history row per reading, chosen by payload class alone; mDataType is not checked here.
     */
    private void initSingleList(BaseViewHolder helper, HomeDataMultipleEntity item) {
        if (item.getObject() != null) {
            // Backgrounds alternate by adapter position: 0, 2, 4 use color_write and odd positions
            // use color_F7F7F7. A pending position of -1 gives -1 % 2 == -1, so it takes the odd
            // color.
            if (helper.getAdapterPosition() % 2 == 0) {
                helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_write));
            } else {
                helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_F7F7F7));
            }
            // The heart branch sets only time and value, so the unit comes from the layout.
            if (item.getObject() instanceof RealHeartData) {
                RealHeartData realHeartData = (RealHeartData) item.getObject();
                helper.setText(R.id.detail_heart_list_time, DateUtils.getCurrentTime("MM-dd HH:mm", DateUtils.millis2Date(realHeartData.getTimestamp() * 1000L)));
                helper.setText(R.id.detail_heart_list_tv, realHeartData.getHeart() + "");
            } else if (item.getObject() instanceof RealThermometerData) {
                RealThermometerData realThermometerData = (RealThermometerData) item.getObject();
                helper.setText(R.id.detail_heart_list_time, DateUtils.getCurrentTime("MM-dd HH:mm", DateUtils.millis2Date(realThermometerData.getTimestamp() * 1000L)));
                helper.setText(R.id.detail_heart_list_tv, realThermometerData.getThermometer() + "");
                helper.setText(R.id.detail_heart_list_unit, mContext.getString(R.string.wenduunit));
            } else if (item.getObject() instanceof HrvData) {
                HrvData hrvData = (HrvData) item.getObject();
                helper.setText(R.id.detail_heart_list_time, DateUtils.getCurrentTime("MM-dd HH:mm", DateUtils.millis2Date(hrvData.getTimestamp() * 1000L)));
                helper.setText(R.id.detail_heart_list_tv, hrvData.getSDNN() + "");
                helper.setText(R.id.detail_heart_list_unit, mContext.getString(R.string.SDNN));
            } else if (item.getObject() instanceof EcgData) {
                EcgData ecgData = (EcgData) item.getObject();
                helper.setText(R.id.detail_heart_list_time, DateUtils.getCurrentTime("MM-dd HH:mm", DateUtils.millis2Date(ecgData.getTimestamp() * 1000L)));
                helper.setText(R.id.detail_heart_list_tv, ecgData.getSDNN() + "");
                helper.setText(R.id.detail_heart_list_unit, mContext.getString(R.string.SDNN));
            } else if (item.getObject() instanceof RealOxygenData) {
                RealOxygenData realOxygenData = (RealOxygenData) item.getObject();
                helper.setText(R.id.detail_heart_list_time, DateUtils.getCurrentTime("MM-dd HH:mm", DateUtils.millis2Date(realOxygenData.getTimestamp() * 1000L)));
                helper.setText(R.id.detail_heart_list_tv, realOxygenData.getOxygen() + "");
                helper.setText(R.id.detail_heart_list_unit, "SPO2");
            } else if (item.getObject() instanceof RealBloodData) {
                RealBloodData realBloodData = (RealBloodData) item.getObject();
                helper.setText(R.id.detail_heart_list_time, DateUtils.getCurrentTime("MM-dd HH:mm", DateUtils.millis2Date(realBloodData.getTimestamp() * 1000L)));
                // Blood readings are shown as "SBP/DBP", e.g. "118/76", with the mmHg unit,
                // matching the header format.
                helper.setText(R.id.detail_heart_list_tv, realBloodData.getSBP() + "/" + realBloodData.getDBP());
                helper.setText(R.id.detail_heart_list_unit, mContext.getString(R.string.mmHg));
            }
        }
    }

    /**
     * Heart column chart; it draws only when the payload is a HeartDetailData.
     */
    private void initHeartChart(BaseViewHolder helper, HomeDataMultipleEntity item) {
        if (item.getObject() != null && item.getObject() instanceof HeartDetailData) {
            ColumnChartView columnChartView = helper.getView(R.id.detail_heart_columnChartView);
            if (mode == 0) {
                columnChartView.setMode(0);
            } else if (mode == 1) {
                columnChartView.setMode(1);
            } else if (mode == 2) {
                columnChartView.setMode(2);
            }
            HeartDetailData heartDetailData = (HeartDetailData) item.getObject();
            // The series is set first, then the scale, then drawValue(), so the chart has both
            // before it draws.
            columnChartView.setFirstLineValue(heartDetailData.getData());
            // A maximum of 0 or less means no reading, so a fixed 200 scale is used and the chart
            // never gets a zero maximum.
            if (heartDetailData.getMaxHeart() > 0) {
                columnChartView.setMaxValue(heartDetailData.getMaxHeart());
            } else {
                columnChartView.setMaxValue(200);
            }
            columnChartView.drawValue();
        }
    }

    /**
     * Thermometer chart using ColumnChartViewNew, with the same mode mapping as the other charts.
     */
    private void initThermometerChart(BaseViewHolder helper, HomeDataMultipleEntity item) {
        if (item.getObject() != null && item.getObject() instanceof ThermometerDetailData) {
            ColumnChartViewNew columnChartView = helper.getView(R.id.detail_thermometer_columnChartView);
            if (mode == 0) {
                columnChartView.setMode(0);
            } else if (mode == 1) {
                columnChartView.setMode(1);
            } else if (mode == 2) {
                columnChartView.setMode(2);
            }
            ThermometerDetailData thermometerDetailData = (ThermometerDetailData) item.getObject();
            columnChartView.setFirstLineValue(thermometerDetailData.getData());
            // The scale is the highest reading plus 8, e.g. 37 gives 45. With no positive maximum
            // it falls back to 45.
            if (thermometerDetailData.getMaxThermometer() > 0) {
                columnChartView.setMaxValue(thermometerDetailData.getMaxThermometer() + 8);
            } else {
                columnChartView.setMaxValue(45);
            }
            columnChartView.drawValue();
        }
    }

    /**
     * Only the null check guards this row, so a blood-chart item must wrap a BloodDetailData; the
     * cast below throws ClassCastException for any other class.
     */
    private void initBloodChart(BaseViewHolder helper, HomeDataMultipleEntity item) {
        if (item.getObject() != null) {
            ColumnChartView columnChartView = helper.getView(R.id.detail_blood_columnChartView);
            if (mode == 0) {
                columnChartView.setMode(0);
            } else if (mode == 1) {
                columnChartView.setMode(1);
            } else if (mode == 2) {
                columnChartView.setMode(2);
            }
            BloodDetailData bloodDetailData = (BloodDetailData) item.getObject();
            // Two series share one chart: the first and second lists from BloodDetailData go to
            // the first and second line setters.
            List<ColumnChartView.ValueBean> firstData = bloodDetailData.getFirstData();
            List<ColumnChartView.ValueBean> secondData = bloodDetailData.getSecondData();
            columnChartView.setFirstLineValue(firstData);
            columnChartView.setSecondLineValue(secondData);
            // A positive maximum sets the scale; otherwise a fixed 300 is used, e.g. a day with no
            // readings still gets a 0–300 chart.
            if (bloodDetailData.getMaxValue() > 0) {
                columnChartView.setMaxValue(bloodDetailData.getMaxValue());
            } else {
                columnChartView.setMaxValue(300);
            }

            // Logs the whole payload at error level on every bind of this row.
            LogUtil.e(getClass(), "bloodDetailData = " + bloodDetailData.toString());
            // drawValue() comes after both series and the scale are set.
            columnChartView.drawValue();
        }
    }
}
