/*
 * Lets the user pick a time on wheel views and a weekly repeat set, then hands an AlarmClockData
 * back to the calling screen as an activity result. initParams reads an optional existing alarm
 * and its list position, and initView picks 24-hour or 12-hour mode from the system setting.
 * initData then fills the wheel lists, preselects indices from the stored "HH:mm" time and sets
 * listeners that keep mSelectTime, mSelectHour and mSelectMinute current. The repeat set is edited
 * in RepeatActivity and comes back through onActivityResult, and the done button turns the
 * selected indices back into a 24-hour "HH:mm" string.
 */
package fit.hplus.hplusfit.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.base.BaseActivity;
import fit.hplus.hplusfit.bean.daoBean.AlarmClockData;
import fit.hplus.hplusfit.mvp.Contract.AlarmClockReminderContract;
import fit.hplus.hplusfit.mvp.presenter.AlarmClockReminderPresenter;
import fit.hplus.hplusfit.tool.DateUtils;
import fit.hplus.hplusfit.tool.SPUtils;
import fit.hplus.hplusfit.tool.StringUtils;
import fit.hplus.hplusfit.tool.WindowUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * description ：REMIND
 */
public class AddAlarmClockActivity extends BaseActivity<AlarmClockReminderContract.IAlarmClockReminderPresenter>
        implements AlarmClockReminderContract.IAlarmClockReminderView {
    private WheelView mTimeWheelView, mHourWheelView, mMinuteWheelView, mHourAfterWheelView;
    /**
     * In 24-hour mode mHourList holds 00–23; in 12-hour mode it holds 00–12 for the morning wheel,
     * mHourAfterList holds 00–11 for the afternoon wheel and mTimeList holds the two half-day
     * labels.
     */
    private List<String> mTimeList = new ArrayList<>(2), mHourList = new ArrayList<>(), mHourAfterList = new ArrayList<>(), mMinuteList = new ArrayList<>();
    /**
     * mSelectTime is 0 for morning and 1 for afternoon, mSelectHour is an index into whichever
     * hour wheel is in use, and mSelectMinute is an index into mMinuteList, where index equals
     * minute value.
     */
    private int mSelectTime, mSelectHour, mSelectMinute;
    /**
     * Null for a new alarm; when it is set, initData and onClickIvRight take the edit path.
     */
    private AlarmClockData mAlarmClockData;
    private boolean is24Hour;
    /**
     * Index of the edited alarm in the caller's list, returned unchanged in the result so the
     * caller knows which row to replace; 0 for a new alarm.
     */
    private int mPosition;
    private TextView mRepeatTv;
    /**
     * Day flags "1"/"0", indexed Sunday first (index 0), the same order used by the Calendar
     * mapping in initData and by AlarmClockReminderActivity.
     */
    private ArrayList<String> repeatList = new ArrayList<>();
    private static final int REQUEST_REPEAT_MODE = 1001;

    /**
     * The alarm extra is left out when null, so initParams keeps mAlarmClockData null and the
     * screen runs in add mode.
     */
    public static void startAddAlarmClockActivityForResult(Activity activity, AlarmClockData alarmClockData, int position, int
            requestCode) {
        Intent intent = new Intent(activity, AddAlarmClockActivity.class);
        if (alarmClockData != null) {
            intent.putExtra("alarmClock", alarmClockData);
        }
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initParams(Intent intent) {
        super.initParams(intent);
        if (intent != null) {
            AlarmClockData clockData = (AlarmClockData) intent.getSerializableExtra("alarmClock");
            mPosition = intent.getIntExtra("position", 0);
            if (clockData != null) {
                mAlarmClockData = clockData;
            }
        }
    }

    @Override
    protected void initView() {
        mTimeWheelView = findViewById(R.id.time_wheelView);
        mHourWheelView = findViewById(R.id.start_wheelView);
        mMinuteWheelView = findViewById(R.id.end_wheelView);
        mHourAfterWheelView = findViewById(R.id.start_after_wheelView);
        mRepeatTv = findViewById(R.id.repeat_setting_content);

        mIvRight.setImageResource(R.mipmap.ic_done);
        mIvRight.setVisibility(View.VISIBLE);

        findViewById(R.id.repeat_setting_layout).setOnClickListener(this);
        // A missing or empty TIME_12_24 value is treated as 24-hour; only the exact text "24" or
        // emptiness selects it.
        String timeFormat = Settings.System.getString(getContentResolver(), Settings.System.TIME_12_24);
        //true方式为系统使用24小时作为标准时间   否则为12小时
        is24Hour = TextUtils.isEmpty(timeFormat) || timeFormat.equals("24");
    }

    @Override
    protected AlarmClockReminderContract.IAlarmClockReminderPresenter createPresenter() {
        return new AlarmClockReminderPresenter(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_alarm_clock;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Minutes always use 00–59; hour lists depend on the mode.
        if (is24Hour) {
            for (int i = 0; i < 24; i++) {
                this.mHourList.add(String.format(Locale.getDefault(), "%02d", i));
            }
        } else {
            this.mTimeList.add(getString(R.string.morning));
            this.mTimeList.add(getString(R.string.afternoon));
            for (int i = 0; i < 13; i++) {
                this.mHourList.add(String.format(Locale.getDefault(), "%02d", i));
            }
            for (int i = 0; i < 12; i++) {
                this.mHourAfterList.add(String.format(Locale.getDefault(), "%02d", i));
            }
        }
        for (int i = 0; i < 60; i++) {
            this.mMinuteList.add(String.format(Locale.getDefault(), "%02d", i));
        }
        if (mAlarmClockData != null) {
            setToolbarTitle(getString(R.string.edit_alarm_clock));
            String timeString = mAlarmClockData.getTime();
            if (is24Hour) {
                // 24-hour mode looks up the hour text, so "07:05" finds "07" at index 7.
                mSelectHour = mHourList.indexOf(timeString.split(":")[0]);
            } else {
                // 12-hour mode counts hours up to 12 as morning and selects the same index in
                // mHourList; later hours select index hour − 12 on the afternoon wheel. Example:
                // "15:30" gives mSelectTime 1 and mSelectHour 3, and saving restores 3 + 12 = 15.
                mSelectTime = (Integer.parseInt(timeString.split(":")[0]) <= 12) ? 0 : 1;
                mSelectHour = (mSelectTime == 0) ? mHourList.indexOf(timeString.split(":")[0]) :
                        (Integer.parseInt(timeString.split(":")[0]) - 12);
            }

            // Minute text matches a "%02d" entry, so "30" maps to index 30.
            mSelectMinute = mMinuteList.indexOf(timeString.split(":")[1]);
            // The stored cycle string is decoded into day flags, and the summary text is built
            // from them.
            repeatList = StringUtils.getWeekCharNumber(mAlarmClockData.getCycle());
            mRepeatTv.setText(StringUtils.getRepeatData(mContext, repeatList));
        } else {
            setToolbarTitle(getString(R.string.add_alarm_clock));
            // A new alarm starts from the flags decoded from an empty cycle; today's flag is set
            // at the end of initData.
            repeatList = StringUtils.getWeekCharNumber("");
        }
        // The hour and minute wheels use 9/10 dp text, while the half-day wheel gets the smaller
        // 6/7 dp style.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.textColor = ContextCompat.getColor(mContext, R.color.color_888888);
        style.textSize = WindowUtils.dipToPx(mContext, 9.0F);
        style.selectedTextColor = ContextCompat.getColor(mContext, R.color.color_2A2A2A);
        style.selectedTextSize = WindowUtils.dipToPx(mContext, 10.0F);
        WheelView.WheelViewStyle styleAfter = new WheelView.WheelViewStyle();
        styleAfter.textColor = ContextCompat.getColor(mContext, R.color.color_888888);
        styleAfter.textSize = WindowUtils.dipToPx(mContext, 6.0F);
        styleAfter.selectedTextColor = ContextCompat.getColor(mContext, R.color.color_2A2A2A);
        styleAfter.selectedTextSize = WindowUtils.dipToPx(mContext, 7.0F);
        mHourWheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        mHourWheelView.setWheelData(mHourList);
        mHourWheelView.setSelection(mSelectHour);
        mHourWheelView.setStyle(style);
        mHourWheelView.setSkin(WheelView.Skin.None);
        // The listener stores the wheel index, not the hour value; onClickIvRight converts it.
        mHourWheelView.setOnWheelItemSelectedListener((position, o) -> {
            mSelectHour = position;
            Log.e(this.getClass().getSimpleName(), "mHourWheelView = " +
                    mSelectHour);
        });
        mMinuteWheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        mMinuteWheelView.setWheelData(mMinuteList);
        mMinuteWheelView.setSelection(mSelectMinute);
        mMinuteWheelView.setStyle(style);
        mMinuteWheelView.setSkin(WheelView.Skin.None);
        mMinuteWheelView.setOnWheelItemSelectedListener((position, o) -> mSelectMinute = position);
        if (!is24Hour) {
            mHourAfterWheelView.setWheelAdapter(new ArrayWheelAdapter(this));
            mHourAfterWheelView.setWheelData(mHourAfterList);
            mHourAfterWheelView.setSelection(mSelectHour);
            mHourAfterWheelView.setStyle(style);
            mHourAfterWheelView.setSkin(WheelView.Skin.None);
            mHourAfterWheelView.setOnWheelItemSelectedListener((position, o) -> {
                mSelectHour = position;
                Log.e(this.getClass().getSimpleName(), "mHourAfterWheelView = " +
                        mSelectHour);
            });
            mTimeWheelView.setWheelAdapter(new ArrayWheelAdapter(this));
            mTimeWheelView.setWheelData(mTimeList);
            mTimeWheelView.setSelection(mSelectTime);
            mTimeWheelView.setStyle(styleAfter);
            mTimeWheelView.setSkin(WheelView.Skin.None);
            // Switching halves swaps which hour wheel is visible and takes mSelectHour from the
            // wheel that is now shown.
            mTimeWheelView.setOnWheelItemSelectedListener((position, o) -> {
                if (position == 0) {
                    this.mHourWheelView.setVisibility(View.VISIBLE);
                    this.mHourAfterWheelView.setVisibility(View.INVISIBLE);
                    mSelectHour = this.mHourWheelView.getCurrentPosition();
                } else {
                    this.mHourWheelView.setVisibility(View.INVISIBLE);
                    this.mHourAfterWheelView.setVisibility(View.VISIBLE);
                    mSelectHour = this.mHourAfterWheelView.getCurrentPosition();
                }
                mSelectTime = position;
            });
        } else {
            // In 24-hour mode the half-day wheel is removed from the layout and only
            // mHourWheelView supplies the hour.
            mTimeWheelView.setVisibility(View.GONE);
            mHourAfterWheelView.setVisibility(View.INVISIBLE);
        }
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so selDay − 1 is the Sunday-first flag
        // index; on a Wednesday selDay is 4 and flag 3 is set.
        int selDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // A new alarm starts on today's day; an edited one keeps its stored cycle.
        if (mAlarmClockData == null) {
            repeatList.set(selDay - 1, "1");
        }
    }

    @Override
    public void onClickView(View view) {
        super.onClickView(view);
        if (view.getId() == R.id.repeat_setting_layout) {
            // The current flags are passed in so the repeat screen opens with them already ticked.
            RepeatActivity.startRepeatActivityForResult(this, repeatList, REQUEST_REPEAT_MODE);
        }
    }

    @Override
    protected void onClickIvRight() {
        super.onClickIvRight();
        // Saving needs a connected band; otherwise only a toast is shown and the screen stays
        // open.
        if (HPlusBleManager.get().isConnected()) {
            // For a new alarm every field is filled here: remind "0", mid 0, upload "0" and the
            // MAC stored under "device_address", or an empty string if none is stored.
            if (mAlarmClockData == null) {
                mAlarmClockData = new AlarmClockData();
                mAlarmClockData.setRemind("0");
                if (is24Hour) {
                    mAlarmClockData.setTime(String.format(Locale.getDefault(), "%02d", mSelectHour) + ":" + mMinuteList.get(mSelectMinute));
                } else {
                    // The hour index becomes a 24-hour value by adding 12 for the afternoon, so
                    // afternoon index 3 with minute index 30 gives "15:30".
                    mAlarmClockData.setTime(String.format(Locale.getDefault(), "%02d", mSelectTime == 0 ? mSelectHour : mSelectHour + 12) +
                            ":" + mMinuteList.get(mSelectMinute));
                }
                mAlarmClockData.setCycle(StringUtils.copyStringArray(repeatList));
                mAlarmClockData.setMac((String) SPUtils.get(mContext, "device_address", ""));
                mAlarmClockData.setMid(0);
                // The alarm is switched on ("1") when at least one day flag is "1", and off ("0")
                // when none is.
                boolean isOpen = false;
                for (String s : repeatList) {
                    if (s.equals("1")) {
                        isOpen = true;
                        break;
                    }
                }

                mAlarmClockData.setType(isOpen ? "1" : "0");
                if (is24Hour) {
                    // alarm_time is the string DateUtils.getCurrentTime gives for the present
                    // date, a space, then the same HH:mm as time.
                    mAlarmClockData.setAlarm_time(DateUtils.getCurrentTime(new Date()) + " " + String.format(Locale.getDefault(), "%02d", mSelectHour) + ":" + mMinuteList.get(mSelectMinute));
                } else {
                    mAlarmClockData.setAlarm_time(DateUtils.getCurrentTime(new Date()) + " " + String.format(Locale.getDefault(), "%02d",
                            mSelectTime == 0 ? mSelectHour : mSelectHour + 12) + ":" + mMinuteList.get(mSelectMinute));
                }
                mAlarmClockData.setUpload("0");
            } else {
                // The edit path rewrites only alarm_time, cycle and time; type, mac, remind and
                // the other stored fields keep their old values.
                if (is24Hour) {
                    mAlarmClockData.setAlarm_time(DateUtils.getCurrentTime(new Date()) + " " + String.format(Locale.getDefault(), "%02d", mSelectHour) + ":" + mMinuteList.get(mSelectMinute));
                } else {
                    mAlarmClockData.setAlarm_time(DateUtils.getCurrentTime(new Date()) + " " + String.format(Locale.getDefault(), "%02d",
                            mSelectTime == 0 ? mSelectHour : mSelectHour + 12) + ":" + mMinuteList.get(mSelectMinute));
                }
                mAlarmClockData.setCycle(StringUtils.copyStringArray(repeatList));
                if (is24Hour) {
                    mAlarmClockData.setTime(String.format(Locale.getDefault(), "%02d", mSelectHour) + ":" + mMinuteList.get(mSelectMinute));
                } else {
                    mAlarmClockData.setTime(String.format(Locale.getDefault(), "%02d", mSelectTime == 0 ? mSelectHour : mSelectHour + 12) +
                            ":" + mMinuteList.get(mSelectMinute));
                }
            }
            // Nothing is sent to the band or stored here; the record and its position go back to
            // the caller through setResult, and the caller sends and saves it.
            Toast.makeText(mContext, R.string.save_success, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("alarmClock", mAlarmClockData);
            intent.putExtra("position", mPosition);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(mContext, R.string.please_connect_device_first, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REPEAT_MODE && resultCode == RESULT_OK && data != null) {
            // The repeat screen returns its flags under "data"; a null or empty list keeps the
            // current flags. repeatList is cleared and refilled, so the same list object stays in
            // use.
            ArrayList<String> mRepeatList = data.getStringArrayListExtra("data");
            if (mRepeatList != null && mRepeatList.size() > 0) {
                repeatList.clear();
                repeatList.addAll(mRepeatList);
                mRepeatTv.setText(StringUtils.getRepeatData(mContext, repeatList));
            }
        }
    }

    @Override
    public void onResponseSaveResultSuccess() {

    }

    /**
     * On the presenter's success callback the record is returned and the screen closes; unlike
     * onClickIvRight, this result carries no position extra.
     */
    @Override
    public void onResponseSaveResultSuccess(AlarmClockData alarmClockData) {
        Toast.makeText(mContext, R.string.save_success, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("alarmClock", alarmClockData);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResponseSaveResultFail() {
        // On failure the screen stays open so the user can retry.
        Toast.makeText(mContext, R.string.save_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponseAlarmClockDataList(List<AlarmClockData> alarmClockData) {

    }
}
