/*
 * Tests for the Home dashboard and the band sync. Each test binds a band with bound(), queues
 * records on band(), opens Main through openMain, and then acts like a user or the system: it
 * pulls, cuts the link, sends packets or broadcasts a clock change. It then polls with waitFor and
 * idle until the screen, the database (db()), the server (api) or the fields the band recorded
 * show the expected result. Order matters: records added with addRecord must be queued before the
 * sync that reads them, and records added with send arrive after Main is up.
 */
package fit.hplus.hplusfit;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import fit.hplus.bluetooth.BleTypeConstant;
import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.hplusfit.bean.daoBean.AlarmClockData;
import fit.hplus.hplusfit.tool.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Today's dashboard (Home) and the band sync through HPlusService: connect, pull to sync, the
 * server upload and download, the raw-data relay, reconnect and clock changes.
 */
@Config(qualifiers = "h1200dp")
public class HomeSyncTest extends AppTest {

    /**
     * A device-info record with all six sensor flags true, so the pull test's Home cards can show
     * each measurement it checks.
     */
    private static final String ALL_SENSORS = "{\"version\":\"110\",\"hasHeartRate\":true,\"hasBlood\":true,"
            + "\"hasOxygen\":true,\"hasHRV\":true,\"hasECG\":true,\"hasThermometer\":true}";

    /** The launcher, the splash and Main, with the service the app started; Home's first sync done. */
    private Activity openMain() throws Exception {
        // startApp, ready and synced run in this order so the test gets Main only after the band
        // is ready and the first sync has finished.
        Activity main = startApp();
        ready();
        // Waits out the sync Main starts on its own, so a test's later pull begins from the None
        // state and its Refreshing assertion means something.
        synced(main);
        return main;
    }

    /** Waits, as the user would, until the Home spinner has stopped. */
    private static void synced(Activity main) {
        waitFor(() -> {
            // Each check first lets 100 ms of queued work run, so the spinner state can move
            // between polls.
            idle(100);
            return spinner(main).getState() == RefreshState.None;
        });
    }

    /** Lets ms pass at once (no animation frames in between). */
    private static void later(long ms) {
        // Jumps the clock by the whole amount and then runs only the work that has fallen due. The
        // silent-band test relies on this to stop at exactly 9900 ms and 10000 ms.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        idle(0);
    }

    private static SmartRefreshLayout spinner(Activity main) {
        return main.findViewById(R.id.home_refreshLayout);
    }

    private static String home(Activity main) {
        return text(main.findViewById(R.id.home_recyclerView));
    }

    /** The user's finger drags Home down from the top and lets go. */
    private static void pull(Activity main) {
        View layout = spinner(main);
        // All events share one timestamp t, so the drag has no duration, only distance.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The drag starts 10 px below the top of the refresh layout, in its horizontal middle.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves in 20 px steps down to the layout height; for a layout 1000 px high that is y =
        // 10, 30, … 990, so 50 move events.
        for (int y = 10; y < layout.getHeight(); y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lets go at the bottom edge, so the pull is as long as the whole layout.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, layout.getHeight(), 0));
    }

    private static String now() {
        // Current time as HH:mm in the default locale, the form the "Measured at" text is compared
        // against.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    @Test
    public void openingMainConnectsTheBandAndSetsItUp() throws Exception {
        bound();
        // Only heart rate, blood pressure and temperature are flagged, which is why the asserts
        // below find those cards and not HRV, ECG or blood oxygen.
        band().addRecord(BleTypeConstant.DEVICE_INFO, "{\"version\":\"110\",\"hasHeartRate\":true,\"hasBlood\":true,\"hasThermometer\":true}");
        AlarmClockData alarm = new AlarmClockData();
        alarm.setMac(band().address);
        alarm.setTime("07:30");
        // The assertions below expect this cycle string to give Monday on and Sunday off.
        alarm.setCycle("0111110");
        alarm.setType("1");
        db().getAlarmClockDataDao().insert(alarm);
        // Saved weather the app sends to the band on setup; the band is expected to end up with a
        // max of 24 and a min of 15 from tempMax and tempMin.
        SPUtils.put(app(), "weather_info", "[{\"iconDay\":\"100\",\"tempMax\":\"24\",\"tempMin\":\"15\",\"pressure\":\"1012\","
                + "\"uvIndex\":\"5\",\"windScaleDay\":\"3-4\",\"windSpeedDay\":\"16\",\"wind360Day\":\"90\"}]");

        Activity main = openMain();

        assertTrue(HPlusBleManager.get().isReady());
        assertTrue(text(main).contains("HPlus Band"));
        String cards = home(main);
        assertTrue(cards, cards.contains("Heart rate") && cards.contains("Blood pressure") && cards.contains("Body temperature"));
        assertFalse(cards, cards.contains("HRV") || cards.contains("ECG") || cards.contains("Blood oxygen"));
        // The band's date must equal today's date as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), band().date);
        assertNotNull(band().time);
        // Calendar counts Sunday = 1 to Saturday = 7, so (d + 5) % 7 maps Monday (2) to 0 and
        // Sunday (1) to 6: the band expects Monday as day 0.
        assertEquals(Integer.valueOf((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7), band().week);
        assertNotNull(band().hour24);
        assertEquals(Locale.getDefault().getLanguage(), band().language);
        assertEquals(1, band().alarms.size());
        assertEquals(7, band().alarms.get(0).getHour());
        assertEquals(30, band().alarms.get(0).getMinute());
        assertTrue(band().alarms.get(0).isOpenMonday() && !band().alarms.get(0).isOpenSunday());
        assertEquals(24, band().weather.getMaxTemperature());
        assertEquals(15, band().weather.getMinTemperature());
    }

    @Test
    public void pullingHomeSyncsTheBandsRecordsAgainAndAgain() throws Exception {
        bound();
        band().addRecord(BleTypeConstant.DEVICE_INFO, ALL_SENSORS);
        Activity main = openMain();
        // Before any records are queued, the dashboard shows its empty text.
        assertTrue(home(main).contains("No data"));

        // Today's step, sleep and live readings are queued only after the first sync, so only the
        // pull below can bring them in.
        band().addRecord(BleTypeConstant.SPORT_HISTORY_DATA, "{" + ymd(0) + ",\"step\":4321}");
        band().addRecord(BleTypeConstant.SLEEP_TOTAL_DATA, "{" + ymd(0) + ",\"deepSleepTime\":120,\"shallowSleepTime\":200}");
        band().addRecord(BleTypeConstant.REAL_STEP_DATA, "{\"realStep\":4321,\"heart\":72,\"SBP\":121,\"DBP\":81,\"temper\":36.5}");
        // The time is taken both before and after the sync, because the minute may roll over while
        // it runs; either value passes.
        String before = now();
        pull(main);
        // Checked right after the drag, with no idle in between, to prove the gesture itself
        // started a refresh.
        assertEquals(RefreshState.Refreshing, spinner(main).getState());
        synced(main);
        waitFor(() -> home(main).contains("Goal: 10000 steps") && home(main).contains("Goal: 08h 00m")
                && home(main).contains("72") && home(main).contains("81") && home(main).contains("121") && home(main).contains("36.5"));
        String after = now();
        String cards = home(main);
        assertTrue(cards, cards.contains("Measured at " + before) || cards.contains("Measured at " + after));
        assertEquals(4321, db().getStepDataDao().loadAll().get(0).getTotalStep());

        // A record for yesterday, followed by a second pull: the step table reaching two rows
        // shows each pull syncs again rather than only the first.
        band().addRecord(BleTypeConstant.SPORT_HISTORY_DATA, "{" + ymd(-1) + ",\"step\":999}");
        pull(main);
        assertEquals(RefreshState.Refreshing, spinner(main).getState());
        synced(main);
        waitFor(() -> db().getStepDataDao().count() == 2);
    }

    @Test
    public void aPullWithoutTheBandEndsAtOnce() throws Exception {
        bound();
        Activity main = openMain();
        // The band is off and the link is cut at once, so the pull meets a band that is not
        // connected.
        band().on = false; // the band is switched off; the phone hears of the dropped link a moment later
        HPlusBleManager.get().disConnectDevice();
        // time is cleared so that, if any sync reached the band, the band would set it again; it
        // stays null below.
        band().time = null;
        pull(main);
        idle(1000);
        assertEquals(RefreshState.None, spinner(main).getState());
        assertNull(band().time);
        idle(1000);
        // Asserted with no idle after this pull, so the refresh must end within the touch handling
        // itself.
        pull(main);
        assertEquals(RefreshState.None, spinner(main).getState());
    }

    @Test
    public void syncedRecordsGoToTheServerAndComeBackOnAnotherInstall() throws Exception {
        bound();
        band().addRecord(BleTypeConstant.SPORT_HISTORY_DATA, "{" + ymd(-1) + ",\"step\":999}");
        band().addRecord(BleTypeConstant.SLEEP_TOTAL_DATA, "{" + ymd(-1) + ",\"deepSleepTime\":100}");
        band().addRecord(BleTypeConstant.EXERCISE_DATA, "{" + ymd(-1) + ",\"hour\":8,\"type\":2,\"step\":500}");
        band().addRecord(BleTypeConstant.ALL_DAY_TEN_MINUTE_DATA, "{" + ymd(-1) + ",\"mList\":[{\"step\":10,\"heart\":60}]}");
        Activity main = openMain();
        // The records were queued for yesterday, before Main opened.
        pull(main); // everything the band held is in the database now, so this sync uploads it all
        synced(main);
        String mac = band().address;
        // api.data takes table, user and band address; the wait needs all four uploaded tables to
        // contain their record's value.
        waitFor(() -> api.data("dailystepdata", "ann", mac).contains("999") && api.data("dailysleepdata", "ann", mac).contains("100")
                && api.data("exercisedetaildata", "ann", mac).contains("500") && api.data("dailytenminutedata", "ann", mac).contains("60"));

        // another install: the band's history was cleared, the database is empty and nothing was downloaded yet
        HPlusBleManager.get().getSendCommand().clearHistoryData();
        for (AbstractDao<?, ?> dao : db().getAllDaos()) {
            dao.deleteAll();
        }
        // Clearing this per-user flag makes the app download the server's records again, as a
        // fresh install would.
        SPUtils.put(app(), "ann_is_download_data", false);
        HPlusBleManager.get().disConnectDevice();
        // After the reconnect, the band's history has been cleared, so any rows that return can
        // only come from the server.
        idle(2500); // the service reconnects
        // The step table may hold more than one row here, so the check looks for any row with 999
        // rather than the first.
        waitFor(() -> db().getSportDetailDataDao().count() == 1 && db().getSleepDataDao().count() == 1
                && db().getTenMinuteDaoDataDao().count() > 0 && db().getStepDataDao().loadAll().stream().anyMatch(d -> d.getTotalStep() == 999));
        assertEquals(100, db().getSleepDataDao().loadAll().get(0).getDeepSleepTime());
        assertEquals(500, db().getSportDetailDataDao().loadAll().get(0).getStep());
    }

    @Test
    public void rawPacketsGoToTheServerAndBackToTheBand() throws Exception {
        bound();
        openMain();
        // Two raw packets go up to the server in the order sent; the server keeps them as a JSON
        // array of hex strings.
        band().sendRaw("F70102AA");
        band().sendRaw("F70202BB");
        waitFor(() -> band().uploadRawServerStatus != null);
        assertEquals(Integer.valueOf(1), band().uploadRawServerStatus);
        assertEquals(2, band().uploadRawResponses.size());
        assertEquals(2, band().uploadRawResponses.get(0)[0]);
        // The second element of the reply is the plain sum of the packet's bytes F7, 01, 02 and
        // AA: 247 + 1 + 2 + 170 = 420, not cut to a byte.
        assertEquals(0xF7 + 1 + 2 + 0xAA, band().uploadRawResponses.get(0)[1]);
        assertEquals("[\"F70102AA\",\"F70202BB\"]", api.data("rawdata", "ann", band().address));

        band().sendRaw("F80101");
        // The first download request returns both stored packets in the order they were uploaded.
        waitFor(() -> band().downloadRawData.size() == 2);
        assertEquals("F70102AA", band().downloadRawData.get(0));
        // The same request sent again is answered with a download server status of 1.
        band().sendRaw("F80101");
        waitFor(() -> band().downloadRawServerStatus != null);
        assertEquals(Integer.valueOf(1), band().downloadRawServerStatus);
    }

    @Test
    public void theServiceReconnectsTheBandAndSendsClockChanges() throws Exception {
        bound();
        openMain();
        // date is cleared first, so a non-null date after the reconnect proves the setup ran
        // again.
        band().date = null;
        HPlusBleManager.get().disConnectDevice(); // the band was out of reach for a moment
        idle(500);
        // After 500 ms the band is still down, so the reconnect is delayed rather than immediate.
        assertFalse(HPlusBleManager.get().isReady());
        idle(2000);
        waitFor(() -> HPlusBleManager.get().isReady() && band().date != null);

        band().date = null;
        band().time = null;
        // A system clock change must send the date and time to the band within a single idle(0).
        app().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        idle(0);
        assertNotNull(band().date);
        assertNotNull(band().time);
    }

    @Test
    public void aSilentBandIsDroppedAfterTenSecondsAndTakenBackWhenItAnswers() throws Exception {
        bound();
        Activity main = openMain();
        // Unlike aPullWithoutTheBandEndsAtOnce, the link is not cut here, so only the silence
        // timeout can end the pull.
        band().on = false; // out of reach, the link not yet seen to drop
        pull(main);
        // At 9900 ms the sync is still waiting; 100 ms more reaches 10 s, and the manager then
        // drops the band.
        later(9900);
        assertEquals(RefreshState.Refreshing, spinner(main).getState());
        later(100);
        assertFalse(HPlusBleManager.get().isConnected());
        idle(1000);
        assertEquals(RefreshState.None, spinner(main).getState());

        band().on = true;
        // Once the band answers again, the reconnect brings it back to ready.
        later(2000);
        waitFor(() -> HPlusBleManager.get().isReady());
    }

    @Test
    public void everyKindOfBandRecordIsStored() throws Exception {
        bound();
        // All records are dated yesterday.
        String y = ymd(-1);
        band().addRecord(BleTypeConstant.SPORT_HISTORY_DATA, "{" + y + ",\"step\":999}");
        band().addRecord(BleTypeConstant.SLEEP_TOTAL_DATA, "{" + y + ",\"deepSleepTime\":100}");
        band().addRecord(BleTypeConstant.SLEEP_CHART_DATA, "{" + y + ",\"startHour\":23,\"detailData\":[{\"sleepType\":1,\"sleepTime\":30}]}");
        band().addRecord(BleTypeConstant.EXERCISE_DATA, "{" + y + ",\"hour\":8,\"type\":2,\"step\":500}");
        band().addRecord(BleTypeConstant.SINGLE_EXERCISE_DATA, "{" + y + ",\"hour\":8,\"sportType\":2,\"dataNumber\":1,\"data\":[{\"heart\":101}]}");
        band().addRecord(BleTypeConstant.SINGLE_CIRCLE_DATA, "{" + y + ",\"hour\":8,\"detail\":[{\"singleMinute\":7}]}");
        // Two map records, indexes 0 and 1 out of 2, are expected to be joined into one trajectory
        // "22.5|114.1,22.6|114.2".
        band().addRecord(BleTypeConstant.MAP_DATA, "{" + y + ",\"hour\":8,\"number\":2,\"index\":0,\"mLat\":[22.5],\"mLng\":[114.1]}");
        band().addRecord(BleTypeConstant.MAP_DATA, "{" + y + ",\"hour\":8,\"number\":2,\"index\":1,\"mLat\":[22.6],\"mLng\":[114.2]}");
        band().addRecord(BleTypeConstant.TEN_MINUTE_DATA, "{\"sequence\":0,\"step\":120,\"heart\":70,\"SBP\":118,\"DBP\":78}");
        band().addRecord(BleTypeConstant.ALL_DAY_TEN_MINUTE_DATA, "{" + y + ",\"mList\":[{\"step\":10,\"heart\":60,\"SBP\":110,\"DBP\":70}]}");
        band().addRecord(BleTypeConstant.ALL_DAY_TEN_MINUTE_DATA_THERMOMETER, "{" + y + ",\"mList\":[{\"temper\":36.6}]}");
        openMain();
        // HRV, ECG and single-health readings are pushed while connected rather than queued; an
        // SDNN of 4500 is expected to be stored as 45.0, and 4600 as 46.0.
        band().send(BleTypeConstant.HRV_DATA, "{" + y + ",\"hour\":9,\"SDNN\":4500,\"IBIIntervals\":[800]}");
        band().send(BleTypeConstant.ECG_DATA, "{" + y + ",\"hour\":9,\"SDNN\":4600,\"waveformList\":[1,2]}");
        band().send(BleTypeConstant.REAL_SINGLE_HEALTH, "{" + y + ",\"hour\":9,\"hasHR\":true,\"heart\":75,\"hasBR\":true,"
                + "\"SBP\":125,\"DBP\":85,\"hasBO\":true,\"bloodOxygen\":97}");
        band().send(BleTypeConstant.HISTORY_SINGLE_HEALTH, "[{" + y + ",\"hour\":7,\"hasHR\":true,\"heart\":66,\"hasTEMP\":true,\"temperature\":36.7}]");
        // Waits for the tables filled last, then idles 500 ms more so the other writes can finish
        // before the checks.
        waitFor(() -> db().getRealThermometerDataDao().count() == 1 && db().getRealOxygenDataDao().count() == 1
                && db().getEcgDataDao().count() == 1 && db().getHrvDataDao().count() == 1 && db().getThermometerDataDao().count() == 1);
        idle(500);
        assertStored(db().getStepDataDao(), "\"totalStep\":999", "\"stepDetails\":\"10,0,", "\"stepDetails\":\"120,0,");
        assertStored(db().getSleepDataDao(), "\"deepSleepTime\":100", "\"sleepDetails\":\"1|30\"");
        // The expected "420|" equals the singleMinute of 7 × 60.
        assertStored(db().getSportDetailDataDao(), "\"step\":500", "\"sportDetails\":\"101|", "\"singleCircleDetails\":\"420|",
                "\"trajectoryDetails\":\"22.5|114.1,22.6|114.2\"");
        assertStored(db().getTenMinuteDaoDataDao(), "\"details\":\"10|60|110|70\"", "\"details\":\"120|70|118|78,");
        assertStored(db().getHeartDataDao(), "\"avgHeart\":60", "\"avgHeart\":70");
        assertStored(db().getBloodDataDao(), "\"avgSBP\":110,\"avgDBP\":70", "\"avgSBP\":118,\"avgDBP\":78");
        assertStored(db().getThermometerDataDao(), "\"avgThermometerData\":\"36.6\"");
        assertStored(db().getHrvDataDao(), "\"SDNN\":45.0", "\"IBIIntervals\":\"800\"");
        assertStored(db().getEcgDataDao(), "\"SDNN\":46.0", "\"waveformList\":\"1,2\"");
        assertStored(db().getRealHeartDataDao(), "\"heart\":75", "\"heart\":66");
        assertStored(db().getRealBloodDataDao(), "\"SBP\":125,\"DBP\":85");
        assertStored(db().getRealOxygenDataDao(), "\"oxygen\":97");
        assertStored(db().getRealThermometerDataDao(), "\"thermometer\":\"36.7\"");
    }

    @Test
    public void aTemperatureTheBandSendsAgainIsStoredOnce() throws Exception {
        bound();
        openMain();
        String reading = "{" + ymd(0) + ",\"hour\":7,\"hasTEMP\":true,\"temperature\":36.7}";
        band().send(BleTypeConstant.REAL_SINGLE_HEALTH, reading);
        // The same reading is sent twice in a row; only one row may be stored.
        band().send(BleTypeConstant.REAL_SINGLE_HEALTH, reading);
        waitFor(() -> db().getRealThermometerDataDao().count() > 0);
        idle(500);
        saved();
        assertEquals(1, db().getRealThermometerDataDao().count());
    }

    private static void assertStored(AbstractDao<?, ?> dao, String... fields) {
        // Serialises every row with Gson and checks each expected fragment as a substring.
        // Fragments that span two fields, such as avgSBP then avgDBP, therefore depend on Gson's
        // field order. The failure message names the table and dumps the rows.
        String rows = new Gson().toJson(dao.loadAll());
        for (String field : fields) {
            assertTrue(dao.getTablename() + " lacks " + field + ": " + rows, rows.contains(field));
        }
    }
}
