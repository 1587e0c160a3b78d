/*
 * Binds the home screen's mixed list of health cards into a RecyclerView through BaseQuickAdapter,
 * picking a layout for each entity from its view type. The constructor measures the screen once
 * and registers the layouts. onCreateViewHolder then sizes each holder either to full width or to
 * a square half-width tile. convert sends each bind to one init method per type. Step, sleep,
 * sport, oxygen, HRV and ECG cards read the entity's payload object, while heart, blood pressure
 * and temperature cards ignore it and read the latest stored reading from the "real_data"
 * preferences for the connected device. A card without usable data hides its value area and shows
 * a background image for its type.
 */
package fit.hplus.hplusfit.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.bluetooth.util.HexUtil;
import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.bean.HomeDataMultipleEntity;
import fit.hplus.hplusfit.bean.daoBean.EcgData;
import fit.hplus.hplusfit.bean.daoBean.HrvData;
import fit.hplus.hplusfit.bean.daoBean.RealOxygenData;
import fit.hplus.hplusfit.bean.daoBean.SleepData;
import fit.hplus.hplusfit.bean.daoBean.SportDetailData;
import fit.hplus.hplusfit.bean.daoBean.StepData;
import fit.hplus.hplusfit.bean.daoBean.UserInfo;
import fit.hplus.hplusfit.common.UserManager;
import fit.hplus.hplusfit.tool.DateUtils;
import fit.hplus.hplusfit.tool.SPUtils;
import fit.hplus.hplusfit.tool.WindowUtils;
import fit.hplus.hplusfit.widgets.CircleProgress;
import fit.hplus.hplusfit.widgets.ColumnChartView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Items are HomeDataMultipleEntity objects whose getObject payload is checked with instanceof
 * before each cast, so a null payload or one of the wrong class falls into that card's no-data
 * handling.
 */
public class HomeTodayAdapter extends BaseQuickAdapter<HomeDataMultipleEntity, BaseViewHolder> {
    /**
     * Current user profile, reloaded from UserManager at the start of every sleep bind; only
     * initSleep reads it.
     */
    private UserInfo mUserInfo;

    /**
     * Sizes are computed once here and kept in fields, and onCreateViewHolder reuses them for
     * every holder it creates.
     */
    public HomeTodayAdapter(Context mContext, List<HomeDataMultipleEntity> data) {
        super(data);
        // mContext is the field inherited from BaseQuickAdapter; every init method reads
        // resources, formatted strings and preferences through it.
        this.mContext = mContext;
        wight = WindowUtils.getScreenWight(mContext);
        // Two square tiles share a row after three 15 dp gaps are taken off the screen width. For
        // example, a 1080 px screen at density 3 gives 45 px per gap, and (1080 - 135) / 2 = 472
        // px per tile after integer division; the height is set to the same value.
        itemWight = (wight - WindowUtils.dipToPx(mContext, 15) * 3) / 2;
        itemHeight = itemWight;

        // Type lookup defers to each entity's own getViewType, so the entity decides both its
        // layout and which init method binds it.
        setMultiTypeDelegate(new MultiTypeDelegate<HomeDataMultipleEntity>() {
            @Override
            protected int getItemType(HomeDataMultipleEntity entity) {
                return entity.getViewType();
            }
        });

        // Six tile types share recycler_view_today_home_item and the two week types share
        // recycler_view_week_home_item, so each init method must set the icon, labels and visible
        // blocks for its own card.
        getMultiTypeDelegate()
                .registerItemType(TYPE_TODAY_STEP, R.layout.recycler_view_today_home_step)
                .registerItemType(TYPE_TODAY_SLEEP, R.layout.recycler_view_today_home_sleep)
                .registerItemType(TYPE_TODAY_SPORT, R.layout.recycler_header_sport_view)
                .registerItemType(TYPE_TODAY_TITLE, R.layout.recycler_view_today_home_header)
                .registerItemType(TYPE_TODAY_HEART, R.layout.recycler_view_today_home_item)
                .registerItemType(TYPE_TODAY_BLOOD, R.layout.recycler_view_today_home_item)
                .registerItemType(TYPE_TODAY_HRV, R.layout.recycler_view_today_home_item)
                .registerItemType(TYPE_TODAY_OXYGEN, R.layout.recycler_view_today_home_item)
                .registerItemType(TYPE_TODAY_THERMOMETER, R.layout.recycler_view_today_home_item)
                .registerItemType(TYPE_TODAY_ELECTROCARDIOGRAM, R.layout.recycler_view_today_home_item)


                .registerItemType(TYPE_WEEK_TITLE, R.layout.recycler_view_week_home_header)
                .registerItemType(TYPE_WEEK_STEP, R.layout.recycler_view_week_home_item)
                .registerItemType(TYPE_WEEK_CALORIE, R.layout.recycler_view_week_home_item);
    }

    /**
     * Full screen width in pixels, given to full-width rows; itemWight and itemHeight hold the
     * tile size derived from it.
     */
    private int wight;
    private int itemWight;
    private int itemHeight;

    /**
     * View-type ids; each one keys a layout in the constructor, a size rule in onCreateViewHolder
     * and a case in convert, so a new type needs all three and a value distinct from the others.
     */
    public static final int TYPE_TODAY_TITLE = 1;
    public static final int TYPE_TODAY_STEP = 2;
    public static final int TYPE_TODAY_SLEEP = 3;
    public static final int TYPE_TODAY_HEART = 4;
    public static final int TYPE_TODAY_BLOOD = 5;
    public static final int TYPE_TODAY_HRV = 6;
    public static final int TYPE_TODAY_ELECTROCARDIOGRAM = 7;
    public static final int TYPE_TODAY_SPORT = 8;
    public static final int TYPE_WEEK_TITLE = 9;
    public static final int TYPE_WEEK_STEP = 10;
    public static final int TYPE_WEEK_CALORIE = 11;
    public static final int TYPE_TODAY_OXYGEN = 12;
    public static final int TYPE_TODAY_THERMOMETER = 13;



    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base class inflates the layout registered for viewType; only its layout params are
        // adjusted here.
        BaseViewHolder holderView = super.onCreateViewHolder(parent, viewType);
        ViewGroup.LayoutParams layoutParams = holderView.itemView.getLayoutParams();
        // Five types span the full width and keep their layout's height, while the eight tile
        // types below become itemWight by itemHeight squares. Between them the two lists cover all
        // thirteen type constants, so every registered type is resized.
        if (viewType == TYPE_TODAY_TITLE || viewType == TYPE_TODAY_SPORT || viewType == TYPE_WEEK_TITLE || viewType == TYPE_WEEK_STEP || viewType == TYPE_WEEK_CALORIE) {
            layoutParams.width = wight;
        } else if (viewType == TYPE_TODAY_HEART || viewType == TYPE_TODAY_STEP || viewType == TYPE_TODAY_THERMOMETER || viewType == TYPE_TODAY_SLEEP || viewType == TYPE_TODAY_HRV || viewType == TYPE_TODAY_ELECTROCARDIOGRAM || viewType == TYPE_TODAY_BLOOD || viewType == TYPE_TODAY_OXYGEN) {
            layoutParams.height = itemHeight;
            layoutParams.width = itemWight;

        }
        // convert never changes these params, so the size set here holds for every later bind of
        // this holder.
        holderView.itemView.setLayoutParams(layoutParams);
        return holderView;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataMultipleEntity item) {
        // The holder's type is the one the delegate took from entity.getViewType, and every type
        // constant has a case here.
        switch (helper.getItemViewType()) {
            case TYPE_TODAY_TITLE:
                initTodayTitle(helper, item);
                break;
            case TYPE_TODAY_STEP:
                initStep(helper, item);
                break;
            case TYPE_TODAY_SLEEP:
                initSleep(helper, item);
                break;
            case TYPE_TODAY_SPORT:
                initSport(helper, item);
                break;
            case TYPE_TODAY_HEART:
                initHeart(helper, item);
                break;
            case TYPE_TODAY_ELECTROCARDIOGRAM:
                initElectrocardiogram(helper, item);
                break;
            case TYPE_TODAY_HRV:
                initHRV(helper, item);
                break;
            case TYPE_TODAY_BLOOD:
                initBlood(helper, item);
                break;
            case TYPE_TODAY_OXYGEN:
                initOxygen(helper, item);
                break;
            case TYPE_TODAY_THERMOMETER:
                initThermometer(helper, item);
                break;
            case TYPE_WEEK_TITLE:
                initWeekTitle(helper, item);
                break;
            case TYPE_WEEK_STEP:
                initWeekStep(helper, item);
                break;
            case TYPE_WEEK_CALORIE:
                initWeekCalorie(helper, item);
                break;

        }
    }

    private void initTodayTitle(BaseViewHolder helper, HomeDataMultipleEntity item) {
        // A String payload is shown as the date text. Any other or missing payload shows the
        // current date in yyyy/MM/dd form.
        if (item.getObject() != null && item.getObject() instanceof String) {
            helper.setText(R.id.home_today_date, (String) item.getObject());
        } else {
            helper.setText(R.id.home_today_date, DateUtils.getSDFTime("yyyy/MM/dd"));
        }
        // The no-data view is hidden on every bind, whichever branch set the date.
        helper.getView(R.id.home_today_no_data).setVisibility(View.GONE);
    }

    private void initWeekTitle(BaseViewHolder helper, HomeDataMultipleEntity item) {
        if (item.getObject() != null && item.getObject() instanceof String) {
            helper.setText(R.id.home_week_date, (String) item.getObject());
        } else {
            // Without a String payload the week header shows only month and day.
            helper.setText(R.id.home_week_date, DateUtils.getSDFTime("MM/dd"));
        }
    }

    private void initSport(BaseViewHolder helper, HomeDataMultipleEntity item) {
        // Without a SportDetailData payload nothing is set, so the views keep whatever the layout
        // or an earlier bind left in them.
        if (item.getObject() != null && item.getObject() instanceof SportDetailData) {
            SportDetailData mDetailData = (SportDetailData) item.getObject();
            // getSportType indexes the sport_type string array directly, so it must lie between 0
            // and the array length minus one.
            helper.setText(R.id.header_sport_type, mContext.getResources().getStringArray(R.array.sport_type)[mDetailData.getSportType()]);
            // The timestamp is turned into a string for DateUtils and shown as the day plus hours
            // and minutes.
            helper.setText(R.id.header_sport_time, DateUtils.getSDFDateFromTimeStamp(mDetailData.getTimestamp() + "", "dd日 HH:mm"));
            helper.setText(R.id.header_sport_duration, DateUtils.getTime(mDetailData.getDuration()));
            // Distance is divided by 1000.0 and rounded to two decimals; for example 5234 becomes
            // "5.23", with the decimal separator of the default locale.
            helper.setText(R.id.header_sport_distance, String.format(Locale.getDefault(), "%.2f", mDetailData.getDistance() / 1000.0));
            helper.setText(R.id.header_sport_calorie, mDetailData.getCalorie() + "");

        }
    }

    private void initSleep(BaseViewHolder helper, HomeDataMultipleEntity item) {
        // The profile is fetched again on each bind, so a goal changed elsewhere shows the next
        // time this card is bound.
        mUserInfo = UserManager.get().getUserInfo();
        CircleProgress progressBar = helper.getView(R.id.recycler_home_item_circle_progress_bar_sleep);
        if (item.getObject() != null && item.getObject() instanceof SleepData) {
            progressBar.setVisibility(View.VISIBLE);
            helper.getView(R.id.recycler_home_item_tv_desc).setVisibility(View.VISIBLE);
            helper.getView(R.id.recycler_home_item_bg).setVisibility(View.GONE);

            SleepData mData = ((SleepData) item.getObject());
            // The ring shows the sum of deep, light and awake time; the goal below is converted to
            // minutes before it is compared with this sum.
            int realSleepTotal = mData.getDeepSleepTime() + mData.getShallowSleepTime() + mData.getAwakeTime();
            int targetSleepHour = mUserInfo.getSleepGoalHour();
            int targetSleepMinute = mUserInfo.getSleepGoalMinute();
            // Both parts of the goal text are padded to two digits; for example a 7 h 5 m goal
            // gives "07h 05m".
            String targetSleepStr = String.format(Locale.getDefault(), "%02d", targetSleepHour) + "h " + String.format(Locale.getDefault(), "%02d", targetSleepMinute) + "m";
            int targetSleepTotal = targetSleepHour * 60 + targetSleepMinute;
            // The ring's maximum is the larger of goal and actual. With a 450-minute goal, 400
            // shows 400 of 450, while 480 shows 480 of 480, a full ring rather than a value past
            // the maximum.
            if (realSleepTotal >= targetSleepTotal) {
                progressBar.setMaxValue(realSleepTotal);
                progressBar.setValue(realSleepTotal);
            } else {
                progressBar.setMaxValue(targetSleepTotal);
                progressBar.setValue(realSleepTotal);
            }
            helper.setText(R.id.recycler_home_item_tv_desc, mContext.getString(R.string.sleep_deep_data, targetSleepStr));
        } else {
            // No sleep payload: the ring and description are hidden and the placeholder background
            // is shown.
            progressBar.setVisibility(View.GONE);
            helper.getView(R.id.recycler_home_item_tv_desc).setVisibility(View.GONE);
            helper.getView(R.id.recycler_home_item_bg).setVisibility(View.VISIBLE);
            helper.getView(R.id.recycler_home_item_tv_desc).setVisibility(View.GONE);
        }

    }

    private void initStep(BaseViewHolder helper, HomeDataMultipleEntity item) {
        // The goal is read from UserManager on every bind. Its text is set before the branch, even
        // though the no-data branch then hides the description.
        int targetStep = UserManager.get().getUserInfo().getStepGoal();
        CircleProgress progressBar = helper.getView(R.id.recycler_home_item_circle_progress_bar);
        helper.setText(R.id.recycler_home_item_tv_desc, mContext.getResources().getString(R.string.step_goal_text, targetStep));
        if (item.getObject() != null && item.getObject() instanceof StepData) {
            progressBar.setVisibility(View.VISIBLE);
            helper.getView(R.id.recycler_home_item_tv_desc).setVisibility(View.VISIBLE);
            helper.getView(R.id.recycler_home_item_bg).setVisibility(View.GONE);
            StepData mData = ((StepData) item.getObject());
            // Unlike the sleep card, the maximum stays at the goal even when getTotalStep is
            // larger.
            progressBar.setMaxValue(targetStep);
            progressBar.setValue(mData.getTotalStep());
        } else {
            progressBar.setVisibility(View.GONE);
            helper.getView(R.id.recycler_home_item_tv_desc).setVisibility(View.GONE);
            helper.getView(R.id.recycler_home_item_bg).setVisibility(View.VISIBLE);
        }
    }

    private void initHeart(BaseViewHolder helper, HomeDataMultipleEntity item) {
        // The heart card uses only the first detail block, without its title. Icon, label and bpm
        // unit are set on every bind because the tile layout is shared with other card types.
        helper.getView(R.id.recycler_home_item_detail_1).setVisibility(View.VISIBLE);
        helper.getView(R.id.recycler_home_item_detail_1_title).setVisibility(View.GONE);
        helper.getView(R.id.recycler_home_item_detail_2).setVisibility(View.GONE);
        helper.getView(R.id.recycler_home_item_detail_3).setVisibility(View.GONE);
        helper.setImageResource(R.id.recycler_home_item_iv, R.mipmap.icon_heartrate);
        helper.setText(R.id.recycler_home_item_tv, mContext.getResources().getString(R.string.heart));
        helper.setText(R.id.recycler_home_item_detail_1_unit, mContext.getResources().getString(R.string.bpm));
        // The item is ignored here: readings come from preferences for the current device, so the
        // card shows no data whenever no device is set or its address is empty.
        BluetoothDevice blebtDevice = HPlusBleManager.get().getBluetoothDevice();
        if (blebtDevice == null || TextUtils.isEmpty(blebtDevice.getAddress())) {
            helper.getView(R.id.recycler_home_item_ll).setVisibility(View.GONE);
            helper.getView(R.id.recycler_home_item_bg).setVisibility(View.VISIBLE);
            helper.getView(R.id.recycler_home_item_bg).setBackgroundResource(R.mipmap.icon_no_data_heart_bg);
            helper.getView(R.id.recycler_home_item_tv_desc).setVisibility(View.GONE);
        } else {
            // The day marker and the readings below are stored under keys built from getAddress().
            long readTime = (long) SPUtils.get(mContext, "real_data", blebtDevice.getAddress() + "_real_time", 0L);
            // Today's marker is the current date string parsed back into millis; the stored marker
            // must equal it exactly.
            long toDayTime = (long) DateUtils.string2Millis(DateUtils.getCurrentDate(new Date()));
            // The casts unbox the stored values, so each default (0L, 0) has to match the type
            // written under that key.
            int heart = (int) SPUtils.get(mContext, "real_data", blebtDevice.getAddress() + "_real_heart", 0);
            long hearttime = (long) SPUtils.get(mContext, "real_data", blebtDevice.getAddress() + "_real_heart_time", 0L);
            // Both conditions must hold. A marker from any other day, the 0L default when nothing
            // is stored, or a heart value of 0 all show the no-data background.
            if (readTime == toDayTime && heart > 0) {
                helper.getView(R.id.recycler_home_item_tv_desc).setVisibility(View.VISIBLE);
                helper.getView(R.id.recycler_home_item_ll).setVisibility(View.VISIBLE);
                helper.getView(R.id.recycler_home_item_bg).setVisibility(View.GONE);
                helper.setText(R.id.recycler_home_item_detail_1_tv, String.valueOf(heart));
                // The stored measurement time is shown as HH:mm:ss through the heart_messure_time
                // template.
                helper.setText(R.id.recycler_home_item_tv_desc, mContext.getString(R.string.heart_messure_time, DateUtils.millis2Time(hearttime, "HH:mm:ss")));
            } else {
                helper.getView(R.id.recycler_home_item_ll).setVisibility(View.GONE);
                helper.getView(R.id.recycler_home_item_bg).setVisibility(View.VISIBLE);
                helper.getView(R.id.recycler_home_item_bg).setBackgroundResource(R.mipmap.icon_no_data_heart_bg);
                helper.getView(R.id.recycler_home_item_tv_desc).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Follows the same device and same-day flow as initHeart, with temperature keys, icon, unit
     * and background; only the float reading and its formatting differ.
     */
    private void initThermometer(BaseViewHolder helper, HomeDataMultipleEntity item) {
        helper.getView(R.id.recycler_home_item_detail_1).setVisibility(View.VISIBLE);
        helper.getView(R.id.recycler_home_item_detail_1_title).setVisibility(View.GONE);
        helper.getView(R.id.recycler_home_item_detail_2).setVisibility(View.GONE);
        helper.getView(R.id.recycler_home_item_detail_3).setVisibility(View.GONE);
        helper.setImageResource(R.id.recycler_home_item_iv, R.mipmap.icon_thermometer);
        helper.setText(R.id.recycler_home_item_tv, mContext.getResources().getString(R.string.thermometer));
        helper.setText(R.id.recycler_home_item_detail_1_unit, mContext.getResources().getString(R.string.wenduunit));
        BluetoothDevice blebtDevice = HPlusBleManager.get().getBluetoothDevice();
        if (blebtDevice == null || TextUtils.isEmpty(blebtDevice.getAddress())) {
            helper.getView(R.id.recycler_home_item_ll).setVisibility(View.GONE);
            helper.getView(R.id.recycler_home_item_bg).setVisibility(View.VISIBLE);
            helper.getView(R.id.recycler_home_item_bg).setBackgroundResource(R.mipmap.icon_no_data_thermometer_bg);
            helper.getView(R.id.recycler_home_item_tv_desc).setVisibility(View.GONE);
        } else {
            long readTime = (long) SPUtils.get(mContext, "real_data", blebtDevice.getAddress() + "_real_time", 0L);
            long toDayTime = (long) DateUtils.string2Millis(DateUtils.getCurrentDate(new Date()));
            // The null check before the cast makes a null result fall back to 0.0f instead of
            // failing on unboxing.
            float thermometer = SPUtils.get(mContext, "real_data", blebtDevice.getAddress() + "_real_thermometer", 0.0f) != null ? (float) SPUtils.get(mContext, "real_data", blebtDevice.getAddress() + "_real_thermometer", 0.0f) : 0.0f;
            long thermometerTime = (long) SPUtils.get(mContext, "real_data", blebtDevice.getAddress() + "_real_thermometer_time", 0L);
            // As with heart rate, a temperature of 0 or below counts as no data even when the day
            // marker matches.
            if (readTime == toDayTime && thermometer > 0) {
                helper.getView(R.id.recycler_home_item_tv_desc).setVisibility(View.VISIBLE);
                helper.getView(R.id.recycler_home_item_ll).setVisibility(View.VISIBLE);
                helper.getView(R.id.recycler_home_item_bg).setVisibility(View.GONE);
                // The value text comes from HexUtil.setformat with 1 as its first argument.
                helper.setText(R.id.recycler_home_item_detail_1_tv, HexUtil.setformat(1, thermometer));

                // The heart measurement-time string is reused for the temperature time.
                helper.setText(R.id.recycler_home_item_tv_desc, mContext.getString(R.string.heart_messure_time, DateUtils.millis2Time(thermometerTime, "HH:mm:ss")));
            } else {
                helper.getView(R.id.recycler_home_item_ll).setVisibility(View.GONE);
                helper.getView(R.id.recycler_home_item_bg).setVisibility(View.VISIBLE);
                helper.getView(R.id.recycler_home_item_bg).setBackgroundResource(R.mipmap.icon_no_data_thermometer_bg);
                helper.getView(R.id.recycler_home_item_tv_desc).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Blood pressure uses two detail blocks, and their titles and units are set only in the data
     * branch.
     */
    private void initBlood(BaseViewHolder helper, HomeDataMultipleEntity item) {
        helper.getView(R.id.recycler_home_item_detail_1).setVisibility(View.VISIBLE);
        helper.getView(R.id.recycler_home_item_detail_2).setVisibility(View.VISIBLE);
        helper.getView(R.id.recycler_home_item_detail_3).setVisibility(View.GONE);
        helper.setImageResource(R.id.recycler_home_item_iv, R.mipmap.icon_bloodpress);
        helper.setText(R.id.recycler_home_item_tv, mContext.getResources().getString(R.string.blood));
        BluetoothDevice blebtDevice = HPlusBleManager.get().getBluetoothDevice();
        if (blebtDevice == null || TextUtils.isEmpty(blebtDevice.getAddress())) {
            helper.getView(R.id.recycler_home_item_ll).setVisibility(View.GONE);
            helper.getView(R.id.recycler_home_item_bg).setVisibility(View.VISIBLE);
            helper.getView(R.id.recycler_home_item_bg).setBackgroundResource(R.mipmap.icon_no_data_blood_bg);
            helper.getView(R.id.recycler_home_item_tv_desc).setVisibility(View.GONE);
        } else {
            long readTime = (long) SPUtils.get(mContext, "real_data", blebtDevice.getAddress() + "_real_time", 0L);
            long toDayTime = (long) DateUtils.string2Millis(DateUtils.getCurrentDate(new Date()));
            int sbpvalue = (int) SPUtils.get(mContext, "real_data", blebtDevice.getAddress() + "_real_SBP", 0);
            int DBPvalue = (int) SPUtils.get(mContext, "real_data", blebtDevice.getAddress() + "_real_DBP", 0);
            long bloodTime = (long) SPUtils.get(mContext, "real_data", blebtDevice.getAddress() + "_real_blood_time", 0L);
            // One value above zero is enough. For example, stored SBP 120 with DBP 0 still shows
            // the card, with a diastolic value of 0.
            if (readTime == toDayTime && (sbpvalue > 0 || DBPvalue > 0)) {
                helper.getView(R.id.recycler_home_item_tv_desc).setVisibility(View.VISIBLE);
                // Detail 1 carries the DBP value and detail 2 the SBP value, matching the
                // diastolic and systolic titles set here.
                helper.setText(R.id.recycler_home_item_detail_1_title, mContext.getString(R.string.diastolic_blood));
                helper.setText(R.id.recycler_home_item_detail_2_title, mContext.getString(R.string.systolic_blood));
                helper.setText(R.id.recycler_home_item_detail_1_unit, mContext.getResources().getString(R.string.mmHg));
                helper.setText(R.id.recycler_home_item_detail_2_unit, mContext.getResources().getString(R.string.mmHg));
                helper.getView(R.id.recycler_home_item_ll).setVisibility(View.VISIBLE);
                helper.getView(R.id.recycler_home_item_bg).setVisibility(View.GONE);
                helper.setText(R.id.recycler_home_item_detail_1_tv, String.valueOf(DBPvalue));
                helper.setText(R.id.recycler_home_item_detail_2_tv, String.valueOf(sbpvalue));
                helper.setText(R.id.recycler_home_item_tv_desc, mContext.getString(R.string.heart_messure_time, DateUtils.millis2Time(bloodTime, "HH:mm:ss")));
            } else {
                helper.getView(R.id.recycler_home_item_ll).setVisibility(View.GONE);
                helper.getView(R.id.recycler_home_item_bg).setVisibility(View.VISIBLE);
                helper.getView(R.id.recycler_home_item_bg).setBackgroundResource(R.mipmap.icon_no_data_blood_bg);
                helper.getView(R.id.recycler_home_item_tv_desc).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Oxygen shows the first detail block only, with its title hidden.
     */
    private void initOxygen(BaseViewHolder helper, HomeDataMultipleEntity item) {
        helper.getView(R.id.recycler_home_item_detail_1).setVisibility(View.VISIBLE);
        helper.getView(R.id.recycler_home_item_detail_1_title).setVisibility(View.GONE);
        helper.getView(R.id.recycler_home_item_detail_2).setVisibility(View.GONE);
        helper.getView(R.id.recycler_home_item_detail_3).setVisibility(View.GONE);
        helper.setImageResource(R.id.recycler_home_item_iv, R.mipmap.icon_oxygen);
        helper.setText(R.id.recycler_home_item_tv, mContext.getResources().getString(R.string.oxygen));
        // Unlike the heart, blood and temperature cards, this reading comes from the item's
        // RealOxygenData payload. The card shows data whenever that payload is present, and there
        // is no device or same-day check.
        if (item.getObject() != null && item.getObject() instanceof RealOxygenData) {
            helper.getView(R.id.recycler_home_item_tv_desc).setVisibility(View.VISIBLE);
            RealOxygenData mData = (RealOxygenData) item.getObject();
            helper.setText(R.id.recycler_home_item_detail_1_unit, "SP02");
            helper.setText(R.id.recycler_home_item_detail_1_tv, "" + mData.getOxygen());
            helper.setText(R.id.recycler_home_item_tv_desc, mContext.getString(R.string.heart_messure_time, DateUtils.millis2Time(mData.getTimestamp(), "HH:mm:ss")));
            helper.getView(R.id.recycler_home_item_ll).setVisibility(View.VISIBLE);
            helper.getView(R.id.recycler_home_item_bg).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.recycler_home_item_ll).setVisibility(View.GONE);
            helper.getView(R.id.recycler_home_item_bg).setVisibility(View.VISIBLE);
            helper.getView(R.id.recycler_home_item_bg).setBackgroundResource(R.mipmap.icon_no_data_oxygen_bg);
            helper.getView(R.id.recycler_home_item_tv_desc).setVisibility(View.GONE);
        }

    }

    /**
     * HRV shows a single value without a title, taken from the item's payload.
     */
    private void initHRV(BaseViewHolder helper, HomeDataMultipleEntity item) {
        helper.getView(R.id.recycler_home_item_detail_1).setVisibility(View.VISIBLE);
        helper.getView(R.id.recycler_home_item_detail_1_title).setVisibility(View.GONE);
        helper.getView(R.id.recycler_home_item_detail_2).setVisibility(View.GONE);
        helper.getView(R.id.recycler_home_item_detail_3).setVisibility(View.GONE);
        helper.setImageResource(R.id.recycler_home_item_iv, R.mipmap.icon_hrv);
        helper.setText(R.id.recycler_home_item_tv, mContext.getResources().getString(R.string.hrv));
        if (item.getObject() != null && item.getObject() instanceof HrvData) {
            helper.getView(R.id.recycler_home_item_tv_desc).setVisibility(View.VISIBLE);
            HrvData mData = (HrvData) item.getObject();
            helper.setText(R.id.recycler_home_item_detail_1_unit, mContext.getResources().getString(R.string.SDNN));
            helper.setText(R.id.recycler_home_item_detail_1_tv, "" + mData.getSDNN());
            // The description is the fixed ecg_hrv_normal_value string and does not depend on the
            // SDNN shown.
            helper.setText(R.id.recycler_home_item_tv_desc, mContext.getString(R.string.ecg_hrv_normal_value));
            helper.getView(R.id.recycler_home_item_ll).setVisibility(View.VISIBLE);
            helper.getView(R.id.recycler_home_item_bg).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.recycler_home_item_ll).setVisibility(View.GONE);
            helper.getView(R.id.recycler_home_item_bg).setVisibility(View.VISIBLE);
            helper.getView(R.id.recycler_home_item_bg).setBackgroundResource(R.mipmap.icon_no_data_hrv_bg);
            helper.getView(R.id.recycler_home_item_tv_desc).setVisibility(View.GONE);
        }

    }

    /**
     * Mirrors initHRV but takes SDNN from an EcgData payload.
     */
    private void initElectrocardiogram(BaseViewHolder helper, HomeDataMultipleEntity item) {
        helper.getView(R.id.recycler_home_item_detail_1).setVisibility(View.VISIBLE);
        helper.getView(R.id.recycler_home_item_detail_2).setVisibility(View.GONE);
        helper.getView(R.id.recycler_home_item_detail_3).setVisibility(View.GONE);
        // Unit visibility is set explicitly here so that only the first unit shows.
        helper.getView(R.id.recycler_home_item_detail_1_unit).setVisibility(View.VISIBLE);
        helper.getView(R.id.recycler_home_item_detail_2_unit).setVisibility(View.GONE);
        helper.getView(R.id.recycler_home_item_detail_3_unit).setVisibility(View.GONE);
        helper.setImageResource(R.id.recycler_home_item_iv, R.mipmap.icon_electrocardiogram);
        helper.setText(R.id.recycler_home_item_tv, mContext.getResources().getString(R.string.electrocardiogram));
        if (item.getObject() != null && item.getObject() instanceof EcgData) {
            helper.getView(R.id.recycler_home_item_tv_desc).setVisibility(View.VISIBLE);
            EcgData mData = (EcgData) item.getObject();
            helper.setText(R.id.recycler_home_item_detail_1_unit, mContext.getResources().getString(R.string.SDNN));
            helper.setText(R.id.recycler_home_item_detail_1_tv, "" + mData.getSDNN());
            helper.setText(R.id.recycler_home_item_tv_desc, mContext.getString(R.string.ecg_hrv_normal_value));
            helper.getView(R.id.recycler_home_item_ll).setVisibility(View.VISIBLE);
            helper.getView(R.id.recycler_home_item_bg).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.recycler_home_item_ll).setVisibility(View.GONE);
            helper.getView(R.id.recycler_home_item_bg).setVisibility(View.VISIBLE);
            helper.getView(R.id.recycler_home_item_bg).setBackgroundResource(R.mipmap.icon_no_data_electrocardiogram_bg);
            helper.getView(R.id.recycler_home_item_tv_desc).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the shared week layout with step labels, fixed figures and the step icon.
     */
    private void initWeekStep(BaseViewHolder helper, HomeDataMultipleEntity item) {
        helper.setText(R.id.week_home_type, mContext.getString(R.string.step));
        helper.setText(R.id.week_home_data_max, "10920");
        helper.setText(R.id.week_home_data_min, "290");
        helper.setText(R.id.week_home_max_unit, mContext.getString(R.string.step_unit));
        helper.setText(R.id.week_home_min_unit, mContext.getString(R.string.step_unit));
        helper.setText(R.id.week_home_avg_data, "平均3405步");
        // Both charts live in the week item layout, so each week method hides the other card's
        // chart before showing its own.
        helper.getView(R.id.calorie_columnChartView).setVisibility(View.GONE);
        helper.setImageResource(R.id.week_home_icon, R.mipmap.icon_step_week);
        ColumnChartView columnChartView = helper.getView(R.id.step_columnChartView);
        columnChartView.setVisibility(View.VISIBLE);
        List<Float> mWeeks = new ArrayList<>();
        mWeeks.add(2000F);
        mWeeks.add(5000F);
        mWeeks.add(3500F);
        mWeeks.add(7000F);
        mWeeks.add(6950F);
        mWeeks.add(1000F);
        mWeeks.add(0F);
        if (item.getObject() != null && (item.getObject() instanceof SleepData)) {

        }
    }

    /**
     * Same as initWeekStep but with consumption labels, calorie units, its own icon and the
     * calorie chart.
     */
    private void initWeekCalorie(BaseViewHolder helper, HomeDataMultipleEntity item) {
        helper.setText(R.id.week_home_type, mContext.getString(R.string.consumption));
        helper.setText(R.id.week_home_data_max, "890");
        helper.setText(R.id.week_home_data_min, "145");
        helper.setText(R.id.week_home_max_unit, mContext.getString(R.string.cal));
        helper.setText(R.id.week_home_min_unit, mContext.getString(R.string.cal));
        helper.setText(R.id.week_home_avg_data, "平均3405卡");
        // The step chart is hidden here because the calorie card shares the week layout with the
        // step card.
        helper.getView(R.id.step_columnChartView).setVisibility(View.GONE);
        helper.setImageResource(R.id.week_home_icon, R.mipmap.icon_consume);
        ColumnChartView columnChartView = helper.getView(R.id.calorie_columnChartView);
        columnChartView.setVisibility(View.VISIBLE);
        List<Float> mWeeks = new ArrayList<>();
        mWeeks.add(2000F);
        mWeeks.add(5000F);
        mWeeks.add(3500F);
        mWeeks.add(7000F);
        mWeeks.add(6950F);
        mWeeks.add(1000F);
        mWeeks.add(0F);
        if (item.getObject() != null && (item.getObject() instanceof SleepData)) {

        }
    }

}
