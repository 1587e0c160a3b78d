package fit.hplus.hplusfit.base;

import android.bluetooth.BluetoothDevice;

import fit.hplus.bluetooth.bean.DeviceInfoData;
import fit.hplus.hplusfit.common.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for activities that react to band messages on the bus. Like BaseBluetoothDataFragment, it
 * turns each known message string into a named callback that does nothing by default.
 */
public abstract class BaseBluetoothDataActivity<P extends IPresenter> extends BaseActivity<P> {

    /**
     * Makes BaseActivity register this activity on the default EventBus in onCreate and unregister
     * it in onDestroy.
     */
    @Override
    public boolean isUserEventBus() {
        return true;
    }

    /**
     * Runs on the main thread. A subclass that overrides it must call super to keep the callbacks
     * below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent == null) {
            return;
        }
        // The message must not be null, because equals is called on it. Actions not listed here
        // are ignored.
        String action = messageEvent.getMessage();
        if (action.equals("service_receive_device_info")) {
            // Only this payload is type-checked; a null or wrong object is ignored. The other
            // casts below throw on a wrong type.
            if (messageEvent.getObject() instanceof DeviceInfoData) {
                onDeviceInfo((DeviceInfoData) messageEvent.getObject());
            }
        } else if (action.equals("unbind")) {
            onUnBind();
        } else if (action.equals("service_receive_connecting")) {
            // A null device is passed through; any other type throws ClassCastException.
            onConnecting((BluetoothDevice) messageEvent.getObject());
        } else if (action.equals("service_receive_syn_battery")) {
            // The payload must be a non-null Integer.
            onChangeBattery((int) messageEvent.getObject());
        } else if (action.equals("service_receive_connected")) {
            onConnectSuccess((BluetoothDevice) messageEvent.getObject());
        } else if (action.equals("service_receive_connect_fail")
                || action.equals("service_receive_disconnect")) {
            // A failed connect and a disconnect both end up in onDisconnect.
            onDisconnect((BluetoothDevice) messageEvent.getObject());
        } else if (action.equals("save_update_app")) {
            onUpdateApp();
        }
    }

    /**
     * 获取设备信息回调
     */
    public void onDeviceInfo(DeviceInfoData deviceInfoData) {

    }

    /**
     * 设备解绑
     */
    protected void onUnBind() {

    }

    /**
     * 服务器App版本已保存
     */
    protected void onUpdateApp() {

    }

    /**
     * 电量变化
     */
    public void onChangeBattery(int battery) {

    }

    /**
     * 蓝牙连接中
     */
    public void onConnecting(BluetoothDevice device) {

    }

    /**
     * 蓝牙连接成功
     */
    public void onConnectSuccess(BluetoothDevice device) {

    }

    /**
     * 蓝牙连接断开或连接失败
     */
    public void onDisconnect(BluetoothDevice device) {

    }
}
