/*
 * Stand-in for the wrist band SDK's command sender (part of the HPlusBleManager stand-in): this
 * machine has no band. A command reaches the simulated Band only over a live link, where it becomes
 * the band's state; a data request is answered from the records the band holds.
 */
package fit.hplus.bluetooth;

import fit.hplus.bluetooth.bean.AlarmClockBean;
import fit.hplus.bluetooth.bean.TenMinuteData;
import fit.hplus.bluetooth.bean.WeatherForecast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Commands to the band. Without a link they are lost, as on a real radio.
 */
public class SendCommand {
    private final HPlusBleManager mManager;

    SendCommand(HPlusBleManager manager) {
        mManager = manager;
    }

    private Band band() {
        return mManager.isConnected() ? mManager.getBand() : null;
    }

    public void setPhoneType(boolean android) {
        Band band = band();
        if (band != null) {
            band.androidPhone = android;
        }
    }

    public void sendTimeSystemCommand(boolean is24Hour) {
        Band band = band();
        if (band != null) {
            band.hour24 = is24Hour;
        }
    }

    /**
     * Sets the band's date to the phone's.
     */
    public void sendDateCommand() {
        Band band = band();
        if (band != null) {
            band.date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        }
    }

    /**
     * Sets the band's clock to the phone's.
     */
    public void sendTimeCommand() {
        Band band = band();
        if (band != null) {
            band.time = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
        }
    }

    public void sendWeekCommand(int week) {
        Band band = band();
        if (band != null) {
            band.week = week;
        }
    }

    /**
     * Sets the band's language to the phone's.
     */
    public void sendLanguageCommand() {
        Band band = band();
        if (band != null) {
            band.language = Locale.getDefault().getLanguage();
        }
    }

    /**
     * The alarms replace those on the band.
     */
    public void setAlarmClock(List<AlarmClockBean> alarms) {
        Band band = band();
        if (band != null) {
            band.alarms = new ArrayList<>(alarms);
        }
    }

    /**
     * One alarm, on, without repeat days, replaces those on the band.
     */
    public void setAlarmClock(int hour, int minute) {
        Band band = band();
        if (band != null) {
            AlarmClockBean alarm = new AlarmClockBean();
            alarm.setHour(hour);
            alarm.setMinute(minute);
            alarm.setOpen(true);
            band.alarms = new ArrayList<>();
            band.alarms.add(alarm);
        }
    }

    public void sendWeatherForecast(WeatherForecast weatherForecast) {
        Band band = band();
        if (band != null) {
            band.weather = weatherForecast;
        }
    }

    public void setStepGoalCommand(int step) {
        Band band = band();
        if (band != null) {
            band.stepGoal = step;
        }
    }

    public void setForgingGoalCommand(int walk, int run, int climb, int ride, int swim, int indoorRun) {
        Band band = band();
        if (band != null) {
            band.forgingGoals = new int[]{walk, run, climb, ride, swim, indoorRun};
        }
    }

    public void sendSedentaryCommand(boolean open, int interval, int startHour, int startMinute, int endHour, int endMinute) {
        Band band = band();
        if (band != null) {
            band.sedentaryOpen = open;
            band.sedentaryInterval = interval;
            band.sedentaryStart = String.format(Locale.US, "%02d:%02d", startHour, startMinute);
            band.sedentaryEnd = String.format(Locale.US, "%02d:%02d", endHour, endMinute);
        }
    }

    public void setSexCommand(boolean male) {
        Band band = band();
        if (band != null) {
            band.male = male;
        }
    }

    public void setAgeCommand(int age) {
        Band band = band();
        if (band != null) {
            band.age = age;
        }
    }

    public void setHeightCommand(int height) {
        Band band = band();
        if (band != null) {
            band.height = height;
        }
    }

    public void setWeightCommand(int weight) {
        Band band = band();
        if (band != null) {
            band.weight = weight;
        }
    }

    /**
     * Screen-on time in seconds.
     */
    public void setScreenSaveCommand(int seconds) {
        Band band = band();
        if (band != null) {
            band.screenSaveSeconds = seconds;
        }
    }

    public void sendTurnWristScreenCommand(boolean open) {
        Band band = band();
        if (band != null) {
            band.turnWristScreen = open;
        }
    }

    public void sendHeartAllDay(boolean open) {
        Band band = band();
        if (band != null) {
            band.heartAllDay = open;
        }
    }

    public void sendNotificationData(String text) {
        Band band = band();
        if (band != null) {
            band.notifications.add(text);
        }
    }

    public void sendSmsRemindCommand(String text) {
        Band band = band();
        if (band != null) {
            band.smsTexts.add(text);
        }
    }

    public void sendCallRemindCommand(String text) {
        Band band = band();
        if (band != null) {
            band.callTexts.add(text);
        }
    }

    /**
     * The band's history records are erased.
     */
    public void clearHistoryData() {
        Band band = band();
        if (band != null) {
            band.clearHistory();
        }
    }

    /**
     * The band switches off, so the link drops.
     */
    public void sendShutdownDeviceCommand() {
        Band band = band();
        if (band != null) {
            band.on = false;
            mManager.disConnectDevice();
        }
    }

    /**
     * The band restarts, so the link drops; it can be connected again.
     */
    public void sendRestartDeviceCommand() {
        Band band = band();
        if (band != null) {
            band.restarts++;
            mManager.disConnectDevice();
        }
    }

    public void sendUploadRawDataResponse(int packetSize, int checkSum) {
        Band band = band();
        if (band != null) {
            band.uploadRawResponses.add(new int[]{packetSize, checkSum});
        }
    }

    /**
     * 1 the server took the raw data, 2 it failed.
     */
    public void sendUploadRawDataServerStatus(int status) {
        Band band = band();
        if (band != null) {
            band.uploadRawServerStatus = status;
        }
    }

    public void sendDownloadRawData(String hex) {
        Band band = band();
        if (band != null) {
            band.downloadRawData.add(hex);
        }
    }

    /**
     * 1 no more raw data, 2 the download failed.
     */
    public void sendDownloadRawDataServerStatus(int status) {
        Band band = band();
        if (band != null) {
            band.downloadRawServerStatus = status;
        }
    }

    // Data requests: the band answers with the records it holds

    public void getDeviceVersionCommand() {
        answer(BleTypeConstant.DEVICE_INFO);
    }

    public void getStepDataCommand() {
        answer(BleTypeConstant.REAL_STEP_DATA);
        answer(BleTypeConstant.SPORT_HISTORY_DATA);
    }

    public void getSleepDataCommand() {
        answer(BleTypeConstant.SLEEP_TOTAL_DATA);
    }

    public void getSleepChart() {
        answer(BleTypeConstant.SLEEP_CHART_DATA);
    }

    /**
     * The workout details held for one sport type.
     */
    public void getForgingStatus(int sportType) {
        for (Object record : mManager.getBand().getRecords(BleTypeConstant.SINGLE_EXERCISE_DATA)) {
            if (record instanceof JSONObject && ((JSONObject) record).optInt("sportType") == sportType) {
                mManager.deliver(BleTypeConstant.SINGLE_EXERCISE_DATA, record);
            }
        }
    }

    /**
     * The workout summaries, laps and tracks held.
     */
    public void getForgingData() {
        answer(BleTypeConstant.EXERCISE_DATA);
        answer(BleTypeConstant.SINGLE_CIRCLE_DATA);
        answer(BleTypeConstant.MAP_DATA);
    }

    /**
     * Today's ten-minute slots from the start time up to the slot holding the end time, in one
     * list: a held type-5 record fills its slot, other slots are empty. All-day records come first.
     */
    public void getTenMinuteDataCommand(int startHour, int startMinute, int endHour, int endMinute) {
        answer(BleTypeConstant.ALL_DAY_TEN_MINUTE_DATA);
        answer(BleTypeConstant.ALL_DAY_TEN_MINUTE_DATA_THERMOMETER);
        int from = startHour * 6 + startMinute / 10;
        int to = Math.max(endHour * 6 + (endMinute + 9) / 10, from + 1);
        JSONArray slots = new JSONArray();
        for (int sequence = from; sequence < to; sequence++) {
            JSONObject slot = mManager.getBand().findRecord(BleTypeConstant.TEN_MINUTE_DATA, "sequence", sequence);
            if (slot == null) {
                TenMinuteData empty = new TenMinuteData();
                empty.setSequence(sequence);
                slot = empty.toJson();
            }
            slots.put(slot);
        }
        mManager.deliver(BleTypeConstant.TEN_MINUTE_LIST_DATA, slots);
    }

    private void answer(int type) {
        for (Object record : mManager.getBand().getRecords(type)) {
            mManager.deliver(type, record);
        }
    }
}
