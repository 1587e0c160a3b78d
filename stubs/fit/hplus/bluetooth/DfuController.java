/*
 * Stand-in for the wrist band SDK's firmware updater (part of the HPlusBleManager stand-in): this
 * machine has no band. It reads the firmware file, gives it to the simulated Band and reports
 * through the Nordic DFU library's progress broadcasts, which DfuServiceListenerHelper passes on.
 */
package fit.hplus.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * Firmware upgrade of the connected band.
 */
public class DfuController {
    private final HPlusBleManager mManager;

    DfuController(HPlusBleManager manager) {
        mManager = manager;
    }

    /**
     * Sends the zip at filePath to the band. The band leaves the app's link while it takes the
     * firmware, and can be connected again when done. A missing or unreadable file, or no band
     * connected, is reported as an error.
     */
    public void startFirmwareUpgrade(String filePath) {
        BluetoothDevice device = mManager.getBluetoothDevice();
        String address = device != null ? device.getAddress() : mManager.getBand().address;
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            error(address, DfuBaseService.ERROR_FILE_NOT_FOUND);
            return;
        }
        byte[] image;
        try {
            image = read(file);
        } catch (IOException e) {
            error(address, DfuBaseService.ERROR_FILE_IO_EXCEPTION);
            return;
        }
        if (!mManager.isConnected()) {
            error(address, DfuBaseService.ERROR_DEVICE_DISCONNECTED);
            return;
        }
        progress(address, DfuBaseService.PROGRESS_CONNECTING);
        progress(address, DfuBaseService.PROGRESS_STARTING);
        progress(address, DfuBaseService.PROGRESS_ENABLING_DFU_MODE);
        // The band restarts into its boot loader.
        mManager.disConnectDevice();
        for (int percent = 0; percent <= 100; percent += 10) {
            progress(address, percent);
        }
        mManager.getBand().firmware = image;
        progress(address, DfuBaseService.PROGRESS_VALIDATING);
        progress(address, DfuBaseService.PROGRESS_DISCONNECTING);
        progress(address, DfuBaseService.PROGRESS_COMPLETED);
    }

    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * A percent from 0 to 100, or one of the DfuBaseService.PROGRESS_ states.
     */
    private void progress(String address, int progress) {
        Intent intent = new Intent(DfuBaseService.BROADCAST_PROGRESS);
        intent.putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, address);
        intent.putExtra(DfuBaseService.EXTRA_DATA, progress);
        intent.putExtra(DfuBaseService.EXTRA_PART_CURRENT, 1);
        intent.putExtra(DfuBaseService.EXTRA_PARTS_TOTAL, 1);
        broadcast(intent);
    }

    private void error(String address, int error) {
        Intent intent = new Intent(DfuBaseService.BROADCAST_ERROR);
        intent.putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, address);
        intent.putExtra(DfuBaseService.EXTRA_DATA, error);
        intent.putExtra(DfuBaseService.EXTRA_ERROR_TYPE, DfuBaseService.ERROR_TYPE_OTHER);
        broadcast(intent);
    }

    // Sent from the main thread after the caller returns, as the DFU service would.
    private void broadcast(Intent intent) {
        mManager.post(() -> LocalBroadcastManager.getInstance(mManager.getContext()).sendBroadcast(intent));
    }
}
