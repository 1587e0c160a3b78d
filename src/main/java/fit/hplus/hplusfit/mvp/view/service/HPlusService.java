/*
 * Runs a long-lived background service that owns the band's Bluetooth session and relays its
 * events between the Bluetooth manager, the presenter and the rest of the app. onCreate enters the
 * foreground on Android O and later, registers the call/SMS receiver, the Bluetooth-state and time
 * receiver, this object as Bluetooth listener and EventBus subscriber, starts auto-connect, and
 * finally asks the presenter to log in automatically. Bluetooth callbacks post string-keyed
 * MessageEvents and hand device data to the presenter, while EventBus messages from the app drive
 * syncing, login follow-up and the find-phone ring. Lost or failed connections cancel
 * AutoConnect's timers and schedule a fresh auto-connect two seconds later on the shared Handler,
 * whose pending posts onDestroy clears.
 */
package fit.hplus.hplusfit.mvp.view.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.format.DateFormat;

import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.bluetooth.callback.HPlusFitBluetoothListener;
import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.base.BaseService;
import fit.hplus.hplusfit.bean.daoBean.UserInfo;
import fit.hplus.hplusfit.common.AutoConnect;
import fit.hplus.hplusfit.common.HidConnectUtil;
import fit.hplus.hplusfit.common.MessageEvent;
import fit.hplus.hplusfit.common.RingManager;
import fit.hplus.hplusfit.common.UserManager;
import fit.hplus.hplusfit.mvp.Contract.HPlusServiceContract;
import fit.hplus.hplusfit.mvp.presenter.HPlusServicePresenter;
import fit.hplus.hplusfit.notification.CallAndSmsReceive;
import fit.hplus.hplusfit.tool.DateUtils;
import fit.hplus.hplusfit.tool.LogUtil;
import fit.hplus.hplusfit.tool.NetWorkUtils;
import fit.hplus.hplusfit.tool.SPUtils;

import io.reactivex.disposables.Disposable;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HPlusService extends BaseService<HPlusServiceContract.IHPlusServicePresenter>
        implements HPlusFitBluetoothListener, HPlusServiceContract.IHPlusServiceView {

    private static final String TAG = HPlusService.class.getSimpleName();
    private HidConnectUtil mHidConnectUtil;
    /**
     * 来电和短信广播
     */
    private CallAndSmsReceive mCallAndSmsReceive;
    /**
     * 本地广播
     */
    private LocalBroadcastReceiver mLocalBroadcastReceiver;

    private Disposable mDisposable;

    /**
     * Built with the no-argument constructor during service creation, so it is bound to that
     * thread's looper; the two-second reconnect runnables run there, and onDestroy removes them so
     * none fires after the service is gone.
     */
    private Handler mHandler = new Handler();

    /**
     * The same id names the channel and is passed to Notification.Builder; the two must match for
     * the notification to use the channel.
     */
    private static final String CHANNEL_ID_STRING = "HPlusService_Channel";

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtil.d(TAG, "onCreate");
        // Entering the foreground comes first, ahead of receiver registration, Bluetooth setup and
        // login.
        initNotification();
        startCallAndSmsReceive();
        initBluetooth();
        initBroadcast();
        // 登录
        if (mPresenter != null) {
            mPresenter.requestUserAutoLogin();
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(TAG, "onStartCommand");
        // START_STICKY lets the system recreate the service after killing it; the new instance
        // runs onCreate again, re-registering everything and re-requesting login. The intent is
        // ignored, so a null one is harmless.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.d(TAG, "onBind");
        // Binding is not supported; other components reach the service through EventBus events
        // instead.
        return null;
    }

    @Override
    public void onDestroy() {
        // Mirrors initNotification, which only calls startForeground on O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }

        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
        // The Bluetooth manager, EventBus and AutoConnect are app-wide singletons, so these calls
        // stop them from calling back into a destroyed service.
        HPlusBleManager.get().unregisterBluetoothListener(this);
        EventBus.getDefault().unregister(this);
        AutoConnect.get().onDestroy();
        if (mCallAndSmsReceive != null) {
            unregisterReceiver(mCallAndSmsReceive);
        }
        if (mLocalBroadcastReceiver != null) {
            unregisterReceiver(mLocalBroadcastReceiver);
        }
        if (mHandler != null) {
            // A null token removes every pending runnable and message, including any delayed
            // startAutoConnect posted by the disconnect, fail or Bluetooth-off paths.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected HPlusServiceContract.IHPlusServicePresenter createPresenter() {
        return new HPlusServicePresenter(this);
    }

    /**
     * 创建保持后台通知
     */
    private void initNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance keeps the persistent notification silent.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_STRING, getString(R.string.app_name), importance);
            channel.enableLights(false);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID_STRING).build();
            // The notification id must be non-zero for startForeground; 1 is the id used for this
            // service's notification.
            startForeground(1, notification);
        }

    }

    /**
     * 拦截来电和短信广播
     **/
    private void startCallAndSmsReceive() {
        mCallAndSmsReceive = new CallAndSmsReceive(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        filter.addAction("android.intent.action.PHONE_STATE");
        // Kept in a field so onDestroy can unregister the same instance.
        registerReceiver(mCallAndSmsReceive, filter);
    }

    /**
     * 初始化蓝牙
     */
    private void initBluetooth() {
        mHidConnectUtil = new HidConnectUtil();
        // The listener is registered before startAutoConnect, so callbacks from the first
        // connection attempt already reach this service.
        HPlusBleManager.get().registerBluetoothListener(HPlusService.this);
        EventBus.getDefault().register(this);
        AutoConnect.get().startAutoConnect();
    }

    /**
     * 初始化蓝牙广播,时间广播
     */
    private void initBroadcast() {
        mLocalBroadcastReceiver = new LocalBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // LocalBroadcastReceiver dispatches on the action, handling only these two plus a
        // pairing-request branch.
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);  // 当前的蓝牙状态
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        registerReceiver(mLocalBroadcastReceiver, intentFilter);
    }

    /***********************缓存刷新和同步数据*************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Null events and empty message keys are ignored; otherwise the key is matched by exact
        // string equality against fixed values.
        if (messageEvent != null && !TextUtils.isEmpty(messageEvent.getMessage())) {
            String messageFlag = messageEvent.getMessage();
            // 开始同步数据
            if (messageFlag.equals("service_receive_syn_data")) {
                //同步数据并刷新界面数据
                if (mPresenter != null) {
                    // Device data is synced first, then the UI data refresh is requested.
                    mPresenter.synData();
                    mPresenter.synUIData();
                }
            } //更新登录信息
            else if (messageFlag.equals("update_user_info")) {
                // The payload must be a UserInfo; anything else is ignored.
                if (messageEvent.getObject() != null && messageEvent.getObject() instanceof UserInfo) {
                    UserInfo userInfo = (UserInfo) messageEvent.getObject();
                    if (mPresenter != null) {
                        mPresenter.updateUserInfo(userInfo, false);
                    }
                }

            }
            // 登录成功
            else if (messageFlag.equals("login_success")) {
                if (messageEvent.getObject() != null && messageEvent.getObject() instanceof Boolean) {
                    boolean isFirstLogin = (Boolean) messageEvent.getObject();
                    // Every login_success with a Boolean payload stores the current user with the
                    // flag true, but only a first login also fetches the user's info from the
                    // network. Auto-connect restarts on any login_success, even without a Boolean
                    // payload.
                    mPresenter.updateUserInfo(UserManager.get().getUserInfo(), true);
                    if (isFirstLogin) {
                        // 第一次登录，拉取用户信息
                        if (mPresenter != null) {
                            mPresenter.requestUserInfoFromNet(UserManager.get().getUserInfo());
                        }
                    }
                }
                // 自动重连
                AutoConnect.get().startAutoConnect();
            } else if (messageFlag.equals("service_receive_end_refresh")) {
                if (mPresenter != null) {
                    // Ends an in-progress sync when the app reports the refresh finished.
                    mPresenter.cancelSynData();
                }
            } else if (messageFlag.equals("find_phone")) {
                // 寻找手机: the band's key rings the phone; the same key again stops the ring.
                if (RingManager.get().isRing()) {
                    RingManager.get().stopRing();
                } else {
                    RingManager.get().startRing();
                }
            } else if (messageFlag.equals("unPair_device")) {

            }
        }
    }

    @Override
    public void onDeviceNoSupport(BluetoothDevice device) {
        // 当前设备不支持，不需要处理
        String name = device.getName();
        // An unsupported device is only logged; no event is posted and no state changes.
        String mac = device.getAddress();
        LogUtil.d(HPlusService.class, "onDeviceNoSupport = " + name + " ; " + mac);
    }

    @Override
    public void onBonded(BluetoothDevice device) {
    }

    @Override
    public void onBondingFailed(BluetoothDevice device) {
    }

    @Override
    public void onConnectSuccess(BluetoothDevice device) {
        String name = device.getName();
        String mac = device.getAddress();
        LogUtil.d(HPlusService.class, "onConnectSuccess = " + name + " ; " + mac);
    }

    @Override
    public void onDisConnecting(BluetoothDevice device) {
    }

    @Override
    public void onServicesDiscovered(BluetoothDevice device) {
        // 连接成功数据处理
        if (mPresenter != null) {
            // The presenter processes the connection before the UI learns of it through the
            // connected event.
            mPresenter.onConnectSuccessDeal(device);
        }
        EventBus.getDefault().post(new MessageEvent("service_receive_connected", device));
    }

    @Override
    public void onDeviceReady(BluetoothDevice device) {
        // A ready device ends the auto-connect search before anything is written to it.
        AutoConnect.get().cancelAutoConnect();
        EventBus.getDefault().post(new MessageEvent("service_receive_device_ready", device));
        // 获取当前是否同步过数据
        boolean isSyn = (boolean) SPUtils.get(this, UserManager.get().getUserInfo().getUserName() + "_is_download_data", false);
        // The server's records are downloaded once per user, when there is a network connection
        // and a presenter, so a ready event while offline leaves the flag false for the next one.
        if (!isSyn && mPresenter != null && NetWorkUtils.isConnect(this)) {
            // 标记为已同步
            SPUtils.put(this, UserManager.get().getUserInfo().getUserName() + "_is_download_data", true);
            // The flag key is the user name plus a suffix, so for a user named u1 the key is
            // u1_is_download_data and each user downloads once.
            mPresenter.downloadData();
        }
        if (mPresenter != null) {
            // Runs on every ready event, whether or not the download above happened.
            mPresenter.onConnectWriteToDevice();
        }
    }

    @Override
    public void onConnecting(BluetoothDevice device) {

        String name = device.getName();
        String mac = device.getAddress();
        LogUtil.d(HPlusService.class, "onConnecting = " + name + " ; " + mac);
        // Any earlier connect timeout is cancelled and a connecting timeout started, so a
        // connection stuck in this state is bounded by the timer.
        AutoConnect.get().cancelConnectTimeout();
        AutoConnect.get().startConnectingTimeout();
        EventBus.getDefault().post(new MessageEvent("service_receive_connecting", device));
    }

    @Override
    public void onDisConnect(BluetoothDevice device) {
        // A null device only skips the log and the disconnect event; timers, presenter cleanup and
        // the delayed retry still run.
        if (device != null) {
            String name = device.getName();
            String mac = device.getAddress();
            LogUtil.d(HPlusService.class, "disConnect = " + name + " ; " + mac);
            EventBus.getDefault().post(new MessageEvent("service_receive_disconnect", device));
        }
        AutoConnect.get().cancelConnectTimeout();
        AutoConnect.get().cancelConnectingTimeout();
        // 连接失败处理
        if (mPresenter != null) {
            mPresenter.onConnectFailDeal();
        }
        // Retries auto-connect after 2000 ms on the main-thread Handler; onDestroy cancels it if
        // the service dies first.
        mHandler.postDelayed(() -> AutoConnect.get().startAutoConnect(), 2000);
    }

    @Override
    public void connectFail(BluetoothDevice device) {
        String name = device.getName();
        String mac = device.getAddress();
        LogUtil.d(HPlusService.class, "connectFail = " + name + " ; " + mac);
        // Same recovery as onDisConnect, except the fail event is always posted and the device is
        // read without a null check.
        EventBus.getDefault().post(new MessageEvent("service_receive_connect_fail", device));
        AutoConnect.get().cancelConnectTimeout();
        AutoConnect.get().cancelConnectingTimeout();
        if (mPresenter != null) {
            mPresenter.onConnectFailDeal();
        }
        mHandler.postDelayed(() -> AutoConnect.get().startAutoConnect(), 2000);
    }

    @Override
    public void onDataWrite(String data) {
        // Empty data, and any data arriving while the band is not ready, is dropped.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        if (!HPlusBleManager.get().isReady()) {
            return;
        }
        try {
            // Expects a JSON object such as {"type":3,"data":{"x":1}}, which reaches the presenter
            // as type 3 and the string {"x":1}. A missing type becomes 0 via optInt.
            JSONObject jsonObject = new JSONObject(data);
            int type = jsonObject.optInt("type");
            Object obj = jsonObject.opt("data");
            // A missing data field makes opt return null, so the message is dropped.
            if (obj == null) {
                return;
            }
            mPresenter.dealBluetoothResponseData(type, obj.toString());
        } catch (JSONException e) {
            // Malformed JSON is only printed; the message is discarded.
            e.printStackTrace();
        }
    }

    @Override
    public void onDataUIWrite(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        if (!HPlusBleManager.get().isReady()) {
            return;
        }
        if (mPresenter != null) {
            // UI data is passed on as the raw string, unparsed.
            mPresenter.dealBluetoothUIResponseData(data);
        }

    }

    /**
     * These view callbacks turn presenter results into EventBus messages for whatever screen is
     * listening.
     */
    @Override
    public void loginFail() {
        //登录失败
        EventBus.getDefault().post(new MessageEvent("login_fail"));
    }

    @Override
    public void unregistFail() {
        EventBus.getDefault().post(new MessageEvent("unregist_fail"));
    }

    @Override
    public void requestUserInfoFail() {
        EventBus.getDefault().post(new MessageEvent("request_userInfo_fail"));
    }

    @Override
    public void requestUserInfoSuccess() {
        EventBus.getDefault().post(new MessageEvent("request_userInfo_success"));
    }

    /**
     * Inner class so it can use the service's Handler and application context.
     */
    private class LocalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                try {
                    // 终止有序广播
                    abortBroadcast();
                } catch (Exception e) {
                }
            }

            else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing state extra defaults to STATE_OFF and is handled like Bluetooth
                // turning off.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                switch (state) {
                    // After Bluetooth turns on, auto-connect starts after a two-second delay.
                    case BluetoothAdapter.STATE_ON: {
                        // 蓝牙打开，重搜
                        mHandler.postDelayed(() -> AutoConnect.get().startAutoConnect(), 2000);
                        break;
                    }
                    case BluetoothAdapter.STATE_OFF: {
                        // 停止超时计时，稍后重新自动连接
                        AutoConnect.get().cancelConnectTimeout();
                        AutoConnect.get().cancelConnectingTimeout();
                        mHandler.postDelayed(() -> AutoConnect.get().startAutoConnect(), 2000);
                        break;
                    }
                }
            } else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
                //同步时间有变化，确认蓝牙手环是否连接，连接则主动发送同步
                if (HPlusBleManager.get().isReady()) {
                    // Only a ready band gets the date, time, weekday and 12/24-hour format; the
                    // weekday sent is one less than DateUtils.getWeekIndex returns.
                    HPlusBleManager.get().getSendCommand().sendDateCommand();
                    HPlusBleManager.get().getSendCommand().sendTimeCommand();
                    HPlusBleManager.get().getSendCommand().sendWeekCommand(DateUtils.getWeekIndex(new Date()) - 1);
                    // Reads the phone's own 12/24-hour setting so the band shows the same format.
                    boolean is24HourFormat = DateFormat.is24HourFormat(getApplication().getApplicationContext());
                    HPlusBleManager.get().getSendCommand().sendTimeSystemCommand(is24HourFormat);
                }
            }
        }
    }
}
