package fit.hplus.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

/**
 * Told about the band link and the band's data. On a connect the calls come in the order
 * onConnecting, onConnectSuccess, onServicesDiscovered, onDeviceReady, or onConnecting then
 * connectFail; a dropped link gives onDisConnecting then onDisConnect. All calls come on the main
 * thread.
 */
public interface HPlusFitBluetoothListener {
    void onConnecting(BluetoothDevice device);

    /**
     * The link is up but services are not known yet; commands wait for onDeviceReady.
     */
    void onConnectSuccess(BluetoothDevice device);

    void onServicesDiscovered(BluetoothDevice device);

    /**
     * The band's services are set up; commands can be sent and data arrives from now on.
     */
    void onDeviceReady(BluetoothDevice device);

    /**
     * The device connected but lacks the band's services.
     */
    void onDeviceNoSupport(BluetoothDevice device);

    void onBonded(BluetoothDevice device);

    void onBondingFailed(BluetoothDevice device);

    void onDisConnecting(BluetoothDevice device);

    /**
     * Ends a dropped link; a new connect starts again at onConnecting.
     */
    void onDisConnect(BluetoothDevice device);

    void connectFail(BluetoothDevice device);

    /**
     * Band data as JSON {"type": a BleTypeConstant, "data": the record, a list of records or a
     * number}.
     */
    void onDataWrite(String data);

    /**
     * Raw band packets as a hex string (raw data upload 0xF7, download 0xF8).
     */
    void onDataUIWrite(String data);
}
