/*
 * Stand-in for the wrist band itself (part of the HPlusBleManager stand-in): this machine has no
 * band. It keeps what the app sends as the band's state, in public fields a test can read, and the
 * records a test gives it, from which it answers the app's data requests.
 */
package fit.hplus.bluetooth;

import fit.hplus.bluetooth.bean.AlarmClockBean;
import fit.hplus.bluetooth.bean.JsonLizable;
import fit.hplus.bluetooth.bean.PushDialLayoutBean;
import fit.hplus.bluetooth.bean.PushDialResBean;
import fit.hplus.bluetooth.bean.WeatherForecast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The simulated band. A field stays null until the app sends that setting over a live link.
 */
public class Band {
    public static final String DEFAULT_ADDRESS = "C0:00:00:00:00:01";

    /** Where the band is found and connects. */
    public String address = DEFAULT_ADDRESS;
    /** Off after sendShutdownDeviceCommand, or when a test switches it off: not found, won't connect, sends nothing. */
    public boolean on = true;

    // Settings the band got
    public Boolean androidPhone;
    public Boolean hour24;
    public String date; // yyyy-MM-dd
    public String time; // HH:mm:ss
    public Integer week;
    public String language;
    public List<AlarmClockBean> alarms;
    public WeatherForecast weather;
    public Integer stepGoal;
    /** walk, run, climb, ride, swim, indoor run */
    public int[] forgingGoals;
    public Boolean sedentaryOpen;
    public Integer sedentaryInterval;
    public String sedentaryStart; // HH:mm
    public String sedentaryEnd; // HH:mm
    public Boolean male;
    public Integer age;
    public Integer height;
    public Integer weight;
    public Integer screenSaveSeconds;
    public Boolean turnWristScreen;
    public Boolean heartAllDay;
    public int restarts;

    // Texts shown on the band
    public final List<String> notifications = new ArrayList<>();
    public final List<String> smsTexts = new ArrayList<>();
    public final List<String> callTexts = new ArrayList<>();

    // Raw data relay replies: {packetSize, checkSum} per upload response, hex per download packet
    public final List<int[]> uploadRawResponses = new ArrayList<>();
    public Integer uploadRawServerStatus;
    public final List<String> downloadRawData = new ArrayList<>();
    public Integer downloadRawServerStatus;

    // Firmware and dial pushed to the band
    public byte[] firmware;
    public List<PushDialLayoutBean> dialLayouts;
    public List<PushDialResBean> dialResources;

    private final HPlusBleManager mManager;
    private final List<Integer> mRecordTypes = new ArrayList<>();
    private final List<Object> mRecords = new ArrayList<>();

    Band(HPlusBleManager manager) {
        mManager = manager;
    }

    /**
     * Gives the band a record of a BleTypeConstant type (a bean, its JSON text, or a list of
     * beans). The band answers the matching data request with it: getStepDataCommand 1 and 3,
     * getSleepDataCommand 2, getSleepChart 10, getForgingStatus(t) 11 of sportType t,
     * getForgingData 4, 9 and 7, getTenMinuteDataCommand 13, 20 and the slots of type-5 records
     * (by sequence), getDeviceVersionCommand 8.
     */
    public void addRecord(int type, Object record) {
        mRecordTypes.add(type);
        mRecords.add(toJsonValue(record));
    }

    /**
     * The records held of a type, as JSON values, in the order given.
     */
    public List<Object> getRecords(int type) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < mRecords.size(); i++) {
            if (mRecordTypes.get(i) == type) {
                list.add(mRecords.get(i));
            }
        }
        return list;
    }

    /**
     * The band sends data on its own now (e.g. type 1 live data, 14 HRV, 15 ECG, 16 find phone,
     * 17/18 measurements, 19 music or camera key), if the link is ready.
     */
    public void send(int type, Object data) {
        mManager.deliver(type, toJsonValue(data));
    }

    /**
     * The band sends a raw packet (hex, e.g. starting F7 or F8) now, if the link is ready.
     */
    public void sendRaw(String hex) {
        mManager.deliverRaw(hex);
    }

    boolean accepts(String deviceAddress) {
        return on && address != null && address.equalsIgnoreCase(deviceAddress);
    }

    /**
     * Forgets the history records; the device info stays.
     */
    void clearHistory() {
        for (int i = mRecords.size() - 1; i >= 0; i--) {
            if (mRecordTypes.get(i) != BleTypeConstant.DEVICE_INFO) {
                mRecordTypes.remove(i);
                mRecords.remove(i);
            }
        }
    }

    /**
     * The held record of a type whose int field has the value, or null.
     */
    JSONObject findRecord(int type, String field, int value) {
        for (Object record : getRecords(type)) {
            if (record instanceof JSONObject && ((JSONObject) record).optInt(field, -1) == value) {
                return (JSONObject) record;
            }
        }
        return null;
    }

    static Object toJsonValue(Object data) {
        if (data instanceof JsonLizable) {
            return ((JsonLizable) data).toJson();
        }
        if (data instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) data) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        if (data instanceof String) {
            try {
                return new JSONTokener((String) data).nextValue();
            } catch (JSONException e) {
                return data;
            }
        }
        return data;
    }
}
