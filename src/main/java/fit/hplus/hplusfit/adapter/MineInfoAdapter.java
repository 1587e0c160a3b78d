/*
 * Builds the rows of a profile and settings list from MineInfo entries, where each entry's id
 * picks a layout and its type picks which value is shown. convert() sends each row to one bind
 * method by view type; values come from UserManager's current user record, SPUtils preferences,
 * the Bluetooth manager or an override object carried on the entry. Switch rows write their new
 * state back, either by storing the user record and sending a device command, or by handing the
 * change to the CommonMineContract view. Only the types with a bind method get content; the space,
 * text, empty and unregistered-type rows show their layout as inflated.
 */
package fit.hplus.hplusfit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.bean.MineInfo;
import fit.hplus.hplusfit.bean.daoBean.UserInfo;
import fit.hplus.hplusfit.common.CommonConstant;
import fit.hplus.hplusfit.common.UserManager;
import fit.hplus.hplusfit.mvp.Contract.CommonMineContract;
import fit.hplus.hplusfit.tool.CleanDataUtils;
import fit.hplus.hplusfit.tool.ImageUtil;
import fit.hplus.hplusfit.tool.SPUtils;
import fit.hplus.hplusfit.widgets.CircleImageView;
import fit.hplus.hplusfit.widgets.SwitchButton;

import java.util.List;

/**
 * Multi-type list adapter whose rows share one BaseViewHolder type and differ only by layout, so
 * every bind method must touch only view ids that exist in its own layout.
 */
public class MineInfoAdapter extends BaseQuickAdapter<MineInfo, BaseViewHolder> {

    /**
     * These values serve both as MineInfo ids and as view types; an entry whose id equals 0 gets
     * the empty-view layout.
     */
    public static final int TYPE_MINE_EMPTY = 0;
    public static final int TYPE_MINE_TITLE = 10001;
    public static final int TYPE_MINE_ITEM = 10002;
    public static final int TYPE_MINE_SPACE = 10003;
    public static final int TYPE_MINE_ITEM_HEAD_ICON = 10004;
    public static final int TYPE_MINE_DEVICE_HEADER = 10005;
    public static final int TYPE_MINE_CHILD_ITEM = 10006;
    public static final int TYPE_MINE_CONTENT_TEXT = 10007;
    public static final int TYPE_MINE_UNIT_SET = 10008;
    public static final int TYPE_MINE_UNREGIST = 10009;

    /**
     * Receives the toggles that need more than a stored flag (notification, alarm, sedentary
     * reminder); it may be null, and then those toggles change only the switch on screen.
     */
    private CommonMineContract.ICommonMineView mineView;

    /**
     * The context is kept in the inherited mContext field because every bind method uses it for
     * strings, colors, preferences and resource lookups.
     */
    public MineInfoAdapter(Context context, List<MineInfo> data, CommonMineContract.ICommonMineView mineView) {
        super(data);
        this.mContext = context;
        this.mineView = mineView;

        // The view type of a row is the entry's id, not its type field; the type field is read
        // later inside the bind methods to choose what data to show.
        setMultiTypeDelegate(new MultiTypeDelegate<MineInfo>() {
            @Override
            protected int getItemType(MineInfo info) {
                return info.getId();
            }
        });
        // Each id used in the data must be registered here with a layout, otherwise the delegate
        // cannot inflate a row for it.
        getMultiTypeDelegate().registerItemType(TYPE_MINE_ITEM, R.layout.mine_info_content)
                .registerItemType(TYPE_MINE_TITLE, R.layout.mine_header_icon)
                .registerItemType(TYPE_MINE_SPACE, R.layout.mine_info_space)
                .registerItemType(TYPE_MINE_ITEM_HEAD_ICON, R.layout.mine_item_header_icon)
                .registerItemType(TYPE_MINE_DEVICE_HEADER, R.layout.mine_device_header)
                .registerItemType(TYPE_MINE_CHILD_ITEM, R.layout.mine_child_item)
                .registerItemType(TYPE_MINE_CONTENT_TEXT, R.layout.mine_logut)
                .registerItemType(TYPE_MINE_UNIT_SET, R.layout.mine_unit_set_item)
                .registerItemType(TYPE_MINE_EMPTY, R.layout.adapter_empty_view);

    }

    /**
     * Called by the base adapter for each row being shown; types with no branch here (space,
     * empty, logout text) need no data, so their layout is left as inflated.
     */
    @Override
    protected void convert(BaseViewHolder helper, MineInfo item) {

        if (helper.getItemViewType() == TYPE_MINE_ITEM) {
            initMineItem(helper, item);
        } else if (helper.getItemViewType() == TYPE_MINE_ITEM_HEAD_ICON) {
            initHeaderIconItem(helper, item);
        } else if (helper.getItemViewType() == TYPE_MINE_CHILD_ITEM) {
            initChildItem(helper, item);
        } else if (helper.getItemViewType() == TYPE_MINE_DEVICE_HEADER) {
            initDeviceHeaderItem(helper, item);
        } else if (helper.getItemViewType() == TYPE_MINE_TITLE) {
            initHeaderTitleItem(helper, item);
        } else if (helper.getItemViewType() == TYPE_MINE_UNIT_SET) {
            initUnitSetItem(helper, item);
        }
    }

    /**
     * Top header: shows the user's avatar and nickname only when the stored login flag is true;
     * otherwise a placeholder and the login prompt are shown even if a user record holds an icon.
     */
    private void initHeaderTitleItem(BaseViewHolder helper, MineInfo item) {

        // The icon is stored as a Base64 string and decoded into a bitmap below only when it is
        // not empty.
        String userIconBase64 = UserManager.get().getUserInfo().getUserIcon();
        CircleImageView imageView = helper.getView(R.id.mine_header_icon_iv);
        imageView.setFocusable(true);
        imageView.requestFocus();

        // The login flag defaults to false, so a missing preference is treated as logged out.
        if ((Boolean) SPUtils.get(mContext, "is_login", false)) {
            if (!TextUtils.isEmpty(userIconBase64)) {
                imageView.setImageBitmap(ImageUtil.convertStringToBitmap(userIconBase64));
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_oval_mine_icon));
            }
            helper.setText(R.id.mine_header_name, UserManager.get().getUserInfo().getNickname());
        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_oval_mine_icon));
            helper.setText(R.id.mine_header_name, mContext.getString(R.string.please_login_first));
        }

    }

    /**
     * Binds the general content row: label and icon are looked up by resource name, five optional
     * parts are shown or hidden from the entry's flags, then a branch on the entry type fills the
     * value text or wires the switch.
     */
    private void initMineItem(BaseViewHolder helper, MineInfo info) {

        // getIdentifier turns the stored string name into a resource id at run time; if no string
        // by that name exists it returns 0 and getString then throws, so every resId put in the
        // data must be a real string resource name.
        if (!TextUtils.isEmpty(info.getResId())) {
            helper.setText(R.id.mine_content, mContext.getString(mContext.getResources().getIdentifier(info.getResId(),
                    "string", mContext.getPackageName())));
        }

        // Visibility is set both ways on every bind, so a reused holder never keeps parts shown
        // for a different entry.
        helper.getView(R.id.iv_icon).setVisibility(info.isShowIcon() ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv_right).setVisibility(info.isShowRight() ? View.VISIBLE : View.GONE);
        helper.getView(R.id.mine_content_data).setVisibility(info.isShowData() ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv_line).setVisibility(info.isShowLine() ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv_content_switch).setVisibility(info.isShowSwitchButton() ? View.VISIBLE : View.GONE);

        // The icon name is resolved against the mipmap resources, not drawables.
        if (!TextUtils.isEmpty(info.getIconResId())) {
            helper.setImageResource(R.id.iv_icon, mContext.getResources().getIdentifier(info.getIconResId(),
                    "mipmap", mContext.getPackageName()));
        }

        // 昵称
        if (info.getType() == CommonConstant.TYPE_MINE_NAME) {
            helper.setTextColor(R.id.mine_content, mContext.getResources().getColor(R.color.color_888888));
            helper.setTextColor(R.id.mine_content_data, mContext.getResources().getColor(R.color.color_2A2A2A));

            helper.setText(R.id.mine_content_data, UserManager.get().getUserInfo().getNickname());
            // 性别
        } else if (info.getType() == CommonConstant.TYPE_MINE_SEX) {
            helper.setTextColor(R.id.mine_content, mContext.getResources().getColor(R.color.color_888888));
            helper.setTextColor(R.id.mine_content_data, mContext.getResources().getColor(R.color.color_2A2A2A));

            // The gender flag maps true to the male label and false to the female label.
            String data = UserManager.get().getUserInfo().getGender() ? mContext.getString(R.string.male) : mContext.getString(R.string.Female);
            helper.setText(R.id.mine_content_data, data);
            // 出生年份
        } else if (info.getType() == CommonConstant.TYPE_MINE_BIRTH) {
            helper.setTextColor(R.id.mine_content, mContext.getResources().getColor(R.color.color_888888));
            helper.setTextColor(R.id.mine_content_data, mContext.getResources().getColor(R.color.color_2A2A2A));

            // Concatenating with an empty string turns the stored birth year number into text, for
            // example 1990 becomes "1990".
            String data = UserManager.get().getUserInfo().getBirthyear() + "";
            helper.setText(R.id.mine_content_data, data);
            // 身高
        } else if (info.getType() == CommonConstant.TYPE_MINE_HEIGHT) {
            helper.setTextColor(R.id.mine_content, mContext.getResources().getColor(R.color.color_888888));
            helper.setTextColor(R.id.mine_content_data, mContext.getResources().getColor(R.color.color_2A2A2A));

            String data = UserManager.get().getUserInfo().getHeight() + mContext.getString(R.string.cm);
            helper.setText(R.id.mine_content_data, data);
            // 体重
        } else if (info.getType() == CommonConstant.TYPE_MINE_WEIGHT) {
            helper.setTextColor(R.id.mine_content, mContext.getResources().getColor(R.color.color_888888));
            helper.setTextColor(R.id.mine_content_data, mContext.getResources().getColor(R.color.color_2A2A2A));

            String data = UserManager.get().getUserInfo().getWeight() + mContext.getString(R.string.kg);
            helper.setText(R.id.mine_content_data, data);

            // 展腕亮屏
        } else if (info.getType() == CommonConstant.TYPE_MINE_RAISE_HAND) {
            // The stored state is applied first and the listener attached after, so this initial
            // setChecked does not run this row's listener.
            SwitchButton mSwitchBtn = helper.getView(R.id.iv_content_switch);
            mSwitchBtn.setChecked(UserManager.get().getUserInfo().getRaiseHandSwitch());
            mSwitchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // The user record is read fresh inside the listener rather than captured at bind
                // time, so the change is applied to the current record; it is stored first and
                // then the wrist-raise command is sent to the device.
                UserInfo userInfo2 = UserManager.get().getUserInfo();
                userInfo2.setRaiseHandSwitch(isChecked);
                UserManager.get().updateUserInfo(userInfo2);
                HPlusBleManager.get().getSendCommand().sendTurnWristScreenCommand(isChecked);
            });

        } else if (info.getType() == CommonConstant.TYPE_MINE_NOTIFICATION_SWITCH) {
            SwitchButton mSwitchBtn = helper.getView(R.id.iv_content_switch);
            // Unlike the other switches, this state comes from a preference that defaults to off,
            // and the change is passed to the view instead of being stored here.
            mSwitchBtn.setChecked((Boolean) SPUtils.get(mContext, "notification_switch_open", false));
            mSwitchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {

                if (mineView != null) {
                    mineView.openNotification(info, isChecked);
                }
            });
            // 全天心率
        } else if (info.getType() == CommonConstant.TYPE_MINE_ALL_DAY_HEART_SWITCH) {
            SwitchButton mSwitchBtn = helper.getView(R.id.iv_content_switch);
            mSwitchBtn.setChecked(UserManager.get().getUserInfo().getAllDayHeartSwitch());
            mSwitchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Same order as the wrist-raise switch: update the record, store it, then send the
                // all-day heart rate command.
                UserInfo userInfo1 = UserManager.get().getUserInfo();
                userInfo1.setAllDayHeartSwitch(isChecked);
                UserManager.get().updateUserInfo(userInfo1);
                HPlusBleManager.get().getSendCommand().sendHeartAllDay(isChecked);
            });
            // 勿扰模式
        } else if (info.getType() == CommonConstant.TYPE_MINE_DISTURB_MODE) {
            SwitchButton mSwitchBtn = helper.getView(R.id.iv_content_switch);
            mSwitchBtn.setChecked(UserManager.get().getUserInfo().getDisturbModeSwitch());
            mSwitchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {

                // This toggle only updates and stores the user record; no device command is sent
                // from here.
                UserInfo userInfo = UserManager.get().getUserInfo();
                userInfo.setDisturbModeSwitch(isChecked);
                UserManager.get().updateUserInfo(userInfo);

            });

        } else if (info.getType() == CommonConstant.TYPE_MINE_FAT_INDEX) {
            helper.setTextColor(R.id.mine_content_data, mContext.getResources().getColor(R.color.color_888888));

            helper.setText(R.id.mine_content_data, "20:1");

        } else if (info.getType() == CommonConstant.TYPE_MINE_FAT_HEART) {
            helper.setTextColor(R.id.mine_content_data, mContext.getResources().getColor(R.color.color_888888));

            helper.setText(R.id.mine_content_data, "180次/分");

        } else if (info.getType() == CommonConstant.TYPE_MINE_MAX_OXYGEN) {
            helper.setTextColor(R.id.mine_content_data, mContext.getResources().getColor(R.color.color_888888));

            helper.setText(R.id.mine_content_data, "30%");

        } else if (info.getType() == CommonConstant.TYPE_MINE_PHYSICAL_RECOVERY_TIME) {
            helper.setTextColor(R.id.mine_content_data, mContext.getResources().getColor(R.color.color_888888));

            helper.setText(R.id.mine_content_data, "20分钟");

            // 固件版本
        } else if (info.getType() == CommonConstant.TYPE_MINE_FIRMWARE_VERSION) {
            helper.setTextColor(R.id.mine_content_data, mContext.getResources().getColor(R.color.color_888888));

            // The firmware version is stored as text; a value of at least two characters with no
            // dot gets a dot after its first character, so "110" becomes "1.10" and "211" becomes
            // "2.11".
            String version = (String) SPUtils.get(mContext, "firmware_version", "1.10");
            if (version.length() >= 2 && !version.contains(".")) {
                version = version.substring(0, 1) + "." + version.substring(1);
                helper.setText(R.id.mine_content_data, version);
            } else {
                // Values that already contain a dot, such as the default "1.10", and one-character
                // values such as "5" are shown as stored.
                helper.setText(R.id.mine_content_data, (String) SPUtils.get(mContext, "firmware_version", "1.10"));
            }
            // 亮屏时间
        } else if (info.getType() == CommonConstant.TYPE_MINE_KEEP_SCREEN_TIME) {
            helper.setTextColor(R.id.mine_content_data, mContext.getResources().getColor(R.color.color_888888));
            // The stored keep-screen time is shown as a number followed by "s", for example 5
            // gives "5s".
            helper.setText(R.id.mine_content_data, UserManager.get().getUserInfo().getKeepScreenTime() + "s");

            // 步数目标（值赋值）
        } else if (info.getType() == CommonConstant.TYPE_MINE_STEP_GOAL) {

            // A number carried on the entry takes priority over the stored goal, so the caller can
            // show a freshly picked value before the user record is updated; instanceof also
            // covers the null case.
            if (info.getObject() != null && info.getObject() instanceof Integer) {
                helper.setText(R.id.mine_content_data, info.getObject() + mContext.getString(R.string.step_unit));
            } else {
                helper.setText(R.id.mine_content_data, UserManager.get().getUserInfo().getStepGoal() + mContext.getString(R.string.step_unit));
            }
            // 睡眠时间选择
        } else if (info.getType() == CommonConstant.TYPE_MINE_SLEEP_GOAL) {
            String data = UserManager.get().getUserInfo().getSleepGoalHour() + mContext.getString(R.string.hour_unit) +
                    UserManager.get().getUserInfo().getSleepGoalMinute() + mContext.getString(R.string.minute_unit);
            // Hours and minutes are shown with their units in that order, so a goal of 7 and 30
            // reads as 7, the hour unit, 30, the minute unit.
            helper.setText(R.id.mine_content_data, UserManager.get().getUserInfo().getSleepGoalHour() + mContext.getString(R.string.hour_unit) +
                    UserManager.get().getUserInfo().getSleepGoalMinute() + mContext.getString(R.string.minute_unit));
            // 闹钟时间选择
        } else if (info.getType() == CommonConstant.TYPE_MINE_ALARM_CLOCK_SET_DATA) {
            helper.setTextColor(R.id.mine_content_data, mContext.getResources().getColor(R.color.color_2A2A2A));
            // A string carried on the entry is shown as is; otherwise the morning flag picks the
            // morning or afternoon label, followed by a space and the stored alarm time text.
            if (info.getObject() != null && info.getObject() instanceof String) {
                helper.setText(R.id.mine_content_data, (String) info.getObject());
            } else {
                String data = (UserManager.get().getUserInfo().getIsAlarmClockDataMorning() ? mContext.getString(R.string.morning) : mContext.getString(R.string.afternoon)) +
                        " " + UserManager.get().getUserInfo().getAlarmClockData();
                helper.setText(R.id.mine_content_data, data);
            }
            // 闹钟开关
        } else if (info.getType() == CommonConstant.TYPE_MINE_ALARM_CLOCK_SWITCH) {
            SwitchButton mSwitchBtn = helper.getView(R.id.iv_content_switch);
            // The alarm and sedentary switches only report the new state to the view; storing it
            // and any device command are left to that view.
            mSwitchBtn.setChecked(UserManager.get().getUserInfo().getAlarmClockSwitch());
            mSwitchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (mineView != null) {
                    mineView.updateAlarmClockOpen(isChecked);
                }
            });
            // 久坐提醒开关
        } else if (info.getType() == CommonConstant.TYPE_MINE_SEDENTARY_REMINDER_SWITCH) {
            SwitchButton mSwitchBtn = helper.getView(R.id.iv_content_switch);
            mSwitchBtn.setChecked(UserManager.get().getUserInfo().getSedentaryReminderSwitch());
            mSwitchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (mineView != null) {
                    mineView.updateSedentaryOpen(isChecked);
                }
            });
            // 久坐提醒开始时间
        } else if (info.getType() == CommonConstant.TYPE_MINE_SEDENTARY_REMINDER_START_TIME) {
            helper.setTextColor(R.id.mine_content_data, mContext.getResources().getColor(R.color.color_2A2A2A));
            // Start and end time rows follow the alarm row's rule: a string override first,
            // otherwise the morning or afternoon label plus the stored time text.
            if (info.getObject() != null && info.getObject() instanceof String) {
                helper.setText(R.id.mine_content_data, (String) info.getObject());
            } else {
                String data = (UserManager.get().getUserInfo().getIsSedentaryReminderStartTimeMorning() ? mContext.getString(R.string.morning) : mContext.getString(R.string.afternoon)) + " " +
                        UserManager.get().getUserInfo().getSedentaryReminderStartTime();
                helper.setText(R.id.mine_content_data, data);
            }
            // 久坐提醒结束时间
        } else if (info.getType() == CommonConstant.TYPE_MINE_SEDENTARY_REMINDER_END_TIME) {
            helper.setTextColor(R.id.mine_content_data, mContext.getResources().getColor(R.color.color_2A2A2A));
            if (info.getObject() != null && info.getObject() instanceof String) {
                helper.setText(R.id.mine_content_data, (String) info.getObject());
            } else {
                String data = (UserManager.get().getUserInfo().getIsSedentaryReminderEndTimeMorning() ? mContext.getString(R.string.morning) : mContext.getString(R.string.afternoon)) + " " +
                        UserManager.get().getUserInfo().getSedentaryReminderEndTime();
                helper.setText(R.id.mine_content_data, data);
            }
            // 久坐提醒间隔
        } else if (info.getType() == CommonConstant.TYPE_MINE_SEDENTARY_REMINDER_INTERVAL) {
            helper.setTextColor(R.id.mine_content_data, mContext.getResources().getColor(R.color.color_2A2A2A));
            // The interval is a minute count; an Integer override such as 45 is shown as 45
            // followed by the minute unit.
            if (info.getObject() != null && info.getObject() instanceof Integer) {
                helper.setText(R.id.mine_content_data, info.getObject() + mContext.getString(R.string.minute_unit));
            } else {
                helper.setText(R.id.mine_content_data, UserManager.get().getUserInfo().getSedentaryReminderInterval() + mContext.getString(R.string.minute_unit));
            }

            // 步行目标
        } else if (info.getType() == CommonConstant.TYPE_MINE_WALK) {
            if (info.getObject() != null && info.getObject() instanceof Integer) {
                helper.setText(R.id.mine_content_data, info.getObject() + mContext.getString(R.string.step_unit));
            } else {
                helper.setText(R.id.mine_content_data, UserManager.get().getUserInfo().getWalkGoal() + mContext.getString(R.string.step_unit));
            }

            // 跑步目标
        } else if (info.getType() == CommonConstant.TYPE_MINE_RUN) {
            // Run and ride goals take their unit from the metric preference, which defaults to
            // true, so with no preference saved the kilometer label is used and the miles label
            // only when it is false.
            if (info.getObject() != null && info.getObject() instanceof Integer) {
                helper.setText(R.id.mine_content_data, info.getObject() +
                        ((Boolean) SPUtils.get(mContext, "metric", true) ? mContext.getString(R.string.kilometer) : mContext.getString(R.string.miles)));
            } else {
                helper.setText(R.id.mine_content_data, UserManager.get().getUserInfo().getRunGoal() +
                        ((Boolean) SPUtils.get(mContext, "metric", true) ? mContext.getString(R.string.kilometer) : mContext.getString(R.string.miles)));
            }

            // 爬升目标
        } else if (info.getType() == CommonConstant.TYPE_MINE_CLIMB) {
            if (info.getObject() != null && info.getObject() instanceof Integer) {
                helper.setText(R.id.mine_content_data, info.getObject() + mContext.getString(R.string.step_unit));
            } else {
                helper.setText(R.id.mine_content_data, UserManager.get().getUserInfo().getClimbGoal() + mContext.getString(R.string.step_unit));
            }

            // 骑行目标
        } else if (info.getType() == CommonConstant.TYPE_MINE_RIDING) {
            if (info.getObject() != null && info.getObject() instanceof Integer) {
                helper.setText(R.id.mine_content_data, info.getObject() +
                        ((Boolean) SPUtils.get(mContext, "metric", true) ? mContext.getString(R.string.kilometer) : mContext.getString(R.string.miles)));
            } else {
                helper.setText(R.id.mine_content_data, UserManager.get().getUserInfo().getRideGoal() +
                        ((Boolean) SPUtils.get(mContext, "metric", true) ? mContext.getString(R.string.kilometer) : mContext.getString(R.string.miles)));
            }

            // 游泳目标
        } else if (info.getType() == CommonConstant.TYPE_MINE_SWIM) {
            // Swim goals use the circle unit, while walk, climb and indoor run goals use the step
            // unit.
            if (info.getObject() != null && info.getObject() instanceof Integer) {
                helper.setText(R.id.mine_content_data, info.getObject() + mContext.getString(R.string.circle));
            } else {
                helper.setText(R.id.mine_content_data, UserManager.get().getUserInfo().getSwimGoal() + mContext.getString(R.string.circle));
            }

            // 室内跑目标
        } else if (info.getType() == CommonConstant.TYPE_MINE_INDOOR_RUN) {
            if (info.getObject() != null && info.getObject() instanceof Integer) {
                helper.setText(R.id.mine_content_data, info.getObject() + mContext.getString(R.string.step_unit));
            } else {
                helper.setText(R.id.mine_content_data, UserManager.get().getUserInfo().getIndoorRunGoal() + mContext.getString(R.string.step_unit));
            }
        } else if (info.getType() == CommonConstant.TYPE_CLEAN_APP_CACHE) {

            helper.setTextColor(R.id.mine_content_data, mContext.getResources().getColor(R.color.color_888888));

            // Measuring the cache size can throw; the exception is only printed, and the value
            // text keeps whatever the view already held.
            try {
                String totalCacheSize = CleanDataUtils.getTotalCacheSize(mContext);
                helper.setText(R.id.mine_content_data, totalCacheSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (info.getType() == CommonConstant.TYPE_CLEAN_APP_UNREGIST) {

            helper.setTextColor(R.id.mine_content_data, mContext.getResources().getColor(R.color.color_888888));

            try {
                String estimatedTime = CleanDataUtils.getTotalCacheSize(mContext);
                helper.setText(R.id.mine_content_data, estimatedTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Binds the avatar row: the label comes from the entry's string name, and the image is the
     * decoded user icon only when logged in with a non-empty icon, else the placeholder.
     */
    private void initHeaderIconItem(BaseViewHolder helper, MineInfo info) {
        if (!TextUtils.isEmpty(info.getResId())) {
            helper.setText(R.id.mine_content, mContext.getString(mContext.getResources().getIdentifier(info.getResId(),
                    "string", mContext.getPackageName())));
        }

        String userIconBase64 = UserManager.get().getUserInfo().getUserIcon();
        CircleImageView imageView = helper.getView(R.id.header_icon_iv);
        // With the login flag false the placeholder is used even if an icon string is stored.
        if (!(Boolean) SPUtils.get(mContext, "is_login", false)) {
            imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_oval_icon));
        } else {
            if (!TextUtils.isEmpty(userIconBase64)) {
                imageView.setImageBitmap(ImageUtil.convertStringToBitmap(userIconBase64));
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_oval_icon));
            }
        }
    }

    /**
     * Child rows carry only a label, resolved by name like the other rows; with an empty name the
     * text is left unchanged.
     */
    private void initChildItem(BaseViewHolder helper, MineInfo info) {
        if (!TextUtils.isEmpty(info.getResId())) {
            helper.setText(R.id.mine_child_tv, mContext.getString(mContext.getResources().getIdentifier(info.getResId(),
                    "string", mContext.getPackageName())));
        }
    }

    /**
     * Binds the device header from three sources: the stored device name, the live connection
     * state from the Bluetooth manager, and a battery level.
     */
    private void initDeviceHeaderItem(BaseViewHolder helper, MineInfo info) {

        // 设置设备名称
        String deviceName = (String) SPUtils.get(mContext, "device_name", mContext.getString(R.string.HPlusFit_title));
        helper.setText(R.id.mine_device_header_title, deviceName);

        // 设置连接状态
        String connect = (HPlusBleManager.get().isConnected()) ? mContext.getString(R.string.connected) : mContext.getString(R.string.not_connected);
        helper.setText(R.id.mine_device_header_connect_tv, connect);

        // 设置连接图标
        int imgId = (HPlusBleManager.get().isConnected()) ? R.mipmap.icon_device_connected : R.mipmap.icon_device_not_connected;
        helper.setImageResource(R.id.mine_device_header_connect_iv, imgId);

        // 设置电池电量
        int battery = 0;
        // A battery Integer carried on the entry wins over the last stored level, which defaults
        // to 0.
        if (info.getObject() != null && info.getObject() instanceof Integer) {
            battery = (int) info.getObject();
        } else {
            battery = (int) SPUtils.get(mContext, "deviceBattery", 0);
        }

        // Negative levels skip the update and leave the battery image as it was.
        if (battery >= 0) {
            // Levels map to icons in steps of 20: exactly 100 gives power_5, 80 to 99 power_4, 60
            // to 79 power_3, 40 to 59 power_2, 20 to 39 power_1, and anything else from 0 up,
            // including 0 to 19 or values above 100, gives power_0; for example 85 shows power_4
            // and 15 shows power_0.
            int batteryId = (battery == 100) ? R.mipmap.power_5 : (battery < 100 && battery >= 80) ? R.mipmap.power_4 :
                    (battery < 80 && battery >= 60) ? R.mipmap.power_3 : (battery < 60 && battery >= 40) ? R.mipmap.power_2 :
                            (battery < 40 && battery >= 20) ? R.mipmap.power_1 : R.mipmap.power_0;
            helper.setImageResource(R.id.mine_device_header_battery_iv, batteryId);
        }
    }

    /**
     * Binds one row of the unit choice; the check mark shows on the row that matches the stored
     * metric preference.
     */
    private void initUnitSetItem(BaseViewHolder helper, MineInfo info) {
        if (!TextUtils.isEmpty(info.getResId())) {
            helper.setText(R.id.unit_tv, mContext.getString(mContext.getResources().getIdentifier(info.getResId(),
                    "string", mContext.getPackageName())));
        }
        helper.getView(R.id.iv_line).setVisibility(info.isShowLine() ? View.VISIBLE : View.GONE);

        // Defaults to true, so with no saved choice the metric row is marked.
        Boolean metric = (Boolean) SPUtils.get(mContext, "metric", true);
        // 公制
        if (info.getType() == CommonConstant.TYPE_MINE_UNIT_METRIC) {
            // Any entry type other than the metric one is treated as the imperial row, so with
            // metric true only the metric row shows its mark and with false only the other row
            // does.
            helper.getView(R.id.unit_iv).setVisibility(metric ? View.VISIBLE : View.GONE);
            // 英制
        } else {
            helper.getView(R.id.unit_iv).setVisibility(!metric ? View.VISIBLE : View.GONE);
        }

    }
}
