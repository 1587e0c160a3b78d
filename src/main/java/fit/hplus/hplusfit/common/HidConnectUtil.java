package fit.hplus.hplusfit.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;

import fit.hplus.hplusfit.HPlusApp;

/**
 * Holds the phone's Bluetooth HID host (input device) profile, through which a band paired as a
 * keyboard-like device would be reached. Created by HPlusService; the proxy is kept in
 * mHidProxy while the profile service is bound.
 */
public class HidConnectUtil {

    // BluetoothProfile.INPUT_DEVICE, a constant the public SDK does not expose
    private static final int PROFILE_HID_HOST = 4;
    private BluetoothProfile mHidProxy;

    public HidConnectUtil() {
        // getDefaultAdapter returns null on devices without Bluetooth. Then no proxy is requested,
        // and mHidProxy stays null for the life of this object.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.getProfileProxy(HPlusApp.getInstance().getApplicationContext(), new BluetoothProfile.ServiceListener() {
                @Override
                public void onServiceConnected(int profile, BluetoothProfile proxy) {
                    // This arrives through a callback some time after the constructor returns.
                    // Until then, and again after onServiceDisconnected, mHidProxy is null.
                    mHidProxy = proxy;
                }

                @Override
                public void onServiceDisconnected(int profile) {
                    mHidProxy = null;
                }
            }, PROFILE_HID_HOST);
        }
    }
}
