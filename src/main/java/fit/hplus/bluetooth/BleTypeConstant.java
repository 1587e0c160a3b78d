package fit.hplus.bluetooth;

/**
 * Twenty int codes, numbered without gaps from 0x01 to 0x14, each distinct, so any value from 1 to
 * 20 names exactly one kind of data or command. EXERCISE_DATA (0x04) and SINGLE_EXERCISE_DATA
 * (0x0B) carry the same description but different values, so code that matches on them must
 * compare the numbers, not the labels.
 */
public class BleTypeConstant {

    //实时计步数据
    public static final int REAL_STEP_DATA = 0x01;
    //睡眠总数据
    public static final int SLEEP_TOTAL_DATA = 0x02;
    //计步数据，卡路里，运动距离，运动时长
    public static final int SPORT_HISTORY_DATA = 0x03;
    //单次运动数据
    public static final int EXERCISE_DATA = 0x04;
    //10分钟数据
    public static final int TEN_MINUTE_DATA = 0x05;
    //多个运动10分钟数据
    public static final int TEN_MINUTE_LIST_DATA = 0x06;
    //MAP数据
    public static final int MAP_DATA = 0x07;
    //获取设备信息
    public static final int DEVICE_INFO = 0x08;
    //单次心率数据
    public static final int SINGLE_CIRCLE_DATA = 0x09;
    //睡眠图表数据
    public static final int SLEEP_CHART_DATA = 0x0A;
    //单次运动数据
    public static final int SINGLE_EXERCISE_DATA = 0x0B;
    //本次运动实时状态数据
    public static final int DEVICE_EXERCISE_MODE_STAUTS_DATA = 0x0C;
    //24小时10分钟实时数据
    public static final int ALL_DAY_TEN_MINUTE_DATA = 0x0D;
    //实时血心率
    public static final int HRV_DATA = 0x0E;
    //实时ECG
    public static final int ECG_DATA =  0x0F;
    //找手机
    public static final int FIND_PHONE =  0x10;
    //实时测试
    public static final int REAL_SINGLE_HEALTH = 0x11;
    //历史测试
    public static final int HISTORY_SINGLE_HEALTH = 0x12;
    //音频控制
    public static final int MUSIC_CONTROLLER =  0x13;
    //体温实时数据
    public static final int ALL_DAY_TEN_MINUTE_DATA_THERMOMETER =  0x14;
}
