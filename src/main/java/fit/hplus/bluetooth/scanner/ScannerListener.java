package fit.hplus.bluetooth.scanner;

import android.bluetooth.BluetoothDevice;

/**
 * Told about each band a scan finds, on the main thread. A device may be reported more than once.
 */
public interface ScannerListener {
    /**
     * The same device may come again, so callers skip repeats, e.g. by address.
     */
    void onScanner(BluetoothDevice device);

    /**
     * The scan could not start, e.g. Bluetooth is off.
     */
    void onScanFail();
}
