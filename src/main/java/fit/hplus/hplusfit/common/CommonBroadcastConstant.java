/*
 * Holds the string names the app uses for login and account results, device connection changes,
 * measurement results by metric and time span, and camera and settings actions. Every member is a
 * public static final String, so each value is a compile-time constant copied into any class that
 * reads it. A changed value only takes effect in classes compiled again against this one.
 */
package fit.hplus.hplusfit.common;

public class CommonBroadcastConstant {
    /**
     * 登录成功
     */
    public static final String   LOGIN_SUCCESS = "login_success";
    /**
     * 登录失败
     */
    public static final String   LOGIN_FAIL = "login_fail";
    /**
     * 请求userInfo成功
     */
    public static final String   REQUEST_USER_INFO_SUCCESS = "request_userInfo_success";
    /**
     * 请求userInfo失败
     */
    public static final String   REQUEST_USER_INFO_FAIL = "request_userInfo_fail";

    /**
     * Keep every value distinct: two constants with the same string could not be told apart by
     * code that matches on the value.
     */
    public static final String UPDATE_USER_INFO = "update_user_info";

    public static final String FIND_PHONE = "find_phone";

    public static final String UPDATE_APP = "update_app";

    public static final String SAVE_UPDATE_APP = "save_update_app";

    /**
     * Connection lifecycle and live-reading names; each value here starts with service_receive_.
     */
    public static final String RECEIVE_CONNECTED = "service_receive_connected";
    public static final String RECEIVE_DEVICE_READY = "service_receive_device_ready";
    public static final String RECEIVE_DEVICE_INFO = "service_receive_device_info";
    public static final String RECEIVE_DISCONNECT = "service_receive_disconnect";
    public static final String RECEIVE_SYN_BATTERY = "service_receive_syn_battery";
    public static final String RECEIVE_STEP_DATA = "service_receive_step_data";
    public static final String RECEIVE_SLEEP_DATA = "service_receive_sleep_data";
    public static final String RECEIVE_REAL_HEART_DATA = "service_receive_real_heart_data";
    public static final String RECEIVE_REAL_BLOOD_DATA = "service_receive_real_blood_data";
    public static final String RECEIVE_SPORT_DATA = "service_receive_sport_data";
    public static final String RECEIVE_CHANGE_SPORT_TYPE = "service_receive_change_sport_type";

    /**
     * For each metric, the names below are split by the time span of the data, for example heart
     * has DAY, TODAY_REAL, LIST_HEART_WEEK, LIST_HEART_MONTH and TEN_MINUTE variants, each with
     * its own value.
     */
    public static final String RECEIVE_SYN_DATA = "service_receive_syn_data";
    public static final String RECEIVE_START_REFRESH = "service_receive_start_refresh";
    public static final String RECEIVE_END_REFRESH = "service_receive_end_refresh";
    public static final String   RECEIVE_DAY_HEART_DATA = "service_receive_day_heart_data";
    public static final String   RECEIVE_DAY_BLOOD_DATA = "service_receive_day_blood_data";
    public static final String   RECEIVE_DAY_STEP_DATA = "service_receive_day_step_data";
    public static final String   RECEIVE_DAY_HRV_DATA = "service_receive_day_hrv_data";
    public static final String   RECEIVE_DAY_ECG_DATA = "service_receive_day_ecg_data";
    public static final String   RECEIVE_DAY_SLEEP_DATA = "service_receive_day_sleep_data";
    public static final String   RECEIVE_TODAY_REAL_HEART_DATA = "service_receive_today_real_heart_data";
    public static final String   RECEIVE_TODAY_REAL_BLOOD_DATA = "service_receive_today_real_blood_data";
    public static final String   RECEIVE_LIST_HEART_WEEK_DATA = "service_receive_list_heart_week_data";
    public static final String   RECEIVE_LIST_BLOOD_WEEK_DATA = "service_receive_list_blood_week_data";
    public static final String   RECEIVE_LIST_HEART_MONTH_DATA = "service_receive_list_heart_month_data";
    public static final String   RECEIVE_LIST_BLOOD_MONTH_DATA = "service_receive_list_blood_month_data";
    public static final String   RECEIVE_TEN_MINUTE_HEART_DATA = "service_receive_ten_minute_heart_data";
    public static final String   RECEIVE_TEN_MINUTE_BLOOD_DATA = "service_receive_ten_minute_blood_data";
    /**
     * SINGLE names sit beside the REAL and TODAY_REAL names for the same metric but have different
     * values, so each kind of reading can be matched on its own.
     */
    public static final String RECEIVE_SINGLE_HEART_DATA = "service_receive_single_heart_data";
    public static final String RECEIVE_SINGLE_BLOOD_DATA = "service_receive_single_blood_data";
    public static final String   RECEIVE_TODAY_SPORT_DATA = "service_receive_today_sport_data";
    public static final String   RECEIVE_LIST_STEP_WEEK_DATA = "service_receive_list_step_week_data";
    public static final String   RECEIVE_LIST_SLEEP_WEEK_DATA = "service_receive_list_sleep_week_data";
    public static final String   RECEIVE_LIST_STEP_MONTH_DATA = "service_receive_list_step_month_data";
    public static final String   RECEIVE_LIST_SLEEP_MONTH_DATA = "service_receive_list_sleep_month_data";
    /**
     * EMPTY values start with receive_ and have no service_ prefix, so a check like
     * value.startsWith("service_receive_") is false for receive_empty_heart_data.
     */
    public static final String   RECEIVE_EMPTY_HEART_DATA = "receive_empty_heart_data";
    public static final String   RECEIVE_EMPTY_BLOOD_DATA = "receive_empty_blood_data";
    public static final String RECEIVE_EMPTY_STEP_DATA = "receive_empty_step_data";
    public static final String RECEIVE_EMPTY_SLEEP_DATA = "receive_empty_sleep_data";
    public static final String RECEIVE_EMPTY_SPORT_DATA = "receive_empty_sport_data";
    public static final String RECEIVE_WEEK_SPORT_DATA = "service_receive_week_sport_data";
    public static final String RECEIVE_MONTH_SPORT_DATA = "service_receive_month_sport_data";
    /**
     * ECG and HRV follow the heart and blood pattern: data names carry service_receive_,
     * empty-result names do not.
     */
    public static final String RECEIVE_ECG_DATA = "service_receive_ecg_data";
    public static final String RECEIVE_HRV_DATA = "service_receive_hrv_data";
    public static final String RECEIVE_EMPTY_ECG_DATA = "receive_empty_ecg_data";
    public static final String RECEIVE_EMPTY_HRV_DATA = "receive_empty_hrv_data";

    /**
     * The UNPAIR_DEVICE value keeps mixed case, unPair_device, so the case-sensitive String.equals
     * would not match it against the lower-case unpair_device.
     */
    public static final String UNREGIST_SUCCESS = "unregist_success";
    public static final String UNREGIST_FAIL = "unregist_fail";
    public static final String RECEIVE_CONNECTING = "service_receive_connecting";
    public static final String RECEIVE_CONNECT_FAIL = "service_receive_connect_fail";
    public static final String UNPAIR_DEVICE = "unPair_device";
    public static final String RECEIVE_TEN_MINUTE_STEP_DATA = "service_receive_ten_minute_step_data";
    public static final String RECEIVE_TODAY_REAL_THERMOMETER_DATA="service_receive_today_real_thermometer_data";//实时测量
    public static final String RECEIVE_SINGLE_THERMOMETER_DATA="service_receive_single_thermometer_data";//测量用，接收体温数据
    /**
     * Thermometer names match the heart and blood set: day, week and month lists, ten-minute,
     * empty and real-time variants.
     */
    public static final String RECEIVE_DAY_THERMOMETER_DATA = "service_receive_day_thermometer_data";
    public static final String RECEIVE_LIST_THERMOMETER_MONTH_DATA = "service_receive_list_thermometer_month_data";
    public static final String RECEIVE_LIST_THERMOMETER_WEEK_DATA = "service_receive_list_thermometer_week_data";
    public static final String RECEIVE_EMPTY_THERMOMETER_DATA = "receive_empty_thermometer_data";
    public static final String RECEIVE_TEN_MINUTE_THERMOMETER_DATA = "service_receive_ten_minute_thermometer_data";

    /**
     * This value differs from RECEIVE_TODAY_REAL_THERMOMETER_DATA above, so the two are separate
     * names.
     */
    public static final String RECEIVE_REAL_THERMOMETER_DATA="service_receive_real_thermometer_data";

    /**
     * Oxygen has only real, single and empty names; this class has no day, week, month or
     * ten-minute oxygen variants.
     */
    public static final String RECEIVE_REAL_OXYGEN_DATA = "service_receive_real_oxygen_data";
    public static final String RECEIVE_SINGLE_OXYGEN_DATA = "service_receive_single_oxygen_data";
    public static final String RECEIVE_EMPTY_OXYGEN_DATA = "receive_empty_oxygen_data";

    /**
     * Camera control names, with no service_ or receive_ prefix.
     */
    public static final String EXIT_CAMERA = "exit_camera";
    public static final String OPEN_CAMERA = "open_camera";
    public static final String TAKE_PHOTO = "take_photo";

    /**
     * Session and settings-change names; LOGOUT and UNBIND have values different from
     * UNREGIST_SUCCESS and UNPAIR_DEVICE.
     */
    public static final String LOGOUT = "logout";
    public static final String UPDATE_USER_NAME = "update_user_name";
    public static final String UPDATE_USER_ICON = "update_user_icon";
    public static final String UNBIND = "unbind";
    public static final String UPDATE_METRIC = "update_metric";
}
