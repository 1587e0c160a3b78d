/*
 * Runs the sync exchange with a connected wearable through HPlusBleManager and stores what comes
 * back through the model, SharedPreferences and a remote server. synData sends the settings,
 * alarm, weather and data-request commands in one burst and arms a ten-second watchdog. Device
 * replies handed to dealBluetoothResponseData cancel that watchdog, are decoded from JSON by an
 * integer type, are saved through mModel on Rx chains for most types, and are announced to the UI
 * as EventBus MessageEvents. The isSynData flag blocks overlapping syncs until the ten-minute
 * records are complete (which then triggers uploadData) or the connection or bind fails. Raw hex
 * frames take a separate path that relays raw data between device and server, and the remaining
 * methods handle login, the user profile and history download, all keyed by the stored
 * device_address and userName.
 */
package fit.hplus.hplusfit.mvp.presenter;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qweather.sdk.bean.weather.WeatherDailyBean;

import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.bluetooth.bean.AlarmClockBean;
import fit.hplus.bluetooth.bean.AllDayTenMinute;
import fit.hplus.bluetooth.bean.AllDayTenMinuteThermometer;
import fit.hplus.bluetooth.bean.DeviceInfoData;
import fit.hplus.bluetooth.bean.ECGData;
import fit.hplus.bluetooth.bean.ForgingData;
import fit.hplus.bluetooth.bean.HRVData;
import fit.hplus.bluetooth.bean.MapData;
import fit.hplus.bluetooth.bean.RealSingleHealthBean;
import fit.hplus.bluetooth.bean.RealSportData;
import fit.hplus.bluetooth.bean.SingleCircleData;
import fit.hplus.bluetooth.bean.SingleWorkoutData;
import fit.hplus.bluetooth.bean.SleepChartData;
import fit.hplus.bluetooth.bean.SleepTotalData;
import fit.hplus.bluetooth.bean.SportRecordData;
import fit.hplus.bluetooth.bean.TenMinuteData;
import fit.hplus.bluetooth.bean.WeatherForecast;
import fit.hplus.bluetooth.util.HexUtil;
import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.base.BasePresenter;
import fit.hplus.hplusfit.bean.daoBean.AlarmClockData;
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
import fit.hplus.hplusfit.bean.daoBean.UserInfo;
import fit.hplus.hplusfit.common.AutoConnect;
import fit.hplus.hplusfit.common.MessageEvent;
import fit.hplus.hplusfit.common.MusicManager;
import fit.hplus.hplusfit.common.UserManager;
import fit.hplus.hplusfit.http.BaseEntity;
import fit.hplus.hplusfit.http.bean.DownloadRawBean;
import fit.hplus.hplusfit.http.bean.UploadBean;
import fit.hplus.hplusfit.mvp.Contract.HPlusServiceContract;
import fit.hplus.hplusfit.mvp.model.HPlusServiceModel;
import fit.hplus.hplusfit.tool.DateUtils;
import fit.hplus.hplusfit.tool.LogUtil;
import fit.hplus.hplusfit.tool.NetWorkUtils;
import fit.hplus.hplusfit.tool.RxUtil;
import fit.hplus.hplusfit.tool.SPUtils;
import fit.hplus.hplusfit.tool.StringUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Publisher;

/**
 * Generic arguments tie the presenter to the contract's model and view; mContext, mModel,
 * mRootView and addCompositeDisposable come from BasePresenter, and every Rx subscription made
 * here is handed to addCompositeDisposable rather than kept in a field.
 */
public class HPlusServicePresenter extends BasePresenter<HPlusServiceContract.IHPlusServiceModel, HPlusServiceContract.IHPlusServiceView> implements HPlusServiceContract.IHPlusServicePresenter {

    /**
     * Bound to the main looper, so the sync watchdog posted on it runs on the UI thread; onDetach
     * clears every callback queued on this handler.
     */
    private Handler mHandler;
    /**
     * Set true only after synData passes both connection checks, and set back to false only in
     * dealTenMinuteData, onConnectFailDeal and onBindRequestFail. While it is true, further
     * synData calls return at once without sending anything to the device. The same value is
     * mirrored into HPlusBleManager through setSynData.
     */
    private boolean isSynData; //防止同步时重复调用
    /**
     * Collects ten-minute records from type 5 and type 6 replies across several callbacks. A
     * record whose sequence is 0 resets it, and the chain in dealTenMinuteData clears it when that
     * chain ends.
     */
    private List<TenMinuteData> minuteDataList; //10分钟数据数组
    /**
     * Buffers type 7 map chunks until the chunk with index + 1 == number arrives. Chunks from
     * different recordings can sit here together because reassembly matches on the full
     * year-to-second timestamp. It is emptied after a successful save, on connection failure and
     * on bind failure.
     */
    private List<MapData> mapDataList; //地图数据数组
    /**
     * Hex strings of raw upload frames in arrival order, kept free of exact duplicates. The whole
     * list is sent to the server when the last frame arrives and is emptied in doFinally whatever
     * the server answers.
     */
    private List<String> mUploadRawDataList; //上传原始数据集合
    /**
     * All three lists are created before any callback can reach them, so the reply handlers use
     * them without null checks.
     */
    public HPlusServicePresenter(HPlusServiceContract.IHPlusServiceView mRootView) {
        super(mRootView);
        mHandler = new Handler(Looper.getMainLooper());
        minuteDataList = new ArrayList<>();
        mapDataList = new ArrayList<>();
        mUploadRawDataList = new ArrayList<>();
    }

    @Override
    protected HPlusServiceContract.IHPlusServiceModel createModel() {
        return new HPlusServiceModel(mContext);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removing every pending callback stops the sync watchdog, so a detached presenter cannot
        // disconnect the device and restart auto-connect ten seconds later.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onConnectSuccessDeal(BluetoothDevice bluetoothDevice) {
        // device_address written here is the key that later code reads for the alarm query, server
        // binding, raw data transfer and history download, so those paths act on whichever device
        // connected most recently.
        SPUtils.put(mContext, "is_unbind", true);
        SPUtils.put(mContext, "device_name", bluetoothDevice.getName());
        SPUtils.put(mContext, "device_address", bluetoothDevice.getAddress());
    }

    @Override
    public void onConnectFailDeal() {
        // A failed connection discards any half-received map track and releases the sync lock in
        // both the presenter and HPlusBleManager, so the next connection can run a fresh synData.
        mapDataList.clear();
        isSynData = false;
        HPlusBleManager.get().setSynData(false);
    }

    @Override
    public void onBindRequestFail() {
        // Same cleanup as a failed connection: partial map chunks are dropped and both sync flags
        // are cleared.
        mapDataList.clear();
        isSynData = false;
        HPlusBleManager.get().setSynData(false);
    }

    @Override
    public void onConnectWriteToDevice() {
        // Because synData runs first, its early exits post service_receive_end_refresh before this
        // start-refresh event is posted.
        synData();
        EventBus.getDefault().post(new MessageEvent("service_receive_start_refresh"));
    }

    @Override
    public void onConnectWriteUIToDevice() {
        synUIData();
    }

    /**
     * Commands are issued one after another without waiting for any reply: device settings first
     * (phone type, 12/24-hour, date, time, weekday, language, version query), then alarms and
     * weather, then requests for steps, sleep, sleep chart, exercise status and data, and last the
     * ten-minute records. Replies arrive later through dealBluetoothResponseData, and the
     * completion of the ten-minute records is what releases the lock.
     */
    @Override
    public void synData() {
        LogUtil.e(getClass().getSimpleName(), "synData");
        // A call while a sync is running only logs and returns; unlike the two checks below, it
        // posts no end-refresh event.
        if (isSynData) {
            LogUtil.d(getClass().getSimpleName(), "is synData");
            return;
        }
        // Any connection state other than 2 is treated as not connected. The early return posts
        // service_receive_end_refresh so a waiting refresh indicator can stop, and isSynData stays
        // false.
        if (HPlusBleManager.get().getConnectionState() != 2) {
            LogUtil.d(getClass().getSimpleName(), "synData the bluetooth is not connected");
            EventBus.getDefault().post(new MessageEvent("service_receive_end_refresh"));
            return;
        }
        // A connected state with no BluetoothDevice is also refused, with the same end-refresh
        // event.
        if (HPlusBleManager.get().getBluetoothDevice() == null) {
            LogUtil.d(getClass().getSimpleName(), "synData the bluetooth device is null");
            EventBus.getDefault().post(new MessageEvent("service_receive_end_refresh"));
            return;
        }
        // The lock is taken only after both checks pass, so a failed precondition never leaves
        // isSynData set.
        isSynData = true;
        HPlusBleManager.get().setSynData(true);
        //发送手机类型
        HPlusBleManager.get().getSendCommand().setPhoneType(true);
        //发送12/24小时制
        boolean is24Hour = DateFormat.is24HourFormat(mContext);
        HPlusBleManager.get().getSendCommand().sendTimeSystemCommand(is24Hour);
        //发送日期
        HPlusBleManager.get().getSendCommand().sendDateCommand();
        //发送时间
        HPlusBleManager.get().getSendCommand().sendTimeCommand();
        //发送星期
        int week = DateUtils.getWeekIndex(new Date());
        HPlusBleManager.get().getSendCommand().sendWeekCommand(week - 1);
        //发送语言
        HPlusBleManager.get().getSendCommand().sendLanguageCommand();
        //同步软件版本号
        HPlusBleManager.get().getSendCommand().getDeviceVersionCommand();
        //发送闹钟
        sendAlarmClockData();
        //发送天气
        sendWeather();
        //同步计步
        HPlusBleManager.get().getSendCommand().getStepDataCommand();
        //同步睡眠
        HPlusBleManager.get().getSendCommand().getSleepDataCommand();
        //同步睡眠图表
        HPlusBleManager.get().getSendCommand().getSleepChart();
        //同步各类运动状态
        HPlusBleManager.get().getSendCommand().getForgingStatus(7);
        HPlusBleManager.get().getSendCommand().getForgingStatus(3);
        HPlusBleManager.get().getSendCommand().getForgingStatus(2);
        HPlusBleManager.get().getSendCommand().getForgingStatus(4);
        HPlusBleManager.get().getSendCommand().getForgingStatus(8);
        HPlusBleManager.get().getSendCommand().getForgingStatus(10);
        HPlusBleManager.get().getSendCommand().getForgingData();
        // The ten-minute request passes 0, 0 and the current hour and minute. The completeness
        // check in the type 5 and 6 branches later recomputes an expected count from the clock at
        // the time each reply arrives.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        HPlusBleManager.get().getSendCommand().getTenMinuteDataCommand(0, 0, hour, minute);

        // Watchdog: if no reply of any type arrives within 10 seconds, mSynDataRunnable
        // disconnects and restarts auto-connect. dealBluetoothResponseData removes it on the first
        // reply and nothing re-arms it, so it covers only the wait for that first response.
        mHandler.postDelayed(mSynDataRunnable, 10 * 1000);
    }

    /**
     * Builds one WeatherForecast from the first day of the forecast list cached as JSON under
     * weather_info. A missing cache or a list that parses to empty sends nothing. Each numeric
     * field is a string in the cached bean and goes through Integer.parseInt, so a missing or
     * non-integer value throws NumberFormatException, which neither this method nor synData
     * catches.
     */
    private void sendWeather() {
        String weatherJson = (String) SPUtils.get(mContext, "weather_info", "");
        if (TextUtils.isEmpty(weatherJson)) {
            return;
        }
        Gson gson = new Gson();
        // TypeToken keeps the generic element type, so Gson builds DailyBean objects rather than
        // maps; malformed JSON throws JsonSyntaxException here.
        List<WeatherDailyBean.DailyBean> dailyBeanList = gson.fromJson(weatherJson, new TypeToken<List<WeatherDailyBean.DailyBean>>(){}.getType());
        if (dailyBeanList == null || dailyBeanList.size() <= 0) {
            return;
        }
        // Only the first element is used, the entry the cache lists first.
        WeatherDailyBean.DailyBean dailyBean = dailyBeanList.get(0);
        // Altitude is cached apart from the forecast under its own key and may be absent even when
        // a forecast exists.
        String altitude = (String) SPUtils.get(mContext, "weather_altitude", "");
        String iconDay = dailyBean.getIconDay();
        String tempMax = dailyBean.getTempMax();
        String tempMin = dailyBean.getTempMin();
        String pressure = dailyBean.getPressure();
        String uvIndex = dailyBean.getUvIndex();
        String windScaleDay = dailyBean.getWindScaleDay();
        String windSpeedDay = dailyBean.getWindSpeedDay();
        String wind360Day = dailyBean.getWind360Day();
        WeatherForecast weatherForecast = new WeatherForecast();
        // Altitude is stored as a decimal string and truncated toward zero by the int cast, e.g.
        // "35.8" becomes 35; an empty value sends 0.
        weatherForecast.setAltitude(!TextUtils.isEmpty(altitude) && altitude != null ? (int) Double.parseDouble(altitude) : 0);
        weatherForecast.setCurrentTemperature(Integer.parseInt(tempMin));
        weatherForecast.setMaxTemperature(Integer.parseInt(tempMax));
        weatherForecast.setMinTemperature(Integer.parseInt(tempMin));
        weatherForecast.setLifeIndex(0);//设置无数据
        weatherForecast.setPressure(Integer.parseInt(pressure));
        weatherForecast.setWeatherCode(Integer.parseInt(iconDay));
        weatherForecast.setWindSpeed(Integer.parseInt(windSpeedDay));
        weatherForecast.setWindDirection(Integer.parseInt(wind360Day));
        // Wind scale can be a range; only the text before the first dash is sent. "3-4" gives 3, a
        // plain "5" gives 5, and "" or "-4" leave an empty first part and send 0.
        weatherForecast.setWinPower(!TextUtils.isEmpty(windScaleDay.split("-")[0]) ? Integer.parseInt(windScaleDay.split("-")[0]) : 0);
        weatherForecast.setUltravioletLight(Integer.parseInt(uvIndex));

        // The forecast goes to the device as one command; fields that fail to parse throw before
        // this line, so the device never receives a partly filled forecast.
        HPlusBleManager.get().getSendCommand().sendWeatherForecast(weatherForecast);
    }

    /**
     * Reads the stored alarms for the current device address and, when at least one exists,
     * converts all of them and sends them in a single setAlarmClock command. A null or empty
     * result issues no alarm command, and errors from the query are swallowed by the empty error
     * consumer.
     */
    private void sendAlarmClockData() {
        String address = (String) SPUtils.get(mContext, "device_address", "");
        addCompositeDisposable(
                mModel.getAlarmClockDataFromDao(address)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new Consumer<List<AlarmClockData>>() {
                            @Override
                            public void accept(List<AlarmClockData> alarmClockList) {
                                if (alarmClockList != null && alarmClockList.size() > 0) {
                                    List<AlarmClockBean> list = new ArrayList<>();
                                    for (int i = 0; i < alarmClockList.size(); i++) {
                                        AlarmClockData alarmClockData = alarmClockList.get(i);
                                        AlarmClockBean alarmClockBean = new AlarmClockBean();
                                        //星期(例：星期日,星期一,星期二,星期三,星期四,星期五,星期六)
                                        ArrayList<String> weekChar = StringUtils.getWeekCharNumber(alarmClockData.getCycle());
                                        // The time text is split on ':' into hour and minute, e.g.
                                        // "07:30" gives hour 7 and minute 30; a value without a
                                        // colon throws when index 1 is read.
                                        alarmClockBean.setHour(Integer.parseInt(alarmClockData.getTime().split(":")[0]));
                                        alarmClockBean.setMinute(Integer.parseInt(alarmClockData.getTime().split(":")[1]));
                                        // The alarm is on only when type equals "1"; any other
                                        // value, null included, sends it as off.
                                        alarmClockBean.setOpen("1".equals(alarmClockData.getType()));
                                        alarmClockBean.setOpenSunday("1".equals(weekChar.get(0)));
                                        alarmClockBean.setOpenMonday("1".equals(weekChar.get(1)));
                                        alarmClockBean.setOpenTuesday("1".equals(weekChar.get(2)));
                                        alarmClockBean.setOpenWednesday("1".equals(weekChar.get(3)));
                                        alarmClockBean.setOpenThursday("1".equals(weekChar.get(4)));
                                        alarmClockBean.setOpenFriday("1".equals(weekChar.get(5)));
                                        alarmClockBean.setOpenSaturday("1".equals(weekChar.get(6)));

                                        list.add(alarmClockBean);
                                    }
                                    // All converted alarms go out together in one command instead
                                    // of one command per alarm.
                                    HPlusBleManager.get().getSendCommand().setAlarmClock(list);
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        }));
    }

    // 同步超时后断开并重新自动连接
    private Runnable mSynDataRunnable = () -> {
        // Runs on the main thread through mHandler. It does not clear isSynData itself; the lock
        // is released only if the disconnect reaches onConnectFailDeal or the ten-minute data
        // later completes.
        HPlusBleManager.get().disConnectDevice();
        AutoConnect.get().startAutoConnect();
    };

    @Override
    public void cancelSynData() {

    }

    @Override
    public void synUIData() {

    }

    /**
     * The type value picks the JSON model: each branch parses data with Gson, saves through mModel
     * and posts a MessageEvent. Types 1, 13, 17, 18 and 20 run several model calls inside
     * Flowable.map with rxDbSchedulerHelper, the others subscribe to model Flowables directly, and
     * 16 and 19 only trigger phone-side actions. A type value with no branch is ignored apart from
     * cancelling the watchdog.
     */
    @Override
    public void dealBluetoothResponseData(int type, String data) {
        // Any reply of any type shows the link is answering and cancels the sync watchdog.
        mHandler.removeCallbacks(mSynDataRunnable);
        LogUtil.e(HPlusServicePresenter.class, "type = " + type + " ; data = " + data);
        // A new Gson per call. fromJson returns null for null or empty text, which the null checks
        // in most branches absorb, while malformed JSON throws JsonSyntaxException out of this
        // method.
        Gson gson = new Gson();
        // Real-time step packet: besides the step record it carries the latest heart rate,
        // temperature, blood pressure and battery level, which are cached per device in the
        // real_data preferences file.
        if (type == 1) { //接收实时计步
            RealSportData realSportData = gson.fromJson(data, RealSportData.class);
            if (realSportData != null) {
                addCompositeDisposable(
                        Flowable.just(realSportData)
                                .map(new Function<RealSportData, Boolean>() {
                                    @Override
                                    public Boolean apply(RealSportData realSportData) {
                                        // Both saves run on every packet; only the StepData
                                        // returned by the second is posted, and only when its
                                        // timestamp is positive.
                                        mModel.saveRealStepData(realSportData);
                                        StepData stepData = mModel.saveRealSportData(realSportData);
                                        if (stepData != null && stepData.getTimestamp() > 0) {
                                            EventBus.getDefault().post(new MessageEvent("service_receive_step_data", stepData));
                                        }
                                        //接收实时健康数据
                                        BluetoothDevice bluetoothDevice = HPlusBleManager.get().getBluetoothDevice();
                                        // Without a device address the cache keys cannot be built,
                                        // so the health values are skipped while the step data
                                        // above is still saved.
                                        if (bluetoothDevice != null && !TextUtils.isEmpty(bluetoothDevice.getAddress())) {
                                            // Keys are prefixed with the device address, e.g.
                                            // "<address>_real_heart", so readings from different
                                            // watches never overwrite one another. saveTime holds
                                            // the value written at the last full refresh and reads
                                            // 0 before the first one.
                                            long saveTime = (long) SPUtils.get(mContext, "real_data", bluetoothDevice.getAddress() + "_real_time", 0L);
                                            // currentTime comes from DateUtils' current-date
                                            // string, so it changes only when that string changes;
                                            // comparing it with saveTime chooses between a full
                                            // refresh and an update of changed values only.
                                            long currentTime = DateUtils.string2Millis(DateUtils.getCurrentDate(new Date()));
                                            // First packet of a new period: every positive reading
                                            // is written with a timestamp and announced, even when
                                            // it equals the stored value, and the new period stamp
                                            // is saved first.
                                            if (saveTime != currentTime) { //不是同一时间存储的值
                                                //重新赋值时间
                                                SPUtils.put(mContext, "real_data", bluetoothDevice.getAddress() + "_real_time", currentTime);

                                                // A zero reading means nothing was measured, so the
                                                // previous stored value and its timestamp are kept.
                                                if (realSportData.getHeart() > 0) {
                                                    SPUtils.put(mContext, "real_data", bluetoothDevice.getAddress() + "_real_heart", realSportData.getHeart());
                                                    // Reading timestamps are stored in seconds
                                                    // (System.currentTimeMillis() / 1000), unlike the
                                                    // period stamp, which is whatever
                                                    // DateUtils.string2Millis returns.
                                                    SPUtils.put(mContext, "real_data", bluetoothDevice.getAddress() + "_real_heart_time", System.currentTimeMillis() / 1000);
                                                    //发送eventbus
                                                    EventBus.getDefault().post(new MessageEvent("service_receive_today_real_heart_data"));
                                                }

                                                if (realSportData.getTemper() > 0) {
                                                    SPUtils.put(mContext, "real_data", bluetoothDevice.getAddress() + "_real_thermometer", realSportData.getTemper());
                                                    SPUtils.put(mContext, "real_data", bluetoothDevice.getAddress() + "_real_thermometer_time", System.currentTimeMillis() / 1000);
                                                    //发送eventbus
                                                    EventBus.getDefault().post(new MessageEvent("service_receive_today_real_thermometer_data"));
                                                }

                                                // Blood pressure is written as a pair whenever
                                                // either side is positive, so a packet with SBP 120
                                                // and DBP 0 stores both numbers, the 0 included.
                                                if (realSportData.getSBP() > 0 || realSportData.getDBP() > 0) {
                                                    SPUtils.put(mContext, "real_data", bluetoothDevice.getAddress() + "_real_SBP", realSportData.getSBP());
                                                    SPUtils.put(mContext, "real_data", bluetoothDevice.getAddress() + "_real_DBP", realSportData.getDBP());
                                                    SPUtils.put(mContext, "real_data", bluetoothDevice.getAddress() + "_real_blood_time", System.currentTimeMillis() / 1000);
                                                    //发送eventbus
                                                    EventBus.getDefault().post(new MessageEvent("service_receive_today_real_blood_data"));
                                                }

                                            } else { //同一时间内存储的值
                                                //判断设备数据是否是0
                                                //得到上一次时间的心跳值
                                                int saveHeartNumber = (int) SPUtils.get(mContext, "real_data", bluetoothDevice.getAddress() + "_real_heart", 0);
                                                if (realSportData.getHeart() > 0 && saveHeartNumber != realSportData.getHeart()) { //存储上一次不为0的值，并且上一次值与当前值不同
                                                    SPUtils.put(mContext, "real_data", bluetoothDevice.getAddress() + "_real_heart", realSportData.getHeart());
                                                    SPUtils.put(mContext, "real_data", bluetoothDevice.getAddress() + "_real_heart_time", System.currentTimeMillis() / 1000);
                                                    //发送eventbus
                                                    EventBus.getDefault().post(new MessageEvent("service_receive_today_real_heart_data"));
                                                }

                                                // The comparison uses exact equality, so any change
                                                // in the reported temperature, however small, counts
                                                // as a new value.
                                                float saveTemperNumber = (float) SPUtils.get(mContext, "real_data", bluetoothDevice.getAddress() + "_real_thermometer", 0f);
                                                if (realSportData.getTemper() > 0 && saveTemperNumber != realSportData.getTemper()) { //存储上一次不为0，并且上一次值与当前值不同
                                                    SPUtils.put(mContext, "real_data", bluetoothDevice.getAddress() + "_real_thermometer", realSportData.getTemper());
                                                    SPUtils.put(mContext, "real_data", bluetoothDevice.getAddress() + "_real_thermometer_time", System.currentTimeMillis() / 1000);
                                                    //发送eventbus
                                                    EventBus.getDefault().post(new MessageEvent("service_receive_today_real_thermometer_data"));
                                                }

                                                // Both stored sides are read so the pair can be
                                                // compared as a unit.
                                                int saveSBP = (int) SPUtils.get(mContext, "real_data", bluetoothDevice.getAddress() + "_real_SBP", 0);
                                                int saveDBP = (int) SPUtils.get(mContext, "real_data", bluetoothDevice.getAddress() + "_real_DBP", 0);
                                                // The pair is rewritten when either side differs,
                                                // e.g. stored 120/80 and packet 120/82 store 120/82
                                                // and post one event.
                                                if ((realSportData.getDBP() > 0 || realSportData.getSBP() > 0) && (realSportData.getDBP() != saveDBP || realSportData.getSBP() != saveSBP)) { //存储上一次不为0，并且上一次值与当前值不同
                                                    SPUtils.put(mContext, "real_data", bluetoothDevice.getAddress() + "_real_SBP", realSportData.getSBP());
                                                    SPUtils.put(mContext, "real_data", bluetoothDevice.getAddress() + "_real_DBP", realSportData.getDBP());
                                                    SPUtils.put(mContext, "real_data", bluetoothDevice.getAddress() + "_real_blood_time", System.currentTimeMillis() / 1000);
                                                    //发送eventbus
                                                    EventBus.getDefault().post(new MessageEvent("service_receive_today_real_blood_data"));
                                                }
                                            }
                                        }

                                        return true;
                                    }
                                })
                                .compose(RxUtil.rxDbSchedulerHelper())
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) {
                                        // The battery level is posted when the save chain ends,
                                        // and the error consumer posts it too, so the battery
                                        // display updates even when saving fails.
                                        EventBus.getDefault().post(new MessageEvent("service_receive_syn_battery", realSportData.getBatteryValue()));
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        LogUtil.e(HPlusServicePresenter.this.getClass().getSimpleName(), "dealRealStepData error = " + throwable.getMessage());
                                        EventBus.getDefault().post(new MessageEvent("service_receive_syn_battery", realSportData.getBatteryValue()));
                                    }
                                }));
            }
        } else if (type == 2) { //接收单条睡眠数据
            // Sleep summary: saveSleepData returns its own Flowable, so no scheduler helper is
            // composed here; a non-null saved record is posted and errors are only logged.
            SleepTotalData sleepTotalData = gson.fromJson(data, SleepTotalData.class);
            if (sleepTotalData != null) {
                addCompositeDisposable(
                        mModel.saveSleepData(sleepTotalData)
                                .subscribe(new Consumer<SleepData>() {
                                               @Override
                                               public void accept(SleepData sleepData) {
                                                   if (sleepData != null) {
                                                       EventBus.getDefault().post(new MessageEvent("service_receive_sleep_data", sleepData));
                                                   }
                                               }
                                           }, new Consumer<Throwable>() {
                                               @Override
                                               public void accept(Throwable throwable) {
                                                   String msg = throwable.getMessage();
                                                   LogUtil.e(HPlusServicePresenter.class, "save sleep fail " + msg);
                                               }
                                           }
                                ));
            }
        } else if (type == 3) { //接收总的计步数据
            // Daily step total: posted only when the saved StepData has a positive timestamp, the
            // same rule as the real-time path, so listeners of service_receive_step_data see one
            // kind of record from both sources.
            SportRecordData sportRecordData = gson.fromJson(data, SportRecordData.class);
            if (sportRecordData != null) {
                addCompositeDisposable(
                        mModel.saveStepData(sportRecordData)
                                .subscribe(new Consumer<StepData>() {
                                    @Override
                                    public void accept(StepData stepData) {
                                        if (stepData != null && stepData.getTimestamp() > 0) {
                                            EventBus.getDefault().post(new MessageEvent("service_receive_step_data", stepData));
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        String msg = throwable.getMessage();
                                        LogUtil.e(HPlusServicePresenter.class, "save fail " + msg);
                                    }
                                }));
            }
        } else if (type == 4) { //接收单条运动数据
            // Exercise record: the saved SportDetailData is posted when non-null, on the same
            // event that type 11 uses.
            ForgingData forgingData = gson.fromJson(data, ForgingData.class);
            if (forgingData != null) {
                addCompositeDisposable(
                        mModel.saveSportData(forgingData)
                                .subscribe(new Consumer<SportDetailData>() {
                                    @Override
                                    public void accept(SportDetailData sportDetailData) {
                                        if (sportDetailData != null) {
                                            EventBus.getDefault().post(new MessageEvent("service_receive_sport_data", sportDetailData));
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        String msg = throwable.getMessage();
                                        LogUtil.e(HPlusServicePresenter.class, "save sport fail " + msg);
                                    }
                                }));
            }
        } else if (type == 5) { //单条10分钟
            // Single ten-minute record. Sequence 0 starts a new batch and drops anything left in
            // minuteDataList, so a restarted transfer does not mix with an earlier partial one.
            TenMinuteData tenMinuteData = gson.fromJson(data, TenMinuteData.class);
            if (tenMinuteData != null) {
                if (tenMinuteData.getSequence() == 0) {
                    minuteDataList.clear();
                }
                minuteDataList.add(tenMinuteData);

                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // Expected slot count so far today: six slots per hour plus the current slot
                // rounded up. At 14:25 that is 14 * 6 + 3 = 87, so the batch counts as complete
                // once a record with sequence 86 or higher arrives; at 14:30 it is also 87 and at
                // 14:31 it is 88. At 00:00 the count is 0, so the first record completes it.
                int sequence = hour * 6 + (minute % 10 == 0 ? minute / 10 : minute / 10 + 1);

                // Completion is judged only from the latest record's sequence; gaps earlier in the
                // batch are not checked before dealTenMinuteData runs.
                if (tenMinuteData.getSequence() + 1 >= sequence) { //数据接收完毕
                    dealTenMinuteData();
                }
            }
        } else if (type == 6) { //多条10分钟
            // Batch of ten-minute records: the first element's sequence decides whether to reset
            // the buffer, and the last element's sequence is tested against the same expected
            // count as type 5.
            List<TenMinuteData> tenMinuteDataList = gson.fromJson(data, new TypeToken<List<TenMinuteData>>() {
            }.getType());
            if (tenMinuteDataList != null && tenMinuteDataList.size() > 0) {
                if (tenMinuteDataList.get(0).getSequence() == 0) {
                    minuteDataList.clear();
                }
                minuteDataList.addAll(tenMinuteDataList);

                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int sequence = hour * 6 + (minute % 10 == 0 ? minute / 10 : minute / 10 + 1);

                if (tenMinuteDataList.get(tenMinuteDataList.size() - 1).getSequence() + 1 >= sequence) { //数据接收完毕
                    dealTenMinuteData();
                }
            }
        } else if (type == 7) { //地图数据
            // Map track chunk. Chunks of one recording share the year-to-second timestamp and
            // carry indices 0 to number - 1; the chunk with index + 1 == number triggers
            // reassembly, and a chunk whose index + 1 exceeds number matches neither branch and is
            // dropped.
            MapData mapData = gson.fromJson(data, MapData.class);
            if (mapData.getNumber() == mapData.getIndex() + 1) {
                mapDataList.add(mapData);
                // A fresh MapData carries only the timestamp and the merged coordinates, so
                // per-chunk fields such as index and number are not passed to the save.
                MapData newMapData = new MapData();
                newMapData.setYear(mapData.getYear());
                newMapData.setMonth(mapData.getMonth());
                newMapData.setDay(mapData.getDay());
                newMapData.setHour(mapData.getHour());
                newMapData.setMinute(mapData.getMinute());
                newMapData.setSecond(mapData.getSecond());

                List<Double> mLatList = new ArrayList<>();
                List<Double> mLngList = new ArrayList<>();

                // The outer loop walks indices in order and the inner loop finds buffered chunks
                // with that index and the same timestamp, so coordinates join in index order
                // whatever the arrival order. For number 3 with chunks arriving 1, 0, 2, the
                // result is chunk 0, then 1, then 2. Chunks of other recordings are skipped, and
                // an index received twice contributes twice.
                for (int j = 0; j < mapData.getNumber(); j++) {
                    for (int i = 0; i < mapDataList.size(); i++) {
                        MapData map = mapDataList.get(i);
                        if (map.getYear() == mapData.getYear() && map.getMonth() == mapData.getMonth() && map.getDay() == mapData.getDay() &&
                                map.getHour() == mapData.getHour() && map.getMinute() == mapData.getMinute() && map.getSecond() == mapData.getSecond()
                                && j == map.getIndex()) {
                            mLatList.addAll(map.getmLat());
                            mLngList.addAll(map.getmLng());
                        }
                    }
                }
                newMapData.setmLat(mLatList);
                newMapData.setmLng(mLngList);

                // The model is checked because this branch saves through it directly; when it is
                // null the chunks stay in mapDataList.
                if (mModel != null) {
                    addCompositeDisposable(
                            mModel.saveSportDetailData(newMapData)
                                    .subscribe(new Consumer<SportDetailData>() {
                                        @Override
                                        public void accept(SportDetailData sportDetailData) {
                                            // Only a successful save empties the buffer; after an
                                            // error the chunks remain in mapDataList.
                                            mapDataList.clear();
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            LogUtil.e(HPlusServicePresenter.this.getClass().getSimpleName(), "mapData throwable = " + throwable.getMessage());
                                        }
                                    }));
                }
            } else if (mapData.getNumber() > mapData.getIndex() + 1) {
                // Non-final chunk: buffered until its last sibling arrives.
                mapDataList.add(mapData);
            }
        } else if (type == 8) { //设备信息
            // Device info is cached as firmware_version and as JSON under deviceInfo, then
            // announced, before any server call.
            DeviceInfoData infoData = gson.fromJson(data, DeviceInfoData.class);
            if (infoData != null && mModel != null) {
                SPUtils.put(mContext, "firmware_version", infoData.getVersion());
                SPUtils.put(mContext, "deviceInfo", infoData.toJson().toString());
                EventBus.getDefault().post(new MessageEvent("service_receive_device_info", infoData));
                // Server binding runs only while request_bind is false. The flag turns true only
                // on status 200; every other status and any network error set it false, so the
                // next device-info reply tries again.
                boolean isBind = (boolean) SPUtils.get(mContext, "request_bind", false);
                if (!isBind) {
                    String address = (String) SPUtils.get(mContext, "device_address", "");
                    addCompositeDisposable(
                            mModel.bindDeviceToService(address, infoData.getProductNumber(), infoData.getFunctionNumber())
                                    .compose(RxUtil.rxSchedulerHelper())
                                    .subscribe(new Consumer<BaseEntity>() {
                                                   @Override
                                                   public void accept(BaseEntity baseEntity) {
                                                       if (baseEntity.getStatus() == 200) {
                                                           SPUtils.put(mContext, "request_bind", true);
                                                       } else if (baseEntity.getStatus() == 10021) {
                                                           SPUtils.put(mContext, "request_bind", false);
                                                       } else {
                                                           SPUtils.put(mContext, "request_bind", false);
                                                       }
                                                   }
                                               }, new Consumer<Throwable>() {
                                                   @Override
                                                   public void accept(Throwable throwable) {
                                                       SPUtils.put(mContext, "request_bind", false);
                                                   }
                                               }
                                    ));
                }
            }
        } else if (type == 9) { //接收单条绕圈圈
            // Lap record saved through saveSportDetailData; no event is posted for it.
            SingleCircleData singleCircleData = gson.fromJson(data, SingleCircleData.class);
            if (singleCircleData != null && mModel != null) {
                addCompositeDisposable(
                        mModel.saveSportDetailData(singleCircleData)
                                .subscribe(new Consumer<SportDetailData>() {
                                    @Override
                                    public void accept(SportDetailData sportDetailData) {

                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {

                                    }
                                }));
            }
        } else if (type == 10) { //睡眠检测
            // Sleep chart detail saved through saveSleepDetailData; no event is posted for it.
            SleepChartData sleepChartData = gson.fromJson(data, SleepChartData.class);
            if (sleepChartData != null && mModel != null) {
                addCompositeDisposable(
                        mModel.saveSleepDetailData(sleepChartData)
                                .subscribe(new Consumer<SleepData>() {
                                    @Override
                                    public void accept(SleepData sleepData) {

                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {

                                    }
                                }));
            }
        } else if (type == 11) { //接收单条运动数据
            // Workout record of a different model class, saved through saveSportDetailData and
            // posted on the same event as type 4, so listeners receive SportDetailData from both
            // paths.
            SingleWorkoutData sigleWorkoutData = gson.fromJson(data, SingleWorkoutData.class);
            if (sigleWorkoutData != null) {
                addCompositeDisposable(
                        mModel.saveSportDetailData(sigleWorkoutData)
                                .subscribe(new Consumer<SportDetailData>() {
                                               @Override
                                               public void accept(SportDetailData sportDetailData) {
                                                   EventBus.getDefault().post(new MessageEvent("service_receive_sport_data", sportDetailData));
                                               }
                                           }, new Consumer<Throwable>() {
                                               @Override
                                               public void accept(Throwable throwable) {
                                                   String msg = throwable.getMessage();
                                                   LogUtil.e(HPlusServicePresenter.class, "save sport fail " + msg);
                                               }
                                           }
                                ));
            }
        } else if (type == 13) { //全天多条10分钟
            // All-day ten-minute aggregate: raw rows are saved first, then step, heart and blood
            // records are derived, each posted as soon as it is saved. The steps run in order
            // inside one map, so an exception in any step ends the chain at the error consumer and
            // the later steps do not run.
            AllDayTenMinute allDayTenMinute = gson.fromJson(data, AllDayTenMinute.class);
            if (allDayTenMinute != null) {
                addCompositeDisposable(
                        Flowable.just(allDayTenMinute)
                                .map(new Function<AllDayTenMinute, Boolean>() {
                                    @Override
                                    public Boolean apply(AllDayTenMinute allDayTenMinute) {
                                        mModel.saveAllDayTemMinuteFromTenMinuteDaoData(allDayTenMinute);
                                        StepData stepData = mModel.saveAllDayTemMinuteFromStepData(allDayTenMinute);
                                        LogUtil.e(HPlusServicePresenter.this.getClass().getSimpleName(), "all day ten minute step = " + stepData.toString());
                                        // These event names are also used by dealTenMinuteData, so
                                        // listeners treat both ten-minute paths alike.
                                        EventBus.getDefault().post(new MessageEvent("service_receive_ten_minute_step_data", stepData));
                                        HeartData heartData = mModel.saveAllDayTemMinuteFromHeartData(allDayTenMinute);
                                        LogUtil.e(HPlusServicePresenter.this.getClass().getSimpleName(), "all day ten minute heart = " + heartData.toString());
                                        EventBus.getDefault().post(new MessageEvent("service_receive_ten_minute_heart_data", heartData));
                                        BloodData bloodData = mModel.saveAllDayTemMinuteFromBloodData(allDayTenMinute);
                                        LogUtil.e(HPlusServicePresenter.this.getClass().getSimpleName(), "all day ten minute blood = " + bloodData.toString());
                                        EventBus.getDefault().post(new MessageEvent("service_receive_ten_minute_blood_data", bloodData));

                                        return true;
                                    }
                                })
                                .compose(RxUtil.rxDbSchedulerHelper())
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) {
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        LogUtil.e(HPlusServicePresenter.this.getClass().getSimpleName(), "allDayTenMinuteData error = " + throwable.getMessage());
                                    }
                                }));
            }
        } else if (type == 20) { //全天多条10分钟体温数据
            // All-day temperature aggregate, handled like type 13 but producing a single
            // ThermometerData record and event.
            AllDayTenMinuteThermometer allDayTenMinuteThermometer = gson.fromJson(data, AllDayTenMinuteThermometer.class);
            if (allDayTenMinuteThermometer != null) {
                addCompositeDisposable(
                        Flowable.just(allDayTenMinuteThermometer)
                                .map(new Function<AllDayTenMinuteThermometer, Boolean>() {
                                    @Override
                                    public Boolean apply(AllDayTenMinuteThermometer allDayTenMinuteThermometer) {
                                        ThermometerData thermometerData = mModel.saveAllDayTemMinuteFromThermometerData(allDayTenMinuteThermometer);
                                        LogUtil.e(HPlusServicePresenter.this.getClass().getSimpleName(), "all day ten minute Thermometer = " + thermometerData.toString());
                                        EventBus.getDefault().post(new MessageEvent("service_receive_ten_minute_thermometer_data", thermometerData));

                                        return true;
                                    }
                                })
                                .compose(RxUtil.rxDbSchedulerHelper())
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) {
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        LogUtil.e(HPlusServicePresenter.this.getClass().getSimpleName(), "allDayTenMinuteData error = " + throwable.getMessage());
                                    }
                                }));
            }
        } else if (type == 14) { //接收单条HRV数据
            // HRV record: posted only when the saved record has a positive timestamp; errors are
            // logged.
            HRVData hrvData = gson.fromJson(data, HRVData.class);
            if (hrvData != null) {
                addCompositeDisposable(
                        mModel.saveHrvData(hrvData)
                                .subscribe(new Consumer<HrvData>() {
                                    @Override
                                    public void accept(HrvData hrvData) {
                                        if (hrvData != null && hrvData.getTimestamp() > 0) {
                                            EventBus.getDefault().post(new MessageEvent("service_receive_hrv_data", hrvData));
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        String msg = throwable.getMessage();
                                        LogUtil.e(HPlusServicePresenter.class, "save hrv fail " + msg);
                                    }
                                }));
            }
        } else if (type == 15) { //接收单条ECG数据
            // ECG record: same rule as HRV, posted only with a positive timestamp.
            ECGData ecgData = gson.fromJson(data, ECGData.class);
            if (ecgData != null) {
                addCompositeDisposable(
                        mModel.saveEcgData(ecgData)
                                .subscribe(new Consumer<EcgData>() {
                                    @Override
                                    public void accept(EcgData ecgData) {
                                        if (ecgData != null && ecgData.getTimestamp() > 0) {
                                            EventBus.getDefault().post(new MessageEvent("service_receive_ecg_data", ecgData));
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        String msg = throwable.getMessage();
                                        LogUtil.e(HPlusServicePresenter.class, "save ecg fail " + msg);
                                    }
                                }));
            }
        } else if (type == 16) { //响铃寻找手机
            // Find-phone request: only an event is posted; the ringing is left to whoever listens
            // for find_phone.
            EventBus.getDefault().post(new MessageEvent("find_phone"));
        } else if (type == 17) { //接收实时独立健康数据
            // A real-time health packet can carry any mix of heart rate, temperature, blood
            // pressure and oxygen. The has-flags choose which of the four saves run, and each
            // saved record is posted only with a positive timestamp.
            RealSingleHealthBean realSingleHealthBean = gson.fromJson(data, RealSingleHealthBean.class);
            if (realSingleHealthBean != null) {
                addCompositeDisposable(
                        Flowable.just(realSingleHealthBean)
                                .map(new Function<RealSingleHealthBean, Boolean>() {
                                    @Override
                                    public Boolean apply(RealSingleHealthBean realSingleHealthBean) {
                                        if (realSingleHealthBean.isHasHR()) { //是否有心率数据
                                            RealHeartData realHeartData = mModel.saveRealHeartData(realSingleHealthBean);
                                            if (realHeartData != null && realHeartData.getTimestamp() > 0) {
                                                EventBus.getDefault().post(new MessageEvent("service_receive_real_heart_data", realHeartData));
                                            }
                                        }

                                        if (realSingleHealthBean.isHasTEMP()) { //是否有体温数据
                                            RealThermometerData realThermometerData = mModel.saveRealThermometerData(realSingleHealthBean);
                                            if (realThermometerData != null && realThermometerData.getTimestamp() > 0) {
                                                EventBus.getDefault().post(new MessageEvent("service_receive_real_thermometer_data", realThermometerData));
                                            }
                                        }

                                        if (realSingleHealthBean.isHasBR()) { //是否有血压数据
                                            RealBloodData realBloodData = mModel.saveRealBloodData(realSingleHealthBean);
                                            if (realBloodData != null && realBloodData.getTimestamp() > 0) {
                                                EventBus.getDefault().post(new MessageEvent("service_receive_real_blood_data", realBloodData));
                                            }
                                        }

                                        if (realSingleHealthBean.isHasBO()) { //是否有血氧数据
                                            RealOxygenData realOxygenData = mModel.saveRealOxygenData(realSingleHealthBean);
                                            if (realOxygenData != null && realOxygenData.getTimestamp() > 0) {
                                                EventBus.getDefault().post(new MessageEvent("service_receive_real_oxygen_data", realOxygenData));
                                            }
                                        }

                                        return true;
                                    }
                                })
                                .compose(RxUtil.rxDbSchedulerHelper())
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) {
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        LogUtil.e(HPlusServicePresenter.this.getClass().getSimpleName(), "dealRealHealthData error = " + throwable.getMessage());
                                    }
                                }));
            }
        } else if (type == 18) { //接收历史健康数据
            // History batch: beans are sorted into four lists by their has-flags, and a bean joins
            // every list whose flag it sets, so one bean flagged for heart and oxygen is saved by
            // both calls. Each list method returns a single record, which is what gets posted.
            List<RealSingleHealthBean> realSingleHealthBeanList = gson.fromJson(data, new TypeToken<List<RealSingleHealthBean>>(){}.getType());
            if (realSingleHealthBeanList != null && realSingleHealthBeanList.size() > 0) {
                addCompositeDisposable(
                        Flowable.just(realSingleHealthBeanList)
                                .map(new Function<List<RealSingleHealthBean>, Boolean>() {
                                    @Override
                                    public Boolean apply(List<RealSingleHealthBean> realSingleHealthBeanList) {
                                        List<RealSingleHealthBean> realSingleHealthBeans = new ArrayList<>();
                                        List<RealSingleHealthBean> realSingleThermometerBeans = new ArrayList<>();
                                        List<RealSingleHealthBean> realSingleBloodBeans = new ArrayList<>();
                                        List<RealSingleHealthBean> realSingleOxygenBeans = new ArrayList<>();
                                        for (RealSingleHealthBean realSingleHealthBean : realSingleHealthBeanList) {
                                            if (realSingleHealthBean.isHasHR()) { //是否有心率数据
                                                realSingleHealthBeans.add(realSingleHealthBean);
                                            }
                                            if (realSingleHealthBean.isHasTEMP()) { //是否有体温数据
                                                realSingleThermometerBeans.add(realSingleHealthBean);
                                            }
                                            if (realSingleHealthBean.isHasBR()) { //是否有血压数据
                                                realSingleBloodBeans.add(realSingleHealthBean);
                                            }
                                            if (realSingleHealthBean.isHasBO()) { //是否有血氧数据
                                                realSingleOxygenBeans.add(realSingleHealthBean);
                                            }
                                        }

                                        // A list is saved only when at least one bean set its
                                        // flag, so a batch with no oxygen readings makes no oxygen
                                        // call.
                                        if (realSingleHealthBeans.size() > 0) {
                                            RealHeartData realHeartData = mModel.saveRealHeartDataList(realSingleHealthBeans);
                                            if (realHeartData != null && realHeartData.getTimestamp() > 0) {
                                                EventBus.getDefault().post(new MessageEvent("service_receive_real_heart_data", realHeartData));
                                            }
                                        }

                                        if (realSingleThermometerBeans.size() > 0) {
                                            RealThermometerData realThermometerData = mModel.saveRealThermometerDataList(realSingleThermometerBeans);
                                            if (realThermometerData != null && realThermometerData.getTimestamp() > 0) {
                                                EventBus.getDefault().post(new MessageEvent("service_receive_real_thermometer_data", realThermometerData));
                                            }
                                        }

                                        if (realSingleBloodBeans.size() > 0) { //是否有血压数据
                                            RealBloodData realBloodData = mModel.saveRealBloodDataList(realSingleBloodBeans);
                                            if (realBloodData != null && realBloodData.getTimestamp() > 0) {
                                                EventBus.getDefault().post(new MessageEvent("service_receive_real_blood_data", realBloodData));
                                            }
                                        }

                                        if (realSingleOxygenBeans.size() > 0) { //是否有血氧数据
                                            RealOxygenData realOxygenData = mModel.saveRealOxygenDataList(realSingleOxygenBeans);
                                            if (realOxygenData != null && realOxygenData.getTimestamp() > 0) {
                                                EventBus.getDefault().post(new MessageEvent("service_receive_real_oxygen_data", realOxygenData));
                                            }
                                        }

                                        return true;
                                    }
                                })
                                .compose(RxUtil.rxDbSchedulerHelper())
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) {
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        LogUtil.e(HPlusServicePresenter.this.getClass().getSimpleName(), "dealHistoryHealthData error = " + throwable.getMessage());
                                    }
                                }));
            }
        } else if (type == 19) { //接收音乐控制信息
            // The payload is a decimal code and parseInt throws on non-numeric text. Codes 1, 4,
            // 8, 16 and 32 call MusicManager, 40, 41 and 48 post camera events, and any other code
            // does nothing.
            if (!TextUtils.isEmpty(data)) {
                int index = Integer.parseInt(data);
                if (index == 1) {
                    MusicManager.getInstance().open();
                } else if (index == 4) {
                    MusicManager.getInstance().next();
                } else if (index == 8) {
                    MusicManager.getInstance().last();
                } else if (index == 16) {
                    MusicManager.getInstance().down_music();
                } else if (index == 32) {
                    MusicManager.getInstance().up_music();
                } else if (index == 40) {
                    EventBus.getDefault().post(new MessageEvent("open_camera"));
                } else if (index == 41) {
                    EventBus.getDefault().post(new MessageEvent("take_photo"));
                } else if (index == 48) {
                    EventBus.getDefault().post(new MessageEvent("exit_camera"));
                }
            }
        }
    }

    /**
     * Handles raw hex frames. A first byte of -9 (0xF7 read unsigned) is handled as a raw upload
     * packet and -8 (0xF8) as a download request, with byte 1 read as the current packet number
     * and byte 2 as the packet count. The try covers only the synchronous part, so a frame shorter
     * than three bytes or an exception while parsing prints a stack trace and is otherwise
     * ignored.
     */
    @Override
    public void dealBluetoothUIResponseData(String data) {
        try {
            byte[] dataByte = HexUtil.hexStringToBytes(data);
            if (dataByte != null) {
                if (dataByte[0] == -9) { //上传原始数据
                    // Masking with 0xFF reads the byte unsigned, so 0x80 to 0xFF become 128 to 255
                    // rather than negative numbers.
                    int currentDataNumber = dataByte[1] & 0xFF;
                    int packetSize = dataByte[2] & 0xFF;

                    // Deduplicates by exact hex string: a repeated frame is neither stored again
                    // nor acknowledged again.
                    if (!mUploadRawDataList.contains(data)) { //原始数据集合不包含此条数据
                        mUploadRawDataList.add(data); //添加原始数据

                        //计算校验和
                        int checkSum = 0;
                        for (byte b : dataByte) {
                            checkSum += b & 0xFF;
                        }

                        // Each new frame is acknowledged with the packet count and this checksum
                        // before the code checks whether it is the last one.
                        HPlusBleManager.get().getSendCommand().sendUploadRawDataResponse(packetSize, checkSum);

                        // The batch is uploaded when the current number equals the count, e.g.
                        // packet 3 of 3. Frames go in arrival order under 247, the header byte -9
                        // read unsigned. The device gets status 1 on status 200 and 2 on any other
                        // status or error, and doFinally empties the list either way so the next
                        // upload starts fresh.
                        if (currentDataNumber == packetSize) { //数据接收完毕
                            String address = (String) SPUtils.get(mContext, "device_address", "");
                            String username = (String) SPUtils.get(mContext, "userName", "");
                            String token = UserManager.get().getUserInfo().getToken();
                            addCompositeDisposable(
                                    mModel.uploadRawData(username, address, token, 247, mUploadRawDataList)
                                            .compose(RxUtil.rxSchedulerHelper())
                                            .doFinally(() -> mUploadRawDataList.clear())
                                            .subscribe(new Consumer<BaseEntity>() {
                                                @Override
                                                public void accept(BaseEntity baseEntity) {
                                                    if (baseEntity.getStatus() == 200) { //上传成功
                                                        HPlusBleManager.get().getSendCommand().sendUploadRawDataServerStatus(1);
                                                    } else { //上传失败
                                                        HPlusBleManager.get().getSendCommand().sendUploadRawDataServerStatus(2);
                                                    }
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) {
                                                    HPlusBleManager.get().getSendCommand().sendUploadRawDataServerStatus(2);
                                                }
                                            })
                            );
                        }
                    }
                } else if (dataByte[0] == -8) { //下载原始数据
                    // Each download request forwards the current number and count to the server.
                    // Every returned entry is sent to the device in order, an empty result sends
                    // status 1, and a non-200 status or a network error sends 2.
                    int currentDataNumber = dataByte[1] & 0xFF;
                    int packetSize = dataByte[2] & 0xFF;

                    String address = (String) SPUtils.get(mContext, "device_address", "");
                    String username = (String) SPUtils.get(mContext, "userName", "");
                    String token = UserManager.get().getUserInfo().getToken();
                    addCompositeDisposable(
                            mModel.downloadRawData(username, address, token, currentDataNumber, packetSize)
                                    .compose(RxUtil.rxSchedulerHelper())
                                    .subscribe(new Consumer<BaseEntity<List<DownloadRawBean>>>() {
                                        @Override
                                        public void accept(BaseEntity<List<DownloadRawBean>> baseEntity) {
                                            if (baseEntity.getStatus() == 200) { //请求成功
                                                List<DownloadRawBean> downloadRawBeans = baseEntity.getData();
                                                if (downloadRawBeans != null && downloadRawBeans.size() > 0) {
                                                    for (int i = 0; i < downloadRawBeans.size(); i++) {
                                                        DownloadRawBean downloadRawBean = downloadRawBeans.get(i);
                                                        if (downloadRawBean != null) {
                                                            HPlusBleManager.get().getSendCommand().sendDownloadRawData(downloadRawBean.getData());
                                                        }
                                                    }
                                                } else {
                                                    //无更多数据了
                                                    HPlusBleManager.get().getSendCommand().sendDownloadRawDataServerStatus(1);
                                                }
                                            } else {
                                                //下载失败
                                                HPlusBleManager.get().getSendCommand().sendDownloadRawDataServerStatus(2);
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            //下载失败
                                            HPlusBleManager.get().getSendCommand().sendDownloadRawDataServerStatus(2);
                                        }
                                    })
                    );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The network check comes first and only shows a toast; offline, nothing is sent and is_login
     * is left unchanged. A login goes out only when is_login is true and both stored credentials
     * are non-empty. Success writes the new token and credentials into the cached UserInfo and
     * posts login_success; any failure clears is_login and notifies the view when one is attached.
     */
    @Override
    public void requestUserAutoLogin() {
        String username = (String) SPUtils.get(mContext, "userName", "");
        String password = (String) SPUtils.get(mContext, "userPassword", "");
        boolean isLogin = (boolean) SPUtils.get(mContext, "is_login", false);
        if (!NetWorkUtils.isConnect(mContext)) {
            Toast.makeText(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        if (isLogin && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            addCompositeDisposable(
                    mModel.loginFromService(username, password)
                            .compose(RxUtil.rxSchedulerHelper())
                            .subscribe(new Consumer<BaseEntity>() {
                                           @Override
                                           public void accept(BaseEntity baseEntity) {
                                               if (baseEntity.getStatus() == 200) {
                                                   //登录成功
                                                   UserInfo userInfo = UserManager.get().getUserInfo();
                                                   userInfo.setToken(baseEntity.getToken());
                                                   userInfo.setUserName(username);
                                                   userInfo.setPassword(password);
                                                   UserManager.get().setUserInfo(userInfo);

                                                   //发送登录成功EventBus
                                                   EventBus.getDefault().post(new MessageEvent("login_success", true));
                                               } else {
                                                   SPUtils.put(mContext, "is_login", false);
                                                   if (mRootView != null) {
                                                       mRootView.loginFail();
                                                   }
                                               }
                                           }
                                       }, new Consumer<Throwable>() {
                                           @Override
                                           public void accept(Throwable throwable) {
                                               SPUtils.put(mContext, "is_login", false);
                                               if (mRootView != null) {
                                                   mRootView.loginFail();
                                               }
                                           }
                                       }
                            ));
        }
    }

    /**
     * Writes to the local store first and then publishes the UserInfo returned by the model to
     * UserManager, so UserManager shows what the model reports as saved. isReplace is passed
     * through unchanged, and errors are ignored.
     */
    @Override
    public void updateUserInfo(UserInfo userInfo, boolean isReplace) {
        addCompositeDisposable(
                mModel.updateUserInfoToDao(userInfo, isReplace)
                        .subscribe(new Consumer<UserInfo>() {
                            @Override
                            public void accept(UserInfo userInfo) {
                                LogUtil.e(getClass(), "updateUserInfo = " + userInfo.toString());
                                UserManager.get().setUserInfo(userInfo);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        })
        );
    }

    /**
     * A missing username or token is treated like a failed login: is_login is cleared and the view
     * told, with no request made. On status 200, six profile fields from the server are copied
     * onto the caller's own userInfo object, keeping its token and credentials, and that object is
     * stored in UserManager. A 200 reply without data calls neither view callback.
     */
    @Override
    public void requestUserInfoFromNet(UserInfo userInfo) {
        String username = userInfo.getUserName();
        String token = userInfo.getToken();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(token)) {
            SPUtils.put(mContext, "is_login", false);
            if (mRootView != null) {
                mRootView.loginFail();
            }
            return;
        }
        addCompositeDisposable(
                mModel.requestUserInfoFromService(username, token)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new Consumer<BaseEntity<UserInfo>>() {
                            @Override
                            public void accept(BaseEntity<UserInfo> baseEntity) {
                                LogUtil.e(HPlusServicePresenter.this.getClass(), "requestUserInfoFromNet = " + baseEntity.toString());
                                if (baseEntity.getStatus() == 200) {
                                    UserInfo userInfoData = baseEntity.getData();
                                    if (userInfoData != null) {
                                        userInfo.setGender(userInfoData.getGender()); //设置性别
                                        userInfo.setBirthyear(userInfoData.getBirthyear()); //设置出生年份
                                        userInfo.setNickname(userInfoData.getNickname());  //设置昵称
                                        userInfo.setWeight(userInfoData.getWeight()); //设置体重
                                        userInfo.setHeight(userInfoData.getHeight()); //设置身高
                                        userInfo.setEmail(userInfoData.getEmail()); //设置邮箱

                                        UserManager.get().setUserInfo(userInfo);

                                        if (mRootView != null) {
                                            mRootView.requestUserInfoSuccess();
                                        }
                                    }
                                } else {
                                    if (mRootView != null) {
                                        mRootView.requestUserInfoFail();
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                if (mRootView != null) {
                                    mRootView.requestUserInfoFail();
                                }
                            }
                        })
        );
    }

    /**
     * 处理10分钟数据
     */
    private void dealTenMinuteData() {
        isSynData = false;
        HPlusBleManager.get().setSynData(false);
        addCompositeDisposable(
                Flowable.just(minuteDataList)
                        .map(new Function<List<TenMinuteData>, Boolean>() {
                            @Override
                            public Boolean apply(List<TenMinuteData> minuteDataList) {
                                // The raw rows are saved before step, heart and blood records are
                                // derived from the same list, and each derived record is posted as
                                // soon as it is saved.
                                mModel.saveTenMinuteData(minuteDataList);
                                StepData stepData = mModel.saveStepDetailData(minuteDataList);
                                EventBus.getDefault().post(new MessageEvent("service_receive_ten_minute_step_data", stepData));
                                HeartData heartData = mModel.saveHeartData(minuteDataList);
                                EventBus.getDefault().post(new MessageEvent("service_receive_ten_minute_heart_data", heartData));

                                BloodData bloodData = mModel.saveBloodData(minuteDataList);
                                EventBus.getDefault().post(new MessageEvent("service_receive_ten_minute_blood_data", bloodData));

                                return true;
                            }
                        })
                        .compose(RxUtil.rxDbSchedulerHelper())
                        .doFinally(() -> minuteDataList.clear())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                EventBus.getDefault().post(new MessageEvent("service_receive_end_refresh"));
                                // Upload runs only after the local save succeeded, so the records
                                // it fetches include this batch.
                                uploadData();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                LogUtil.e(HPlusServicePresenter.this.getClass().getSimpleName(), "dealTenMinuteData error = " + throwable.getMessage());
                            }
                        }));
    }

    /**
     * Pulls step, sleep, ten-minute and sport history for the stored device and user in four
     * independent chains, so one failing does not stop the others. Each saves only on status 200
     * with a non-empty list; results and errors are not reported. The raw List casts expect
     * getData to hold a list, and anything else throws ClassCastException into the empty error
     * consumer.
     */
    @Override
    public void downloadData() {
        String address = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        // The token is read from the cached UserInfo at call time, so a login must have stored one
        // for these requests to carry it.
        String token = UserManager.get().getUserInfo().getToken();
        addCompositeDisposable(
                mModel.downloadStepData(username, address, token)
                        .map(new Function<BaseEntity, Boolean>() {
                            @Override
                            public Boolean apply(BaseEntity listBaseEntity) {
                                if (listBaseEntity.getStatus() == 200) {
                                    List stepDataList = (List) listBaseEntity.getData();
                                    if (stepDataList != null && stepDataList.size() > 0) {
                                        return mModel.saveDownloadStepData(stepDataList);
                                    }
                                }
                                return false;
                            }
                        })
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        })
        );

        addCompositeDisposable(
                mModel.downloadSleepData(username, address, token)
                        .map(new Function<BaseEntity, Boolean>() {
                            @Override
                            public Boolean apply(BaseEntity listBaseEntity) {
                                if (listBaseEntity.getStatus() == 200) {
                                    List sleepDataList = (List) listBaseEntity.getData();
                                    if (sleepDataList != null && sleepDataList.size() > 0) {
                                        return mModel.saveDownloadSleepData(sleepDataList);
                                    }
                                }
                                return false;
                            }
                        })
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        })
        );

        addCompositeDisposable(
                mModel.downloadTenMinuteData(username, address, token)
                        .map(new Function<BaseEntity, Boolean>() {
                            @Override
                            public Boolean apply(BaseEntity listBaseEntity) {
                                if (listBaseEntity.getStatus() == 200) {
                                    List tenMinuteDataList = (List) listBaseEntity.getData();
                                    if (tenMinuteDataList != null && tenMinuteDataList.size() > 0) {
                                        return mModel.saveDownloadTenMinuteData(tenMinuteDataList);
                                    }
                                }
                                return false;
                            }
                        })
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        })
        );

        addCompositeDisposable(
                mModel.downloadSportData(username, address, token)
                        .map(new Function<BaseEntity, Boolean>() {
                            @Override
                            public Boolean apply(BaseEntity listBaseEntity) {
                                if (listBaseEntity.getStatus() == 200) {
                                    List sportDataList = (List) listBaseEntity.getData();
                                    if (sportDataList != null && sportDataList.size() > 0) {
                                        return mModel.saveDownloadSportData(sportDataList);
                                    }
                                }
                                return false;
                            }
                        })
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        })
        );
    }

    /**
     * Four independent chains upload step, sleep, ten-minute and sport records. Each fetches
     * pending records from the model and uploads only when the list is non-empty; otherwise it
     * emits a new BaseEntity with no data, so the subscriber runs without a request and skips the
     * save. On status 200 with a non-empty newdata or olddata, the UploadBean goes to the model's
     * matching save-success method.
     */
    private void uploadData() {
        addCompositeDisposable(
                mModel.getUploadStepData()
                        .flatMap(new Function<List, Publisher<BaseEntity<UploadBean>>>() {
                            @Override
                            public Publisher<BaseEntity<UploadBean>> apply(List stepDataList) {
                                if (stepDataList != null && stepDataList.size() > 0) {
                                    return mModel.uploadStepData(stepDataList);
                                }
                                // With no data in this entity, getData returns null below, so the
                                // save-success branch cannot run even if the status matched.
                                return Flowable.just(new BaseEntity<UploadBean>());
                            }
                        })
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new Consumer<BaseEntity<UploadBean>>() {
                            @Override
                            public void accept(BaseEntity<UploadBean> stringBaseEntity) {
                                //接收返回成功结果
                                if (stringBaseEntity.getStatus() == 200) {
                                    UploadBean uploadBean = stringBaseEntity.getData();
                                    // Reads as: bean present and (newdata non-empty or olddata
                                    // non-empty); && binds tighter than ||, and the outer
                                    // parentheses keep the null check on the bean ahead of both
                                    // lists.
                                    if (uploadBean != null && (uploadBean.getNewdata() != null && uploadBean.getNewdata().size() > 0
                                            || (uploadBean.getOlddata() != null && uploadBean.getOlddata().size() > 0))) {
                                        mModel.saveUploadSuccessStepData(uploadBean);
                                    }
                                }
                                LogUtil.d(HPlusServicePresenter.this.getClass().getSimpleName(), "upload step data = " + stringBaseEntity.toString());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        })
        );

        // Sleep upload follows the same pattern as steps, recording success through
        // saveUploadSuccessSleepData.
        addCompositeDisposable(
                mModel.getUploadSleepData()
                        .flatMap(new Function<List, Publisher<BaseEntity<UploadBean>>>() {
                            @Override
                            public Publisher<BaseEntity<UploadBean>> apply(List sleepDataList) {
                                if (sleepDataList != null && sleepDataList.size() > 0) {
                                    return mModel.uploadSleepData(sleepDataList);
                                }

                                return Flowable.just(new BaseEntity<UploadBean>());
                            }
                        })
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new Consumer<BaseEntity<UploadBean>>() {
                            @Override
                            public void accept(BaseEntity<UploadBean> booleanBaseEntity) {
                                LogUtil.d(HPlusServicePresenter.this.getClass().getSimpleName(), "upload sleep data = " + booleanBaseEntity.toString());
                                if (booleanBaseEntity.getStatus() == 200) {
                                    UploadBean uploadBean = booleanBaseEntity.getData();
                                    if (uploadBean != null && (uploadBean.getNewdata() != null && uploadBean.getNewdata().size() > 0
                                            || (uploadBean.getOlddata() != null && uploadBean.getOlddata().size() > 0))) {
                                        mModel.saveUploadSuccessSleepData(uploadBean);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }));
        // Ten-minute upload follows the same pattern, recording success through
        // saveUploadSuccessTenMinuteData.
        addCompositeDisposable(
                mModel.getUploadTenMinuteData()
                        .flatMap(new Function<List, Publisher<BaseEntity<UploadBean>>>() {
                            @Override
                            public Publisher<BaseEntity<UploadBean>> apply(List tenMinuteDataList) {
                                if (tenMinuteDataList != null && tenMinuteDataList.size() > 0) {
                                    return mModel.uploadTenMinuteData(tenMinuteDataList);
                                }

                                return Flowable.just(new BaseEntity<UploadBean>());
                            }
                        })
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new Consumer<BaseEntity<UploadBean>>() {
                            @Override
                            public void accept(BaseEntity<UploadBean> booleanBaseEntity) {
                                LogUtil.d(HPlusServicePresenter.this.getClass().getSimpleName(), "upload tenMinute data = " + booleanBaseEntity.toString());
                                if (booleanBaseEntity.getStatus() == 200) {
                                    UploadBean uploadBean = booleanBaseEntity.getData();
                                    if (uploadBean != null && (uploadBean.getNewdata() != null && uploadBean.getNewdata().size() > 0
                                            || (uploadBean.getOlddata() != null && uploadBean.getOlddata().size() > 0))) {
                                        mModel.saveUploadSuccessTenMinuteData(uploadBean);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        }));
        // Sport upload follows the same pattern, recording success through
        // saveUploadSuccessSportData.
        addCompositeDisposable(
                mModel.getUploadSportData()
                        .flatMap(new Function<List, Publisher<BaseEntity<UploadBean>>>() {
                            @Override
                            public Publisher<BaseEntity<UploadBean>> apply(List sportDataList) {
                                if (sportDataList != null && sportDataList.size() > 0) {
                                    return mModel.uploadSportData(sportDataList);
                                }

                                return Flowable.just(new BaseEntity<UploadBean>());
                            }
                        })
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new Consumer<BaseEntity<UploadBean>>() {
                            @Override
                            public void accept(BaseEntity<UploadBean> booleanBaseEntity) {
                                LogUtil.d(HPlusServicePresenter.this.getClass().getSimpleName(), "upload sport data = " + booleanBaseEntity.toString());
                                if (booleanBaseEntity.getStatus() == 200) {
                                    UploadBean uploadBean = booleanBaseEntity.getData();
                                    if (uploadBean != null && (uploadBean.getNewdata() != null && uploadBean.getNewdata().size() > 0
                                            || (uploadBean.getOlddata() != null && uploadBean.getOlddata().size() > 0))) {
                                        mModel.saveUploadSuccessSportData(uploadBean);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        }));
    }
}
