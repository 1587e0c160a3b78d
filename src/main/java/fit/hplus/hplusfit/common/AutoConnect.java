/*
 * Reconnects automatically to the wearable whose address is stored in shared preferences.
 * startAutoConnect checks the stored login state and device flags, then either connects straight
 * to the remembered device or starts an LE scan for it. Retries, timeouts and rescans are
 * Runnables posted on one Handler. The timeout runnables disconnect and call startAutoConnect
 * again, so each attempt can schedule the next one until the cancel methods or onDestroy remove
 * the posts.
 */
package fit.hplus.hplusfit.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.hplusfit.HPlusApp;
import fit.hplus.hplusfit.tool.LogUtil;
import fit.hplus.hplusfit.tool.SPUtils;

public class AutoConnect {
    private static final String TAG = AutoConnect.class.getSimpleName();
    /**
     * Created lazily in get(); volatile so that the double-checked locking there hands other
     * threads a fully built instance.
     */
    private static volatile AutoConnect sInstance;

    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    private AutoScanCallback mLeScanCallback;
    private AutoScanRunnable mAutoScanRunnable;
    private ConnectTimeoutRunnable mConnectTimeoutRunnable;
    private ConnectingTimeoutRunnable mConnectingTimeoutRunnable;
    private AutoBluetoothEnableRunnable mAutoBluetoothEnableRunnable;
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls get(), so that
     * thread must have a Looper, and every retry, timeout and rescan below runs on it.
     */
    private Handler mHandler;
    private String autoAddress;
    /**
     * Set when a scan starts; cancelAutoConnect stops the scan and its rescan loop only while this
     * is true.
     */
    private boolean isScanning;
    /**
     * While this is true, startAutoConnect returns at once; only setDfuUpgrade changes it.
     */
    private boolean isDfuUpgrade;

    private AutoConnect() {
        this.mContext = HPlusApp.getInstance();
        BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        this.mBluetoothAdapter = bluetoothManager.getAdapter();
        this.mLeScanCallback = new AutoScanCallback();
        this.mAutoScanRunnable = new AutoScanRunnable();
        this.mConnectTimeoutRunnable = new ConnectTimeoutRunnable();
        this.mConnectingTimeoutRunnable = new ConnectingTimeoutRunnable();
        this.mAutoBluetoothEnableRunnable = new AutoBluetoothEnableRunnable();
        this.mHandler = new Handler();
    }

    public static AutoConnect get() {
        if (sInstance == null) {
            synchronized (AutoConnect.class) {
                if (sInstance == null) {
                    sInstance = new AutoConnect();
                }
            }
        }
        return sInstance;
    }

    /**
     * Checks the preconditions in order, stops at the first one that fails and logs why; only the
     * Bluetooth-off case schedules its own retry.
     */
    public void startAutoConnect() {
        if (!(boolean) SPUtils.get(mContext, "is_login", false)) {
            LogUtil.d(TAG, "It is not login");
            return;
        }
        String userName = (String) SPUtils.get(mContext, "userName", "");
        if (TextUtils.isEmpty(userName)) {
            LogUtil.d(TAG, "the userName is empty");
            return;
        }
        String password = (String) SPUtils.get(mContext, "userPassword", "");
        if (TextUtils.isEmpty(password)) {
            LogUtil.d(TAG, "the password is empty");
            return;
        }
        String token = (String) SPUtils.get(mContext, "userToken", "");
        if (TextUtils.isEmpty(token)) {
            LogUtil.d(TAG, "the userToken is empty");
            return;
        }

        // Goes on only when the stored is_unbind flag is true; a missing value defaults to false
        // and ends the attempt here.
        boolean is_unbind = (boolean) SPUtils.get(mContext, "is_unbind", false);
        if (!is_unbind) {
            LogUtil.d(TAG, "the device is unbind");
            return;
        }
        if (isDfuUpgrade) {
            LogUtil.d(TAG, "the ble device is dfu");
            return;
        }

        // Returns on connection state 1 or 2, so the disconnect below never tears down a link the
        // manager already reports in either state.
        if (HPlusBleManager.get().getConnectionState() == 1) {
            LogUtil.d(TAG, "the ble device is connecting");
            return;
        }
        if (HPlusBleManager.get().getConnectionState() == 2) {
            LogUtil.d(TAG, "the ble device is connected");
            return;
        }
        // With Bluetooth off, the whole check runs again every 10000 ms; once the adapter is on,
        // any queued retry is removed.
        if (!mBluetoothAdapter.isEnabled()) {
            LogUtil.d(TAG, "the bluetooth is not enable");
            mHandler.postDelayed(mAutoBluetoothEnableRunnable, 10000);
            return;
        } else {
            mHandler.removeCallbacks(mAutoBluetoothEnableRunnable);
        }

        autoAddress = (String) SPUtils.get(mContext, "device_address", "");
        if (TextUtils.isEmpty(autoAddress)) {
            LogUtil.d(TAG, "the bluetooth mac is empty");
            return;
        }
        BluetoothDevice bluetoothDevice = mBluetoothAdapter.getRemoteDevice(autoAddress);
        if (bluetoothDevice == null) {
            LogUtil.d(TAG, "the device is null");
            startAutoScan();
        } else {
            // A device with no name falls back to scanning instead of a direct connect.
            if (TextUtils.isEmpty(bluetoothDevice.getName())) {
                LogUtil.d(TAG, "the device name is null");
                startAutoScan();
            } else {
                // Drops any current link before connecting; if cancelConnectTimeout is not called
                // within 15000 ms, the timeout disconnects and runs startAutoConnect again.
                HPlusBleManager.get().disConnectDevice();
                HPlusBleManager.get().connectDevice(bluetoothDevice);
                mHandler.postDelayed(mConnectTimeoutRunnable, 15000);
            }
        }
    }

    public void cancelConnectTimeout() {
        if (mConnectTimeoutRunnable != null) {
            mHandler.removeCallbacks(mConnectTimeoutRunnable);
        }
    }

    public void cancelConnectingTimeout() {
        if (mConnectingTimeoutRunnable != null) {
            mHandler.removeCallbacks(mConnectingTimeoutRunnable);
        }
    }

    /**
     * Arms a 15000 ms guard that disconnects and restarts the attempt; cancelConnectingTimeout or
     * cancelAutoConnect removes it.
     */
    public void startConnectingTimeout() {
        mHandler.postDelayed(mConnectingTimeoutRunnable, 15000);
    }

    /**
     * Stops the scan and its rescan loop if one is running and removes both connection timeouts;
     * any queued Bluetooth-enable retry stays queued.
     */
    public void cancelAutoConnect() {
        if (isScanning) {
            if (mLeScanCallback != null) {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            }
            if (mAutoScanRunnable != null) {
                mHandler.removeCallbacks(mAutoScanRunnable);
            }
            isScanning = false;
        }
        if (mConnectingTimeoutRunnable != null) {
            mHandler.removeCallbacks(mConnectingTimeoutRunnable);
        }
        if (mConnectTimeoutRunnable != null) {
            mHandler.removeCallbacks(mConnectTimeoutRunnable);
        }
    }

    /**
     * Starts an LE scan with mLeScanCallback and schedules the first rescan 30000 ms later.
     */
    private void startAutoScan() {
        if (mLeScanCallback != null) {
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        }
        if (mAutoScanRunnable != null) {
            mHandler.postDelayed(mAutoScanRunnable, 30000);
            isScanning = true;
        }
    }

    public void setDfuUpgrade(boolean dfuUpgrade) {
        isDfuUpgrade = dfuUpgrade;
    }

    /**
     * Removes every runnable still queued on mHandler, including the rescan loop and all retry
     * timers.
     */
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Compares each result's address with autoAddress as an exact string; on a match it cancels
     * scanning and timeouts before connecting, and this path arms no connect timeout.
     */
    private class AutoScanCallback implements BluetoothAdapter.LeScanCallback {

        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
            if (bluetoothDevice != null) {
                if (bluetoothDevice.getAddress().equals(autoAddress)) {
                    cancelAutoConnect();
                    HPlusBleManager.get().disConnectDevice();
                    HPlusBleManager.get().connectDevice(bluetoothDevice);
                }
            }
        }
    }

    /**
     * Restarts the scan and posts itself again 60000 ms later; with the first run at 30 s,
     * restarts fall at 30 s, 90 s, 150 s and so on until it is removed.
     */
    private class AutoScanRunnable implements Runnable {
        public void run() {
            if (mLeScanCallback != null) {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            }
            mHandler.postDelayed(this, 60000);
            isScanning = true;
        }
    }

    /**
     * Runs 15000 ms after a direct connect attempt, disconnects and repeats the whole
     * startAutoConnect check.
     */
    private class ConnectTimeoutRunnable implements Runnable {
        public void run() {
            LogUtil.d(getClass().getSimpleName(), "connect time out");
            HPlusBleManager.get().disConnectDevice();
            startAutoConnect();
        }
    }

    /**
     * Does the same recovery as ConnectTimeoutRunnable but is armed only through
     * startConnectingTimeout.
     */
    private class ConnectingTimeoutRunnable implements Runnable {
        public void run() {
            LogUtil.d(getClass().getSimpleName(), "connecting time out");
            HPlusBleManager.get().disConnectDevice();
            startAutoConnect();
        }
    }

    /**
     * Each run calls startAutoConnect, which posts this runnable again while the adapter stays
     * off.
     */
    private class AutoBluetoothEnableRunnable implements Runnable {
        public void run() {
            startAutoConnect();
        }
    }
}
