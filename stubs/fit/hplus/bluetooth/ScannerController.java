/*
 * Stand-in for the wrist band SDK's scanner (part of the HPlusBleManager stand-in): this machine
 * has no band. A scan finds the simulated Band while it is on and not connected.
 */
package fit.hplus.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import fit.hplus.bluetooth.scanner.ScannerListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Scans for the band and tells every added listener on the main thread.
 */
public class ScannerController {
    private final HPlusBleManager mManager;
    private final List<ScannerListener> mListeners = new CopyOnWriteArrayList<>();
    private boolean mScanning;

    ScannerController(HPlusBleManager manager) {
        mManager = manager;
    }

    public void addScanListener(ScannerListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeScanListener(ScannerListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Reports the band, or onScanFail when Bluetooth is off.
     */
    public void startScan() {
        if (!mManager.isBleEnabled()) {
            mManager.post(() -> {
                for (ScannerListener listener : mListeners) {
                    listener.onScanFail();
                }
            });
            return;
        }
        mScanning = true;
        mManager.post(() -> {
            Band band = mManager.getBand();
            // A connected band does not advertise.
            if (!mScanning || !band.on || mManager.isConnected()) {
                return;
            }
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(band.address);
            for (ScannerListener listener : mListeners) {
                listener.onScanner(device);
            }
        });
    }

    public void stopScan() {
        mScanning = false;
    }
}
