/*
 * Drives the app's band pairing and device settings screens under Robolectric by clicking real
 * views, then checks what reached the simulated band from band(), what was stored through db() or
 * the api user, and which toasts or dialogs appeared. Each test starts from main() (logged in, no
 * band) or devicePage() (band bound and connected). Both first call locationAndBandInfo(), so any
 * record a test seeds on the band must be added before that call. Screens opened from another are
 * fetched with next(), and screens started for a result hand their result back through result().
 * mainController keeps the main screen's controller so later steps can send it intents or read it.
 */
package fit.hplus.hplusfit;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.bluetooth.bean.AlarmClockBean;
import fit.hplus.bluetooth.bean.DeviceInfoData;
import fit.hplus.hplusfit.bean.HomeDataMultipleEntity;
import fit.hplus.hplusfit.bean.daoBean.AlarmClockData;
import fit.hplus.hplusfit.bean.daoBean.UserInfo;
import fit.hplus.hplusfit.mvp.view.activity.AddAlarmClockActivity;
import fit.hplus.hplusfit.mvp.view.activity.AlarmClockReminderActivity;
import fit.hplus.hplusfit.mvp.view.activity.BindDeviceActivity;
import fit.hplus.hplusfit.mvp.view.activity.CommonMineActivity;
import fit.hplus.hplusfit.mvp.view.activity.MainActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pairing a band and the device page: bind, status, switches, alarms, sedentary
 * reminder, goals, maintenance, firmware upgrade, unbind.
 */
public class DeviceTest extends AppTest {

    /**
     * Set by main() and devicePage() to the newest controller; bindBandFromHomeTitle sends the
     * pairing intent through it and unbindLeavesNoBand reads the main screen from it.
     */
    private ActivityController<?> mainController;

    // ---- jobs ----

    @Test
    public void bindBandFromHomeTitle() throws Exception {
        bandDevice();
        Activity main = main();
        main.findViewById(R.id.home_toolbar_title_ll).performClick();
        idle(100);
        Activity bind = next(main);
        assertEquals(BindDeviceActivity.class, bind.getClass());
        idle(100);
        assertEquals(1, list(bind).getAdapter().getItemCount());
        // With the simulated band switched off, the rescan lists no rows; switching it back on
        // makes the next rescan list it again.
        band().on = false;
        bind.findViewById(R.id.bind_device_scan_again).performClick();
        idle(600);
        assertEquals(0, list(bind).getAdapter().getItemCount());
        band().on = true;
        bind.findViewById(R.id.bind_device_scan_again).performClick();
        idle(600);
        assertEquals(1, list(bind).getAdapter().getItemCount());
        // Expected row text is the row's visible strings, each followed by a newline, as in every
        // text() check in this class.
        assertEquals("HPlus Band\n", text(listRow(bind, 0)));

        listRow(bind, 0).performClick();
        idle(100);
        assertEquals("Band paired", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        // The bind screen finishes and starts MainActivity; Robolectric does not route that intent
        // to the running main screen, so it is handed over by newIntent.
        Intent toMain = shadowOf(bind).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        mainController.newIntent(toMain);
        idle(100);
        assertTrue(text(main).startsWith("HPlus Band"));
        // The server copy of the user gets the band address some time after pairing, so this polls
        // until blemac matches instead of checking once.
        waitFor(() -> band().address.equals(api.user("ann").blemac));
        assertEquals("1001", api.user("ann").productid);
    }

    @Test
    public void bindNotYetGoesToMain() throws Exception {
        Activity main = main();
        main.findViewById(R.id.home_toolbar_title_ll).performClick();
        idle(100);
        Activity bind = next(main);
        bind.findViewById(R.id.bind_device_not_yet).performClick();
        idle(600);
        assertTrue(bind.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        assertFalse(HPlusBleManager.get().isConnected());
    }

    @Test
    public void devicePageFollowsBand() throws Exception {
        Activity page = devicePage();
        reportBattery(85);
        // A reported level of 85 must show the drawable named power_4, which batteryIcon reads
        // back from the resource the ImageView was built from.
        waitFor(() -> "power_4".equals(batteryIcon(page)));
        assertTrue(text(row(page, 0)).startsWith("HPlus Band\nConnected\n"));

        HPlusBleManager.get().disConnectDevice();
        idle(100);
        assertTrue(text(row(page, 0)).contains("Not connected"));
        // After a manual disconnect the header must return to Connected without any tap.
        idle(2500); // the service reconnects
        assertTrue(text(row(page, 0)).contains("\nConnected"));
    }

    @Test
    public void switchesAndScreenTimeReachBandAndProfile() throws Exception {
        Activity page = devicePage();
        row(page, 1016).findViewById(R.id.iv_content_switch).performClick();
        row(page, 1018).findViewById(R.id.iv_content_switch).performClick();
        row(page, 1022).findViewById(R.id.iv_content_switch).performClick();
        row(page, 1025).performClick();
        // The option at index 5 must show as 30s and send 30 seconds to the band.
        pick(page, 5);
        assertEquals("Screen-on time\n30s\n›\n", text(row(page, 1025)));
        assertEquals(Boolean.TRUE, band().turnWristScreen);
        assertEquals(Boolean.TRUE, band().heartAllDay);
        assertEquals(Integer.valueOf(30), band().screenSaveSeconds);
        UserInfo u = storedUser();
        assertTrue(u.getRaiseHandSwitch() && u.getAllDayHeartSwitch() && u.getDisturbModeSwitch());
        assertEquals(30, u.getKeepScreenTime());
    }

    @Test
    public void alarmsAddEditSwitchDeleteSave() throws Exception {
        Activity page = devicePage();
        Activity alarms = alarms(page, 0);
        int today = today();
        // Worked example: on a Wednesday (4) days is {5, 7}, Thursday and Saturday; on a Saturday
        // (7) it is {1, 3}. The offsets 1 and 3 never land on today, so toggling them only adds
        // days.
        int[] days = {today % 7 + 1, (today + 2) % 7 + 1}; // a new alarm has today's day on already
        alarms.findViewById(R.id.toolbar_iv_right).performClick();
        editAlarm(alarms, 7, 30, days);
        alarms.findViewById(R.id.toolbar_iv_right).performClick();
        // The second alarm is added with no day toggles, then row 1 is reopened and changed to
        // 22:45.
        editAlarm(alarms, 21, 5);
        listRow(alarms, 1).performClick();
        editAlarm(alarms, 22, 45);
        // Switching row 0 (07:30) off must reach the band as isOpen false.
        listRow(alarms, 0).findViewById(R.id.alarm_clock_reminder_item_switch).performClick();
        alarms.findViewById(R.id.toolbar_iv_right2).performClick();
        waitFor(alarms::isFinishing);
        assertEquals(2, band().alarms.size());
        AlarmClockBean first = band().alarms.get(0);
        assertEquals(7, first.getHour());
        assertEquals(30, first.getMinute());
        assertFalse(first.isOpen());
        // Today's day stays on from the new alarm, and both toggled days are added; on a Wednesday
        // the expected cycle is "0000101".
        assertEquals(cycle(today, days[0], days[1]), cycle(first));
        assertEquals(22, band().alarms.get(1).getHour());
        assertEquals(45, band().alarms.get(1).getMinute());

        alarms = alarms(page, 2);
        assertTrue(text(alarms).contains("07:30") && text(alarms).contains("22:45"));
        // Swiping row 0 left exposes its delete button; removing 07:30 must leave only the 22:45
        // alarm on the band and in storage.
        swipeLeft(alarms.findViewById(R.id.recyclerView), listRow(alarms, 0));
        listRow(alarms, 0).findViewById(R.id.txt_delete).performClick();
        idle(100);
        alarms.findViewById(R.id.toolbar_iv_right2).performClick();
        waitFor(alarms::isFinishing);
        assertEquals(1, band().alarms.size());
        assertEquals(22, band().alarms.get(0).getHour());
        List<AlarmClockData> stored = db().getAlarmClockDataDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals("22:45", stored.get(0).getTime());
        assertEquals(band().address, stored.get(0).getMac());
    }

    @Test
    public void sedentaryReminderSaved() throws Exception {
        Activity page = devicePage();
        Activity sed = nested(page, 1024);
        row(sed, 1043).findViewById(R.id.iv_content_switch).performClick();
        row(sed, 1044).performClick();
        // The first wheel index chooses AM or PM: (0, 8, 30) is shown as AM 08:30, and (1, 6, 15)
        // must reach the band as 18:15.
        pick(sed, 0, 8, 30);
        row(sed, 1045).performClick();
        pick(sed, 1, 6, 15);
        row(sed, 1046).performClick();
        // Interval option 0 must reach the band as 45.
        pick(sed, 0);
        assertEquals("Start time\nAM 08:30\n›\n", text(row(sed, 1044)));
        sed.findViewById(R.id.toolbar_right_title).performClick();
        idle(100);
        assertTrue(sed.isFinishing());
        assertEquals(Boolean.TRUE, band().sedentaryOpen);
        assertEquals(Integer.valueOf(45), band().sedentaryInterval);
        assertEquals("08:30", band().sedentaryStart);
        assertEquals("18:15", band().sedentaryEnd);
        assertTrue(storedUser().getSedentaryReminderSwitch());
    }

    @Test
    public void goalsSaved() throws Exception {
        Activity page = devicePage();
        Activity goal = nested(page, 1026);
        int[] types = {1030, 1032, 1033, 1034, 1035, 1036, 1037};
        for (int i = 0; i < types.length; i++) {
            // Each goal row gets a different option index, i + 1, so every value checked below
            // must have come from its own row; index 1 on the step row gives 6000.
            row(goal, types[i]).performClick();
            pick(goal, i + 1);
        }
        row(goal, 1031).performClick();
        idle(100);
        // The sleep goal is set in a dialog with separate hour and minute wheels rather than
        // through pick().
        Dialog sleep = ShadowDialog.getLatestDialog();
        turn(sleep.findViewById(R.id.hour), 7);
        turn(sleep.findViewById(R.id.min), 30);
        sleep.findViewById(R.id.btnSubmit).performClick();
        idle(100);
        assertEquals("Step goal\n6000steps\n›\n", text(row(goal, 1030)));
        assertEquals("Sleep goal\n7h30min\n›\n", text(row(goal, 1031)));
        goal.findViewById(R.id.toolbar_right_title).performClick();
        idle(100);
        assertTrue(goal.isFinishing());
        assertEquals(Integer.valueOf(6000), band().stepGoal);
        // walk, run (km), climb, ride (km), swim (laps), indoor run
        assertArrayEquals(new int[]{7000, 8, 9000, 10, 7, 12000}, band().forgingGoals);
        UserInfo u = storedUser();
        assertEquals(6000, u.getStepGoal());
        assertEquals(7, u.getSleepGoalHour());
        assertEquals(30, u.getSleepGoalMinute());
        assertEquals(7000, u.getWalkGoal());
        assertEquals(8, u.getRunGoal());
        assertEquals(12000, u.getIndoorRunGoal());
    }

    @Test
    public void maintenanceCommandsAfterConfirmation() throws Exception {
        // Seeded before devicePage so the band holds a type 14 record that the confirmed clear
        // must remove.
        band().addRecord(14, "{}"); // a record the band holds
        Activity page = devicePage();
        Activity more = nested(page, 1019);
        row(more, 1027).performClick();
        assertEquals("Notice\nClear all data stored on the band?\nCancel\nOK\n", dialogText());
        confirm();
        assertTrue(band().getRecords(14).isEmpty());
        row(more, 1029).performClick();
        confirm();
        // Exactly one restart is counted for a single confirmation.
        assertEquals(1, band().restarts);
        idle(2500); // the service reconnects after the restart
        assertTrue(HPlusBleManager.get().isConnected());
        row(more, 1028).performClick();
        confirm();
        // Row 1028 must turn the band off and leave the connection down.
        assertFalse(band().on);
        assertFalse(HPlusBleManager.get().isConnected());
    }

    @Test
    public void firmwareUpgradeRunsToCompletion() throws Exception {
        Activity page = devicePage();
        // 80 is above the half-charge threshold checked in firmwareRefusedOnLowBatteryAndUpToDate,
        // so the upgrade offer goes ahead.
        reportBattery(80);
        row(page, 1020).performClick();
        // The default info record reports version 110, and the offer must name 111; the wait
        // covers the asynchronous version check.
        waitFor(() -> dialogText() != null && dialogText().contains("111"));
        assertEquals("Notice\nFirmware version 111 is available. Upgrade now?\nCancel\nOK\n", dialogText());
        confirm();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The progress dialog must have reached 100 and been dismissed by the time confirm()
        // returns.
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        // The band must have received exactly the bytes of this zip, read relative to the working
        // directory.
        assertArrayEquals(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/fit/hplus/standin/data/firmware/1001_01.zip")), band().firmware);
        idle(3500); // auto-connect comes back after the upgrade
        assertTrue(HPlusBleManager.get().isConnected());
    }

    @Test
    public void firmwareRefusedOnLowBatteryAndUpToDate() throws Exception {
        // Seeded before devicePage, so locationAndBandInfo keeps this version 111 record instead
        // of adding version 110.
        DeviceInfoData info = deviceInfo("111", false);
        band().addRecord(8, info);
        Activity page = devicePage();
        reportBattery(50);
        Dialog before = ShadowDialog.getLatestDialog();
        row(page, 1020).performClick();
        idle(100);
        assertEquals("The battery is too low. Charge the band to more than half first.", ShadowToast.getTextOfLatestToast());
        // At 50 the click is refused with only a toast: the latest dialog is still the one from
        // before the click.
        assertEquals(before, ShadowDialog.getLatestDialog());
        // 51 is the lowest level accepted. Since the band already reports 111, the check ends in
        // the up-to-date toast and no firmware is sent.
        reportBattery(51);
        row(page, 1020).performClick();
        waitFor(() -> "The firmware is up to date".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(band().firmware);
    }

    @Test
    public void unbindLeavesNoBand() throws Exception {
        // Every feature flag is true and hasDial is set, so the home screen shows Watch faces and
        // the band-dependent cards.
        band().addRecord(8, "{\"version\":\"110\",\"hasDial\":true,\"hasHeartRate\":true,\"hasBlood\":true,"
                + "\"hasOxygen\":true,\"hasHRV\":true,\"hasECG\":true,\"hasThermometer\":true}");
        Activity page = devicePage();
        Activity main = mainController.get();
        assertTrue(text(main).contains("Watch faces"));
        List<?> cards = ((BaseQuickAdapter<?, ?>) ((RecyclerView) main.findViewById(R.id.home_recyclerView)).getAdapter()).getData();
        // Six home cards with view type 4 or more are expected while the band is bound; after
        // unbinding there must be none.
        assertEquals(6, cards.stream().filter(c -> ((HomeDataMultipleEntity) c).getViewType() >= 4).count());
        row(page, 1021).performClick();
        assertEquals("Notice\nUnpair this band?\nCancel\nOK\n", dialogText());
        confirm();
        assertTrue(page.isFinishing());
        assertFalse(HPlusBleManager.get().isConnected());
        assertTrue(text(main).startsWith("No band paired"));
        assertFalse(text(main).contains("Watch faces"));
        assertTrue(cards.stream().noneMatch(c -> ((HomeDataMultipleEntity) c).getViewType() >= 4)); // the band's cards are gone
        // Three seconds after unbinding the connection must still be down, so reconnecting stops
        // once no band is bound.
        idle(3000);
        assertFalse(HPlusBleManager.get().isConnected());
    }

    // ---- rules and branches ----

    @Test
    public void editingAlarmKeepsItsRepeatDays() throws Exception {
        Activity page = devicePage();
        Activity alarms = alarms(page, 0);
        int today = today();
        // Worked example: on a Monday (2) other is 3, Tuesday, and the expected cycle is
        // "0010000".
        int other = today % 7 + 1;
        alarms.findViewById(R.id.toolbar_iv_right).performClick();
        // Passing today toggles the day the new alarm starts with off, and other on.
        editAlarm(alarms, 6, 0, today, other); // today's day is on for a new alarm: switch it off
        listRow(alarms, 0).performClick();
        // Reopening the alarm and changing only the minute must keep the saved cycle and send
        // minute 10.
        editAlarm(alarms, 6, 10);
        alarms.findViewById(R.id.toolbar_iv_right2).performClick();
        waitFor(alarms::isFinishing);
        assertEquals(cycle(other), db().getAlarmClockDataDao().loadAll().get(0).getCycle());
        assertEquals(10, band().alarms.get(0).getMinute());
    }

    @Test
    public void twelveHourAlarmKeepsTheHourItShows() throws Exception {
        // Switches the system clock to 12-hour format before the alarm editor opens.
        Settings.System.putString(app().getContentResolver(), Settings.System.TIME_12_24, "12");
        Activity page = devicePage();
        Activity alarms = alarms(page, 0);
        alarms.findViewById(R.id.toolbar_iv_right).performClick();
        idle(100);
        Activity add = next(alarms);
        turn(add.findViewById(R.id.start_wheelView), 12); // AM 12
        turn(add.findViewById(R.id.time_wheelView), 1); // PM: its hour wheel shows 00, that is 12
        add.findViewById(R.id.toolbar_iv_right).performClick();
        result(add, alarms);
        alarms.findViewById(R.id.toolbar_iv_right2).performClick();
        waitFor(alarms::isFinishing);
        assertEquals(12, band().alarms.get(0).getHour());
    }

    @Test
    public void seventhAlarmAndSaveWithoutBandRefused() throws Exception {
        // Six alarms on the band's address, 06:00 to 11:00, each repeating on Monday under the
        // Sunday-first cycle, fill the list to its limit.
        List<AlarmClockData> six = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            AlarmClockData a = new AlarmClockData();
            a.setMac(band().address);
            a.setTime(String.format("%02d:00", i + 6));
            a.setCycle("0100000");
            a.setType("1");
            six.add(a);
        }
        db().getAlarmClockDataDao().insertInTx(six);
        Activity page = devicePage();
        Activity alarms = alarms(page, 6);
        alarms.findViewById(R.id.toolbar_iv_right).performClick();
        idle(100);
        assertEquals("You can set at most 6 alarms", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(alarms).getNextStartedActivity();
        // No editor may open at the limit: either nothing was started or the intent has no target
        // component.
        assertTrue(started == null || started.getComponent() == null);

        // With the band disconnected, saving the list must be refused and the screen must stay
        // open.
        HPlusBleManager.get().disConnectDevice();
        idle(100);
        alarms.findViewById(R.id.toolbar_iv_right2).performClick();
        idle(100);
        assertEquals("Connect the band first", ShadowToast.getTextOfLatestToast());
        assertFalse(alarms.isFinishing());
    }

    @Test
    public void emptyAlarmListAndAddWithoutBandRefused() throws Exception {
        Activity page = devicePage();
        Activity alarms = alarms(page, 0);
        // Saving an empty list is refused; band().alarms stays null, so nothing was sent.
        alarms.findViewById(R.id.toolbar_iv_right2).performClick();
        idle(100);
        assertEquals("Add an alarm first", ShadowToast.getTextOfLatestToast());
        assertFalse(alarms.isFinishing());
        assertNull(band().alarms);

        alarms.findViewById(R.id.toolbar_iv_right).performClick();
        Activity add = next(alarms);
        assertEquals(AddAlarmClockActivity.class, add.getClass());
        HPlusBleManager.get().disConnectDevice();
        idle(100);
        // The editor also refuses to save while the band is disconnected and stays open.
        add.findViewById(R.id.toolbar_iv_right).performClick();
        idle(100);
        assertEquals("Connect the band first", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void sedentaryReminderSwitchedOffReachesBand() throws Exception {
        Activity page = devicePage();
        Activity sed = nested(page, 1024);
        // The first toggle and save turns the reminder on; the screen finishes on save, so it is
        // reopened before the second toggle, which turns it off.
        row(sed, 1043).findViewById(R.id.iv_content_switch).performClick();
        sed.findViewById(R.id.toolbar_right_title).performClick();
        idle(100);
        assertEquals(Boolean.TRUE, band().sedentaryOpen);
        sed = nested(page, 1024);
        row(sed, 1043).findViewById(R.id.iv_content_switch).performClick();
        sed.findViewById(R.id.toolbar_right_title).performClick();
        idle(100);
        assertEquals(Boolean.FALSE, band().sedentaryOpen);
        assertFalse(storedUser().getSedentaryReminderSwitch());
    }

    // ---- helpers ----

    /** Today's weekday (Calendar.SUNDAY..SATURDAY) as the alarm editor reads it. */
    private static int today() {
        // The java.util field constant indexes the ICU calendar; both number DAY_OF_WEEK alike,
        // with weekdays from 1 (Sunday) to 7 (Saturday).
        return android.icu.util.Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /** A repeat cycle, Sunday first, with the given days on. */
    private static String cycle(int... days) {
        // Day d sets index d - 1, so cycle(2, 4) gives "0101000"; a day outside 1 to 7 throws.
        char[] c = "0000000".toCharArray();
        for (int d : days) {
            c[d - 1] = '1';
        }
        return new String(c);
    }

    /** The repeat days the band got for an alarm, as a cycle. */
    private static String cycle(AlarmClockBean a) {
        // Sunday first, in the same order as cycle(int...), so band flags and stored cycles
        // compare as plain strings.
        boolean[] on = {a.isOpenSunday(), a.isOpenMonday(), a.isOpenTuesday(), a.isOpenWednesday(),
                a.isOpenThursday(), a.isOpenFriday(), a.isOpenSaturday()};
        StringBuilder sb = new StringBuilder();
        for (boolean b : on) {
            sb.append(b ? '1' : '0');
        }
        return sb.toString();
    }

    /** Location on, and the band's info (no dials) unless the test gave it one. */
    private static void locationAndBandInfo() {
        shadowOf((LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Only fills the gap: a type 8 record seeded by the test stays, and otherwise version 110
        // without dials is added.
        if (band().getRecords(8).isEmpty()) {
            band().addRecord(8, deviceInfo("110", false));
        }
    }

    /** Main with a logged-in user and no band bound. */
    private Activity main() throws Exception {
        locationAndBandInfo();
        grantPermissions();
        loggedIn("ann", "secret1");
        Activity main = startApp();
        // startApp has just created the main screen's controller, so it is the last one in the
        // list.
        mainController = controllers.get(controllers.size() - 1);
        idle(500);
        return main;
    }

    /** The device page from the Home title, with the band bound (as a bind leaves it) and connected. */
    private Activity devicePage() throws Exception {
        // Must come before mainWithBand so the app finds the band info record when it starts.
        locationAndBandInfo();
        Activity main = mainWithBand();
        mainController = controllers.get(controllers.size() - 1);
        main.findViewById(R.id.home_toolbar_title_ll).performClick();
        idle(100);
        Activity page = next(main);
        assertEquals(CommonMineActivity.class, page.getClass());
        // Waits until the device list has rows; calling row() earlier could find nothing.
        waitFor(() -> list(page).getAdapter().getItemCount() > 0);
        return page;
    }

    private static String batteryIcon(Activity page) {
        ImageView icon = row(page, 0).findViewById(R.id.mine_device_header_battery_iv);
        // Returns the entry name, such as power_4, of the resource the icon's drawable came from.
        return app().getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /**
     * Opens the sub-screen behind one device page row and returns it once its list has rows.
     */
    private Activity nested(Activity page, int type) throws Exception {
        row(page, type).performClick();
        idle(100);
        Activity a = next(page);
        waitFor(() -> list(a).getAdapter().getItemCount() > 0);
        return a;
    }

    /** The alarm screen from the device page, once it lists the stored alarms. */
    private Activity alarms(Activity page, int stored) throws Exception {
        row(page, 1023).performClick();
        idle(100);
        Activity a = next(page);
        assertEquals(AlarmClockReminderActivity.class, a.getClass());
        // Waits for exactly the number of stored alarms, so with 0 it also checks that nothing
        // extra is listed.
        waitFor(() -> list(a).getAdapter().getItemCount() == stored);
        idle(100);
        return a;
    }

    /** On the opened alarm editor: turns the hour and minute wheels, toggles days (Calendar.SUNDAY..), taps Done. */
    private void editAlarm(Activity alarms, int hour, int minute, int... days) throws Exception {
        idle(100);
        Activity add = next(alarms);
        // Takes hour in 24-hour form and minute as wheel positions;
        // twelveHourAlarmKeepsTheHourItShows covers the 12-hour layout separately.
        turn(add.findViewById(R.id.start_wheelView), hour);
        turn(add.findViewById(R.id.end_wheelView), minute);
        if (days.length > 0) {
            add.findViewById(R.id.repeat_setting_layout).performClick();
            idle(600);
            Activity repeat = next(add);
            // Each given day taps repeat row d - 1, so Sunday is row 0; a tap toggles the day, so
            // passing today turns off the day a new alarm starts with.
            for (int d : days) {
                listRow(repeat, d - 1).performClick();
            }
            // Back closes the repeat screen, and its result is handed to the editor before Done is
            // tapped.
            repeat.findViewById(R.id.toolbar_back).performClick();
            result(repeat, add);
        }
        add.findViewById(R.id.toolbar_iv_right).performClick();
        result(add, alarms);
    }

    /** Hands the result of a finished screen back to the screen that started it for one. */
    private static void result(Activity from, Activity to) {
        idle(100);
        assertTrue(from.isFinishing());
        // Robolectric does not deliver activity results by itself, so the finished screen's
        // intent, result code and data are passed to the waiting screen by hand.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle(100);
    }

    private static UserInfo storedUser() {
        // Clears the DAO session's cached entities so the load reads what is stored, not objects
        // held in memory.
        db().clear();
        List<UserInfo> users = db().getUserInfoDao().loadAll();
        // There must be exactly one stored user; the tests read and check that one record.
        assertEquals(1, users.size());
        return users.get(0);
    }

    private static View listRow(Activity a, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // visible positions can be used here.
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger sliding a row of the list to the left. */
    private static void swipeLeft(RecyclerView list, View row) {
        // The touch stays on the row's vertical centre.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Moves 300 pixels left in 10 ms steps from x 900 to 600, then lifts at 60 ms. The 300 ms
        // idle after the lift lets the row's delete button appear before it is tapped.
        float[] xs = {900, 860, 800, 700, 600};
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
        idle(300);
    }
}
