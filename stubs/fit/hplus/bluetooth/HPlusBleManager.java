/*
 * Stand-in for the wrist band SDK's manager, and through Band for the band itself: this machine has
 * no band. The simulated band is found by the scanner, connects, keeps what the app sends and
 * answers data requests from the records a test gives it (see Band).
 */
package fit.hplus.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import fit.hplus.bluetooth.callback.HPlusFitBluetoothListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The band link. Listeners are told on the main thread, in the order the service expects:
 * onConnecting, onConnectSuccess, onServicesDiscovered, onDeviceReady (or connectFail); a dropped
 * link gives onDisConnecting, onDisConnect.
 */
public class HPlusBleManager {
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    private static HPlusBleManager sInstance;

    private Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<HPlusFitBluetoothListener> mListeners = new CopyOnWriteArrayList<>();
    private final Band mBand = new Band(this);
    private final SendCommand mSendCommand = new SendCommand(this);
    private final ScannerController mScannerController = new ScannerController(this);
    private final DfuController mDfuController = new DfuController(this);
    private final DialController mDialController = new DialController(this);

    private BluetoothDevice mDevice;
    private int mState = STATE_DISCONNECTED;
    private boolean mReady;
    private boolean mSynData;
    // Bumped on every connect and disconnect, so steps of an older link are dropped.
    private int mLink;

    private interface Event {
        void tell(HPlusFitBluetoothListener listener);
    }

    /**
     * Starts a fresh manager with a fresh band for this application.
     */
    public static synchronized void init(Context context) {
        sInstance = new HPlusBleManager();
        sInstance.mContext = context.getApplicationContext();
    }

    public static synchronized HPlusBleManager get() {
        if (sInstance == null) {
            sInstance = new HPlusBleManager();
        }
        return sInstance;
    }

    Context getContext() {
        return mContext;
    }

    /**
     * The simulated band: what it got from the app and the records it holds.
     */
    public Band getBand() {
        return mBand;
    }

    public SendCommand getSendCommand() {
        return mSendCommand;
    }

    public ScannerController getScannerController() {
        return mScannerController;
    }

    public DfuController getDfuController() {
        return mDfuController;
    }

    public DialController getDialController() {
        return mDialController;
    }

    public void registerBluetoothListener(HPlusFitBluetoothListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterBluetoothListener(HPlusFitBluetoothListener listener) {
        mListeners.remove(listener);
    }

    public boolean isBleEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 0 disconnected, 1 connecting, 2 connected.
     */
    public int getConnectionState() {
        return mState;
    }

    public boolean isConnected() {
        return mState == STATE_CONNECTED;
    }

    /**
     * Connected and the band's services are set up.
     */
    public boolean isReady() {
        return mReady;
    }

    /**
     * The device being connected or connected, null when there is no link.
     */
    public BluetoothDevice getBluetoothDevice() {
        return mDevice;
    }

    public void setSynData(boolean synData) {
        mSynData = synData;
    }

    public boolean getSynData() {
        return mSynData;
    }

    /**
     * Connects to the device. Only the band, switched on and at its address, accepts; any other
     * device, or Bluetooth off, gives connectFail.
     */
    public void connectDevice(final BluetoothDevice device) {
        if (device == null) {
            return;
        }
        final int link = ++mLink;
        mDevice = device;
        mState = STATE_CONNECTING;
        mReady = false;
        mHandler.post(() -> {
            if (link != mLink) {
                return;
            }
            tellAll(l -> l.onConnecting(device));
            if (link != mLink) {
                return;
            }
            if (!isBleEnabled() || !mBand.accepts(device.getAddress())) {
                mLink++;
                mDevice = null;
                mState = STATE_DISCONNECTED;
                tellAll(l -> l.connectFail(device));
                return;
            }
            mState = STATE_CONNECTED;
            tellAll(l -> l.onConnectSuccess(device));
            if (link != mLink) {
                return;
            }
            tellAll(l -> l.onServicesDiscovered(device));
            if (link != mLink) {
                return;
            }
            mReady = true;
            tellAll(l -> l.onDeviceReady(device));
        });
    }

    /**
     * Drops the link, if there is one.
     */
    public void disConnectDevice() {
        if (mState == STATE_DISCONNECTED) {
            return;
        }
        final BluetoothDevice device = mDevice;
        mLink++;
        mDevice = null;
        mState = STATE_DISCONNECTED;
        mReady = false;
        mHandler.post(() -> {
            tellAll(l -> l.onDisConnecting(device));
            tellAll(l -> l.onDisConnect(device));
        });
    }

    /**
     * Delivers a band record (a JSON value) as {"type", "data"} while the link that asked for it is
     * ready and the band is on (a band switched off on a link not yet dropped is silent).
     */
    void deliver(int type, Object data) {
        if (!mReady || !mBand.on) {
            return;
        }
        final int link = mLink;
        final String json;
        try {
            json = new JSONObject().put("type", type).put("data", data).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        mHandler.post(() -> {
            if (link == mLink && mReady) {
                tellAll(l -> l.onDataWrite(json));
            }
        });
    }

    /**
     * Delivers a raw band packet (hex) while the link is ready and the band is on.
     */
    void deliverRaw(final String hex) {
        if (!mReady || !mBand.on) {
            return;
        }
        final int link = mLink;
        mHandler.post(() -> {
            if (link == mLink && mReady) {
                tellAll(l -> l.onDataUIWrite(hex));
            }
        });
    }

    void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    private void tellAll(Event event) {
        for (HPlusFitBluetoothListener listener : mListeners) {
            event.tell(listener);
        }
    }
}
