/*
 * Turns string-tagged MessageEvent posts from EventBus into typed callbacks for fragments that
 * show device and health data. Because the class opts into EventBus, BaseFragment registers it
 * when its view is created and unregisters it when the view is destroyed. Between those two points
 * onMessageEvent receives each post on the main thread. It matches the message against a fixed set
 * of action strings, casts the payload to the type that action carries, applies a null, empty-list
 * or date filter, and calls one hook. Every hook is an empty method, so a subclass overrides only
 * the events it displays and the others do nothing.
 */
package fit.hplus.hplusfit.base;

import android.bluetooth.BluetoothDevice;

import fit.hplus.bluetooth.bean.DeviceInfoData;
import fit.hplus.hplusfit.bean.BloodDetailData;
import fit.hplus.hplusfit.bean.HeartDetailData;
import fit.hplus.hplusfit.bean.SleepDetailData;
import fit.hplus.hplusfit.bean.SleepListDetailData;
import fit.hplus.hplusfit.bean.StepDetailData;
import fit.hplus.hplusfit.bean.ThermometerDetailData;
import fit.hplus.hplusfit.bean.daoBean.BloodData;
import fit.hplus.hplusfit.bean.daoBean.EcgData;
import fit.hplus.hplusfit.bean.daoBean.HeartData;
import fit.hplus.hplusfit.bean.daoBean.HrvData;
import fit.hplus.hplusfit.bean.daoBean.RealBloodData;
import fit.hplus.hplusfit.bean.daoBean.RealHeartData;
import fit.hplus.hplusfit.bean.daoBean.RealOxygenData;
import fit.hplus.hplusfit.bean.daoBean.RealThermometerData;
import fit.hplus.hplusfit.bean.daoBean.SleepData;
import fit.hplus.hplusfit.bean.daoBean.SportDetailData;
import fit.hplus.hplusfit.bean.daoBean.StepData;
import fit.hplus.hplusfit.bean.daoBean.ThermometerData;
import fit.hplus.hplusfit.common.MessageEvent;
import fit.hplus.hplusfit.tool.DateUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * P is the presenter type handed through to BaseFragment, which builds it from createPresenter.
 * Subclasses still implement all of BaseFragment's abstract lifecycle methods; this class adds
 * only event routing and default hooks.
 */
public abstract class BaseBluetoothDataFragment<P extends IPresenter> extends BaseFragment<P> {

    /**
     * Returning true makes BaseFragment.onCreateView register this fragment with the default
     * EventBus and onDestroyView unregister it. A subclass that overrides this to return false
     * gets none of the hooks below.
     */
    @Override
    public boolean isUserEventBus() {
        return true;
    }

    /**
     * ThreadMode.MAIN has EventBus deliver each event on the Android main thread, whatever thread
     * posted it, so hooks may touch views directly. The chain is first-match: each action reaches
     * at most one branch, and an unknown action falls through with no effect. The message itself
     * must be non-null because equals is called on it. The payload must be of the type its branch
     * casts to, or the cast throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // A null event is ignored completely.
        if (messageEvent != null) {
            String action = messageEvent.getMessage();
            // The refresh start and end actions carry no payload and only signal the subclass.
            if (action.equals("service_receive_start_refresh")) {
                startRefresh();
            } else if (action.equals("service_receive_end_refresh")) {
                stopRefresh();
            } else if (action.equals("service_receive_device_info")) {
                // For device info, both a null payload and a payload of another type are dropped
                // silently, the latter by the instanceof check.
                if (messageEvent.getObject() == null) {
                    return;
                }
                if (messageEvent.getObject() instanceof DeviceInfoData) {
                    onResponseDeviceInfo((DeviceInfoData) messageEvent.getObject());
                }
            } else if (action.equals("unbind")) {
                // Unbinding is a bare signal; no device is passed to the hook.
                onUnBind();
            } else  if (action.equals("service_receive_connecting")) {
                // Casting null to BluetoothDevice succeeds, so the connecting, connected and ready
                // hooks may receive a null device if the poster sent none.
                onConnecting((BluetoothDevice) messageEvent.getObject());
            } else if (action.equals("service_receive_syn_battery")) {
                // The cast to int unboxes the payload, so this action must carry a non-null
                // Integer.
                onChangeBattery((int) messageEvent.getObject());
            } else if (action.equals("service_receive_connected")) {
                onConnectSuccess((BluetoothDevice) messageEvent.getObject());
            } else if (action.equals("service_receive_device_ready")) {
                onDeviceReady((BluetoothDevice) messageEvent.getObject());
            } else if (action.equals("service_receive_connect_fail")
                    ||  action.equals("service_receive_disconnect")) {
                // A failed connection and a plain disconnection both end in onDisconnect, so that
                // hook alone cannot tell the two cases apart.
                onDisconnect((BluetoothDevice) messageEvent.getObject());
            } else if (action.equals("service_receive_step_data")) {
                // The payload must be non-null here, because getTimestamp is called on it before
                // any check.
                StepData data = (StepData) messageEvent.getObject();
                // The timestamp is multiplied by 1000 to give the milliseconds that millis2Date
                // takes; the L suffix keeps the product in long arithmetic. For a value of
                // 1,700,000,000 the result is 1,700,000,000,000, far beyond the int range. The
                // formatted date string must equal the string DateUtils.getSDFTimeYMd() returns,
                // character for character, or the record is discarded with no callback at all.
                String refreshDate = DateUtils.getCurrentDate(DateUtils.millis2Date(data.getTimestamp() * 1000L));
                if(refreshDate.equals(DateUtils.getSDFTimeYMd())) {
                    onResponseTodayStepData(data);
                }
            } else if (action.equals("service_receive_sleep_data")) {
                // Sleep records go through the same timestamp conversion and date-string filter as
                // step records.
                SleepData data = (SleepData) messageEvent.getObject();
                String refreshDate = DateUtils.getCurrentDate(DateUtils.millis2Date(data.getTimestamp() * 1000L));
                if (refreshDate.equals(DateUtils.getSDFTimeYMd())) {
                    onResponseTodaySleepData(data);
                }
            } else if (action.equals("service_receive_sport_data")) {
                // Single sport records use the same date filter and go to the SportDetailData
                // overload of onResponseTodaySportData.
                SportDetailData data = (SportDetailData) messageEvent.getObject();
                String refreshDate = DateUtils.getCurrentDate(DateUtils.millis2Date(data.getTimestamp() * 1000L));
                if(refreshDate.equals(DateUtils.getSDFTimeYMd())) {
                    onResponseTodaySportData(data);
                }
            } else if (action.equals("service_receive_today_sport_data")) {
                if (messageEvent.getObject() == null) {
                    // The explicit cast on null is what selects the List overload; a bare null
                    // would match both onResponseTodaySportData overloads and would not compile.
                    onResponseTodaySportData((List<SportDetailData>) null);
                } else {
                    onResponseTodaySportData((List<SportDetailData>)messageEvent.getObject());
                }
            } else if (action.equals("service_receive_week_sport_data")) {
                if (messageEvent.getObject() == null) {
                    // Unlike most actions, the week and month sport lists forward a null payload,
                    // so overrides of these hooks must accept null.
                    onResponseWeekSportData(null);
                } else {
                    onResponseWeekSportData((List<SportDetailData>)messageEvent.getObject());
                }
            } else if (action.equals("service_receive_month_sport_data")) {
                if (messageEvent.getObject() == null) {
                    onResponseMonthSportData(null);
                } else {
                    onResponseMonthSportData((List<SportDetailData>)messageEvent.getObject());
                }
            } else if (action.equals("service_receive_change_sport_type")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                // The instanceof guard runs before unboxing, so a payload of any other type is
                // dropped instead of throwing.
                if (messageEvent.getObject() instanceof Integer) {
                    onChangeSportType((int) messageEvent.getObject());
                }
            } else if (action.equals("service_receive_real_heart_data")) {
                // From here on, most data actions drop a null payload before calling their hook.
                // Those hooks therefore receive non-null objects, as long as the cast itself
                // succeeds.
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseRealHeartData((RealHeartData) messageEvent.getObject());
            } else if (action.equals("service_receive_today_real_heart_data")) {
                // The today real-time heart, thermometer and blood actions carry no payload, so
                // their hooks receive no data and act only as signals.
                onResponseTodayRealHeartData();
            } else if (action.equals("service_receive_real_thermometer_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseRealThermometerData((RealThermometerData) messageEvent.getObject());
            } else if (action.equals("service_receive_today_real_thermometer_data")) {
                onResponseTodayRealThermometer();
            } else if (action.equals("service_receive_real_blood_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseRealBloodData((RealBloodData) messageEvent.getObject());
            } else if (action.equals("service_receive_today_real_blood_data")) {
                onResponseTodayRealBloodData();
            } else if (action.equals("service_receive_real_oxygen_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseRealOxygenData((RealOxygenData) messageEvent.getObject());
            } else if (action.equals("service_receive_hrv_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseHrvData((HrvData) messageEvent.getObject());
            } else if (action.equals("service_receive_ecg_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseEcgData((EcgData) messageEvent.getObject());
            } else if (action.equals("service_receive_day_step_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseDayStepData((StepDetailData) messageEvent.getObject());
            } else if (action.equals("service_receive_list_step_week_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseListStepWeekData((StepDetailData) messageEvent.getObject());
            } else if (action.equals("service_receive_list_step_month_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseListStepMonthData((StepDetailData) messageEvent.getObject());
            } else if (action.equals("service_receive_day_sleep_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseDaySleepData((SleepDetailData) messageEvent.getObject());
            } else if (action.equals("service_receive_list_sleep_week_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseListSleepWeekData((SleepListDetailData) messageEvent.getObject());
            } else if (action.equals("service_receive_list_sleep_month_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseListSleepMonthData((SleepListDetailData) messageEvent.getObject());
            } else if (action.equals("service_receive_single_heart_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                // The list cast is unchecked, so its element type is not verified until a subclass
                // reads the elements. The four single-reading actions split three ways: a null
                // payload gives no callback, an empty list calls the matching empty hook, and one
                // or more items call the data hook.
                List<RealHeartData> list = (List<RealHeartData>) messageEvent.getObject();
                if (list.size() > 0) {
                    onResponseSingleHeartData(list);
                } else {
                    onResponseEmptySingleHeartData();
                }
            } else if (action.equals("service_receive_single_thermometer_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }

                List<RealThermometerData> list = (List<RealThermometerData>) messageEvent.getObject();
                if (list.size() > 0) {
                    onResponseSingleThermometerData(list);
                } else {
                    onResponseEmptySingleThermometerData();
                }
            } else if (action.equals("service_receive_single_blood_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }

                List<RealBloodData> list = (List<RealBloodData>) messageEvent.getObject();
                if (list.size() > 0) {
                    onResponseSingleBloodData(list);
                } else {
                    onResponseEmptySingleBloodData();
                }
            } else if (action.equals("service_receive_single_oxygen_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }

                List<RealOxygenData> list = (List<RealOxygenData>) messageEvent.getObject();
                if (list.size() > 0) {
                    onResponseSingleOxygenData(list);
                } else {
                    onResponseEmptySingleOxygenData();
                }
            } else if (action.equals("service_receive_day_heart_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseDayHeartData((HeartDetailData) messageEvent.getObject());
            } else if (action.equals("service_receive_day_thermometer_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseDayThermometerData((ThermometerDetailData) messageEvent.getObject());
            } else if (action.equals("service_receive_day_blood_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseDayBloodData((BloodDetailData) messageEvent.getObject());
            } else if (action.equals("service_receive_day_hrv_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                // An empty HRV list calls onResponseEmptyHrvData, the same hook that
                // receive_empty_hrv_data calls, so that hook can be reached from two different
                // actions.
                List<HrvData> list = (List<HrvData>) messageEvent.getObject();
                if (list.size() > 0) {
                    onResponseDayHrvData(list);
                } else {
                    onResponseEmptyHrvData();
                }
            } else if (action.equals("service_receive_day_ecg_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }

                // An empty ECG list likewise shares onResponseEmptyEcgData with the
                // receive_empty_ecg_data action.
                List<EcgData> list = (List<EcgData>) messageEvent.getObject();
                if (list.size() > 0) {
                    onResponseDayEcgData(list);
                } else {
                    onResponseEmptyEcgData();
                }
            } else if (action.equals("service_receive_list_heart_week_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseListHeartWeekData((HeartDetailData) messageEvent.getObject());
            } else if (action.equals("service_receive_list_heart_month_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseListHeartMonthData((HeartDetailData) messageEvent.getObject());
            } else if (action.equals("service_receive_list_thermometer_week_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseListThermometerWeekData((ThermometerDetailData) messageEvent.getObject());
            } else if (action.equals("service_receive_list_thermometer_month_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseListThermometerMonthData((ThermometerDetailData) messageEvent.getObject());
            } else if (action.equals("service_receive_list_blood_week_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseListBloodWeekData((BloodDetailData) messageEvent.getObject());
            } else if (action.equals("service_receive_list_blood_month_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseListBloodMonthData((BloodDetailData) messageEvent.getObject());
            } else if (action.equals("update_user_icon") || action.equals("update_user_name")) {
                updateUserInfo();
            } else if (action.equals("service_receive_ten_minute_step_data")) {
                // The ten-minute records drop a null payload but, unlike the step and sleep
                // records above, are not filtered by date.
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseTenMinuteStepData((StepData) messageEvent.getObject());
            } else if (action.equals("service_receive_ten_minute_heart_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseTenMinuteHeartData((HeartData) messageEvent.getObject());
            } else if (action.equals("service_receive_ten_minute_thermometer_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseTenMinuteThermometerData((ThermometerData) messageEvent.getObject());
            } else if (action.equals("service_receive_ten_minute_blood_data")) {
                if (messageEvent.getObject() == null) {
                    return;
                }
                onResponseTenMinuteBloodData((BloodData) messageEvent.getObject());
            } else if (messageEvent.getMessage().equals("login_success")) {
                onLoginSuccess();
            } else if (messageEvent.getMessage().equals("logout")) {
                onLogout();
            } else if (messageEvent.getMessage().equals("request_userInfo_success")) {
                onRequestUserInfoSuccess();
            } else if (messageEvent.getMessage().equals("receive_empty_step_data")) {
                onResponseEmptyStepData();
            } else if (messageEvent.getMessage().equals("receive_empty_sleep_data")) {
                onResponseEmptySleepData();
            } else if (messageEvent.getMessage().equals("receive_empty_heart_data")) {
                onResponseEmptyHeartData();
            } else if (messageEvent.getMessage().equals("receive_empty_thermometer_data")) {
                onResponseEmptyThermometerData();
            } else if (messageEvent.getMessage().equals("receive_empty_blood_data")) {
                onResponseEmptyBloodData();
            } else if (messageEvent.getMessage().equals("receive_empty_oxygen_data")) {
                onResponseEmptyOxygenData();
            } else if (messageEvent.getMessage().equals("receive_empty_hrv_data")) {
                onResponseEmptyHrvData();
            } else if (messageEvent.getMessage().equals("receive_empty_ecg_data")) {
                onResponseEmptyEcgData();
            } else if (messageEvent.getMessage().equals("receive_empty_sport_data")) {
                onResponseEmptySportData();
            } else if (messageEvent.getMessage().equals("update_metric")) {
                onResponseMetric();
            } else if (messageEvent.getMessage().equals("save_update_app")) {
                onSaveUpdateAppVersion();
            }
        }
    }

    /**
     * This hook receives the Integer payload already unboxed to an int by the battery branch.
     */
    public void onChangeBattery(int battery) {

    }

    /**
     * 设备就绪回调
     *
     */
    public void onDeviceReady(BluetoothDevice device) {

    }

    /**
     * 获取设备信息回调
     *
     */
    public void onResponseDeviceInfo(DeviceInfoData deviceInfoData) {

    }

    /**
     * The refresh start and end hooks are called independently; nothing here guarantees that an
     * end follows each start.
     */
    public void startRefresh() {

    }

    public void stopRefresh() {

    }

    /**
     * This hook is called for the unbind action and receives no device or other data.
     */
    public void onUnBind() {

    }

    /**
     * 蓝牙连接
     *
     */
    public void onConnecting(BluetoothDevice device) {

    }

    /**
     * 蓝牙连接成功
     *
     */
    public void onConnectSuccess(BluetoothDevice device) {

    }

    /**
     * 蓝牙连接断开
     *
     */
    public void onDisconnect(BluetoothDevice device) {

    }

    /**
     * 更新步数数据
     *
     */
    public void onResponseTodayStepData(StepData stepData) {

    }

    /**
     * 更新睡眠数据
     *
     */
    public void onResponseTodaySleepData(SleepData sleepData) {

    }

    /**
     * 更新当前活动信息
     *
     */
    public void onResponseTodaySportData(SportDetailData sportData) {

    }

    /**
     * 更新今日活动数据
     *
     */
    public void onResponseTodaySportData(List<SportDetailData> list) {

    }

    /**
     * 更新周活动数据
     *
     */
    public void onResponseWeekSportData(List<SportDetailData> list) {

    }

    /**
     * 更新月运动的活动数据
     *
     */
    public void onResponseMonthSportData(List<SportDetailData> list) {

    }

    /**
     * 更新活动信息
     *
     */
    public void onChangeSportType(int sportType) {

    }

    /**
     * 更新实时心率数据
     *
     */
    public void onResponseRealHeartData(RealHeartData data) {

    }

    /**
     * 更新今日实时心率数据
     *
     */
    public void onResponseTodayRealHeartData() {

    }

    /**
     * 更新实时温度数据
     *
     */
    public void onResponseRealThermometerData(RealThermometerData data) {

    }

    /**
     * 更新今日实时温度数据
     *
     */
    public void onResponseTodayRealThermometer() {

    }

    /**
     * 更新实时血压数据
     *
     */
    public void onResponseRealBloodData(RealBloodData data) {

    }

    /**
     * 更新今日实时血压数据
     *
     */
    public void onResponseTodayRealBloodData() {

    }

    /**
     * 更新实时血氧数据
     *
     */
    public void onResponseRealOxygenData(RealOxygenData data) {

    }

    /**
     * 更新心率变异性数据
     *
     */
    public void onResponseHrvData(HrvData data) {

    }

    /**
     * 更新心电图数据
     *
     */
    public void onResponseEcgData(EcgData data) {

    }

    /**
     * 刷新指定日期的步数图表
     *
     */
    public void onResponseDayStepData(StepDetailData data) {

    }

    /**
     * 刷新指定日期的周数据图表
     *
     */
    public void onResponseListStepWeekData(StepDetailData data) {

    }

    /**
     * 刷新指定日期的月数据图表
     *
     */
    public void onResponseListStepMonthData(StepDetailData data) {

    }

    /**
     * 刷新指定日期的睡眠数据
     *
     */
    public void onResponseDaySleepData(SleepDetailData data) {

    }

    /**
     * 刷新指定日期的周睡眠数据
     *
     */
    public void onResponseListSleepWeekData(SleepListDetailData data) {

    }

    /**
     * 刷新指定日期的月睡眠数据
     *
     */
    public void onResponseListSleepMonthData(SleepListDetailData data) {

    }

    /**
     * 手机获取单个实时心率数据回调
     *
     */
    public void onResponseSingleHeartData(List<RealHeartData> list) {

    }

    /**
     * 手机获取单个实时心率数据异常回调
     *
     */
    public void onResponseEmptySingleHeartData() {

    }

    /**
     * 手机获取单个实时温度数据回调
     *
     */
    public void onResponseSingleThermometerData(List<RealThermometerData> list) {

    }

    /**
     * 手机获取单个实时温度数据异常回调
     *
     */
    public void onResponseEmptySingleThermometerData() {

    }

    /**
     * 手机获取单个实时血压数据回调
     *
     */
    public void onResponseSingleBloodData(List<RealBloodData> list) {

    }

    /**
     * 手机获取单个实时血压数据异常回调
     *
     */
    public void onResponseEmptySingleBloodData() {

    }

    /**
     * 手机获取单个实时血氧数据回调
     *
     */
    public void onResponseSingleOxygenData(List<RealOxygenData> list) {

    }

    /**
     * 手机获取单个实时血氧数据异常回调
     *
     */
    public void onResponseEmptySingleOxygenData() {

    }

    /**
     * 手机获取分段心率数据回调
     *
     */
    public void onResponseDayHeartData(HeartDetailData list) {

    }

    /**
     * 手机获取分段温度数据回调
     *
     */
    public void onResponseDayThermometerData(ThermometerDetailData list) {

    }

    /**
     * 手机获取分段血压数据回调
     *
     */
    public void onResponseDayBloodData(BloodDetailData list) {

    }

    /**
     * 手机获取分段心率变异性数据回调
     *
     */
    public void onResponseDayHrvData(List<HrvData> list) {

    }

    /**
     * 手机无法获取分段心率变异性数据回调
     *
     */
    public void onResponseEmptyHrvData() {

    }

    /**
     * 手机获取分段心电图数据回调
     *
     */
    public void onResponseDayEcgData(List<EcgData> list) {

    }

    /**
     * 手机无法获取分段心电图数据回调
     *
     */
    public void onResponseEmptyEcgData() {

    }

    /**
     * 刷新指定日期的周数据图表
     *
     */
    public void onResponseListHeartWeekData(HeartDetailData data) {

    }

    /**
     * 刷新指定日期的月数据图表
     *
     */
    public void onResponseListHeartMonthData(HeartDetailData data) {

    }

    /**
     * 刷新指定日期的周数据图表
     *
     */
    public void onResponseListThermometerWeekData(ThermometerDetailData data) {

    }

    /**
     * 刷新指定日期的月数据图表
     *
     */
    public void onResponseListThermometerMonthData(ThermometerDetailData data) {

    }

    /**
     * 刷新指定日期的周数据图表
     *
     */
    public void onResponseListBloodWeekData(BloodDetailData data) {

    }

    /**
     * 刷新指定日期的月数据图表
     *
     */
    public void onResponseListBloodMonthData(BloodDetailData data) {

    }

    /**
     * 通过十分钟数据更新步数图表
     *
     */
    public void onResponseTenMinuteStepData(StepData data) {

    }

    /**
     * 通过10分钟数据进行图表更新
     *
     */
    public void onResponseTenMinuteHeartData(HeartData data) {

    }

    /**
     * 通过十分钟数据更新温度图表
     *
     */
    public void onResponseTenMinuteThermometerData(ThermometerData data) {

    }

    /**
     * 通过10分钟数据进行图表更新
     *
     */
    public void onResponseTenMinuteBloodData(BloodData data) {

    }

    /**
     * Login, logout, user-info success and app-version save are payload-free signals routed from
     * the end of the dispatch chain.
     */
    public void onLoginSuccess() {

    }

    public void onLogout() {

    }

    public void onSaveUpdateAppVersion() {

    }

    public void onRequestUserInfoSuccess() {

    }

    /**
     * This hook is called for both the icon update and the name update, so an override cannot tell
     * which field changed.
     */
    public void updateUserInfo() {

    }

    /**
     * 返回步数数据异常提示
     *
     */
    public void onResponseEmptyStepData() {

    }

    /**
     * 返回睡眠数据异常提示
     *
     */
    public void onResponseEmptySleepData() {

    }

    /**
     * 返回心率数据异常提示
     *
     */
    public void onResponseEmptyHeartData() {

    }

    /**
     * 返回温度数据异常提示
     *
     */
    public void onResponseEmptyThermometerData() {

    }

    /**
     * 返回血压数据异常提示
     *
     */
    public void onResponseEmptyBloodData() {

    }

    /**
     * 返回血氧数据异常提示
     *
     */
    public void onResponseEmptyOxygenData() {

    }

    /**
     * 返回运动数据异常提示
     *
     */
    public void onResponseEmptySportData() {

    }

    /**
     * 单位设置修改回调
     *
     */
    public void onResponseMetric() {

    }
}
