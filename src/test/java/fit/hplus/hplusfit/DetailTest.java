/*
 * Drives the metric history screens end to end and also checks the presenter's aggregation
 * directly. synced fills the band with records and lets the app start and sync. It then pulls Home
 * down and sends live readings, and waits until the database holds every expected row. tapCard
 * opens a card's screen, and page/pageFor read that screen's period label and shown page as one
 * '|'-joined string. The rule tests run HomeDetailPresenter against a proxy view and collect both
 * its EventBus events and its update calls in Got. presenter() must register got before any
 * presenter call.
 */
package fit.hplus.hplusfit;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import fit.hplus.hplusfit.adapter.HealthDetailAdapter;
import fit.hplus.hplusfit.bean.BloodDetailData;
import fit.hplus.hplusfit.bean.HeartDetailData;
import fit.hplus.hplusfit.bean.StepDetailData;
import fit.hplus.hplusfit.bean.ThermometerDetailData;
import fit.hplus.hplusfit.bean.daoBean.BloodData;
import fit.hplus.hplusfit.bean.daoBean.HeartData;
import fit.hplus.hplusfit.bean.daoBean.StepData;
import fit.hplus.hplusfit.bean.daoBean.ThermometerData;
import fit.hplus.hplusfit.common.MessageEvent;
import fit.hplus.hplusfit.db.DaoSession;
import fit.hplus.hplusfit.mvp.Contract.HomeDetailContract;
import fit.hplus.hplusfit.mvp.presenter.HomeDetailPresenter;
import fit.hplus.hplusfit.mvp.view.activity.HRVDetailChartActivity;
import fit.hplus.hplusfit.tool.DateUtils;
import fit.hplus.hplusfit.widgets.ColumnChartView;

import static org.junit.Assert.assertEquals;

/**
 * The metric history screens (DetailActivity, HRVDetailChartActivity) opened from the Home cards
 * after a sync from the stand-in band, and the period and aggregation rules they rest on.
 */
public class DetailTest extends AppTest {

    /** A day relative to today in the given pattern. */
    static String day(int offset, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        // Locale.US gives ASCII digits whatever the JVM's default locale is.
        return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
    }

    /**
     * A logged-in user with a bound band that holds a week of records: the connect sync stores the
     * first ones, a pull-to-refresh the rest, and the band then sends its measurements.
     */
    Activity synced(boolean records) throws Exception {
        // This type-8 record carries the version and the has* flags for heart rate, blood, oxygen,
        // HRV, ECG and thermometer. It is added in both modes, so the HRV card used by the
        // empty-state test exists too.
        band().addRecord(8, "{\"version\":\"110\",\"hasHeartRate\":true,\"hasBlood\":true,\"hasOxygen\":true,"
                + "\"hasHRV\":true,\"hasECG\":true,\"hasThermometer\":true}");
        if (records) {
            // Today's interval readings. The step page's "Most steps 120", the heart day page's 70
            // and the blood day page's 120/80 all come from this one slot.
            band().addRecord(5, "{\"sequence\":0,\"step\":120,\"heart\":70,\"SBP\":120,\"DBP\":80}");
            // These two readings are seven days back, and ymd(-7) always lands in the previous
            // Monday-to-Sunday week. So week(1) shows their averages: heart (60+90)/2 = 75,
            // systolic (110+150)/2 = 130, diastolic (70+90)/2 = 80.
            band().addRecord(13, "{" + ymd(-7) + ",\"mList\":[{\"step\":100,\"heart\":60,\"SBP\":110,\"DBP\":70},"
                    + "{\"step\":200,\"heart\":90,\"SBP\":150,\"DBP\":90}]}");
            // Today's 36.4 and 36.8 give an average of 36.6, a highest of 36.8 and a lowest of
            // 36.4. The pair a week back, 36.5 and 37.1, gives 36.8, 37.1 and 36.5.
            band().addRecord(20, "{" + ymd(0) + ",\"mList\":[{\"temper\":36.4},{\"temper\":36.8}]}");
            band().addRecord(20, "{" + ymd(-7) + ",\"mList\":[{\"temper\":36.5},{\"temper\":37.1}]}");
            band().addRecord(2, "{" + ymd(0) + ",\"startSleepHour\":23,\"startSleepMinute\":10,"
                    + "\"shallowSleepTime\":200,\"deepSleepTime\":150,\"awakeTime\":20}");
            // 240 light, 120 deep and 30 awake minutes show as 04:00, 02:00 and 00:30. The 06:30
            // total is 240+120+30, so awake time counts in the total.
            band().addRecord(2, "{" + ymd(-7) + ",\"startSleepHour\":22,\"startSleepMinute\":30,"
                    + "\"shallowSleepTime\":240,\"deepSleepTime\":120,\"awakeTime\":30}");
        }
        // The first sync runs inside mainWithBand, which returns only once it has settled, so at
        // this point just the records above are stored.
        Activity main = mainWithBand();
        if (!records) {
            return main;
        }
        // Second sync, as the user pulls Home down: these records go to rows the first one made.
        band().addRecord(3, "{" + ymd(0) + ",\"step\":5000,\"distance\":350,\"calorie\":200,\"stillCalorie\":50,\"sportTime\":2400}");
        band().addRecord(3, "{" + ymd(-7) + ",\"step\":7000,\"distance\":490,\"calorie\":300,\"stillCalorie\":50,\"sportTime\":3600}");
        // Detail for today's sleep: the type 1 entries sum to 200, type 2 to 150 and type 3 to 20,
        // the same split as today's summary record.
        band().addRecord(10, "{" + ymd(0) + ",\"startHour\":23,\"startMinute\":10,\"detailData\":[{\"sleepType\":1,\"sleepTime\":100},"
                + "{\"sleepType\":2,\"sleepTime\":150},{\"sleepType\":1,\"sleepTime\":100},{\"sleepType\":3,\"sleepTime\":20}]}");
        // autoRefresh is retried every 100 ms until it returns true, that is, until the pull-down
        // refresh has actually started.
        waitFor(() -> {
            idle(100);
            return ((SmartRefreshLayout) main.findViewById(R.id.home_refreshLayout)).autoRefresh();
        });
        // A live HRV reading at 08:05:09. The screens show SDNN 4567 as 45.67, rMMSD 3456 as 34,
        // LF 122 as an LF/HF of 1.22, SDSD 2345 as 23 and breath 1500 as 15.00, and drop the
        // seconds from the time.
        band().send(14, "{" + ymd(0) + ",\"hour\":8,\"minute\":5,\"second\":9,\"BPM\":66,\"SDNN\":4567,\"rMMSD\":3456,\"pNN20\":40,"
                + "\"Pnn50\":12,\"LFnorm\":55,\"HFnrom\":45,\"LF\":122,\"breath\":1500,\"SDSD\":2345,\"IBIIntervals\":[900,0,910,905]}");
        // A live ECG reading at 09:15. SDNN 3000 shows as 30.0, rMMSD 2000 as 20, LF 100 as 1.00,
        // SDSD 1500 as 15 and breath 1600 as 16.00.
        band().send(15, "{" + ymd(0) + ",\"hour\":9,\"minute\":15,\"second\":0,\"BPM\":70,\"SDNN\":3000,\"rMMSD\":2000,\"pNN20\":30,"
                + "\"Pnn50\":10,\"LFnorm\":50,\"HFnrom\":50,\"LF\":100,\"breath\":1600,\"SDSD\":1500,\"waveformList\":[500,600,0,700]}");
        // The prefix ends with the minute key, so appending 0, 5, 10 or 20 completes each
        // reading's time. This gives heart at 07:00, oxygen at 07:05, blood pressure at 07:10 and
        // temperature at 07:20, each marked by its has* flag.
        String at = ymd(0) + ",\"hour\":7,\"second\":0,\"minute\":";
        band().send(18, "[{" + at + "0,\"hasHR\":true,\"heart\":72},{" + at + "5,\"hasBO\":true,\"bloodOxygen\":97},"
                + "{" + at + "10,\"hasBR\":true,\"SBP\":121,\"DBP\":79},{" + at + "20,\"hasTEMP\":true,\"temperature\":36.6}]");
        DaoSession db = db();
        // The counts are checked exactly. There must be two step rows with totals and details
        // (today and a week back), a sleep row with details, and one row in each of the HRV, ECG
        // and four real-time tables. Any other count keeps this waiting until the 10 s timeout.
        waitFor(() -> {
            idle(100);
            return db.getStepDataDao().queryBuilder().list().stream().filter(s -> s.getTotalStep() > 0 && s.getStepDetails() != null).count() == 2
                    && db.getSleepDataDao().queryBuilder().list().stream().anyMatch(s -> s.getSleepDetails() != null && !s.getSleepDetails().isEmpty())
                    && db.getHrvDataDao().count() == 1 && db.getEcgDataDao().count() == 1 && db.getRealHeartDataDao().count() == 1
                    && db.getRealOxygenDataDao().count() == 1 && db.getRealBloodDataDao().count() == 1
                    && db.getRealThermometerDataDao().count() == 1;
        });
        // settled() also waits for any sync the refresh set off and for its queued saves.
        settled();
        return main;
    }

    /** Taps the Home card of a view type and opens the screen it starts. */
    Activity tapCard(Activity main, int type) throws Exception {
        RecyclerView rv = main.findViewById(R.id.home_recyclerView);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (rv.getAdapter().getItemViewType(i) == type) {
                // Scrolling first makes the RecyclerView bind the holder, because
                // findViewHolderForAdapterPosition returns null for a position that has none.
                rv.scrollToPosition(i);
                idle(100);
                rv.findViewHolderForAdapterPosition(i).itemView.performClick();
                // next(main) takes the activity the click started, so the card must start one or
                // next fails.
                return next(main);
            }
        }
        // Reached when no adapter position has that view type.
        throw new AssertionError("no card " + type);
    }

    /**
     * Searches depth-first and skips every subtree that is not VISIBLE. Where an id occurs in both
     * a hidden and a shown layout, the shown one is returned; when none is shown, the result is
     * null.
     */
    static View visible(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = visible(((ViewGroup) root).getChildAt(i), id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static void click(Activity a, int id) {
        // A missing or hidden id ends in a NullPointerException here rather than an assertion
        // message.
        visible(a.getWindow().getDecorView(), id).performClick();
    }

    /** Taps tab i of the day/week/month tab bar on screen. */
    static void tab(Activity a, int i) {
        // The tab bar's first child holds the tab views in order: 0 is day, 1 is week, 2 is month.
        CommonTabLayout tabs = (CommonTabLayout) visible(a.getWindow().getDecorView(), R.id.detail_slide_tabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
        idle(100);
    }

    /** The shown period's label and page, e.g. "2024/03/05 :: 5000|steps|...". */
    static String page(Activity a) {
        View decor = a.getWindow().getDecorView();
        ViewPager vp = (ViewPager) visible(decor, R.id.detail_viewPager);
        // getViews exposes the pager's page views. The current index can run past them while the
        // adapter fills, and the page part is then left empty.
        View[] views = ((HealthDetailAdapter) vp.getAdapter()).getViews();
        View page = views.length > vp.getCurrentItem() ? views[vp.getCurrentItem()] : null;
        // The result is "label :: text", with each shown TextView's text followed by '|'.
        return ((TextView) visible(decor, R.id.select_day_tv)).getText() + " :: "
                + (page == null ? "" : text(page).replace('\n', '|'));
    }

    /** Waits until the shown page starts with the expected text and returns it. */
    static String pageFor(Activity a, String expected) {
        try {
            waitFor(() -> {
                idle(100);
                // startsWith lets callers give only the leading part of the page. On timeout,
                // assertEquals reports the full page actually shown.
                return page(a).startsWith(expected);
            });
        } catch (AssertionError e) {
            assertEquals(expected, page(a));
        }
        return page(a);
    }

    static void waitShown(Activity a, String expected) {
        // text() ends each shown TextView with a line break, so '|' is turned back into one;
        // assertShows only checks that the text is contained.
        assertShows(a.getWindow().getDecorView(), expected.replace('|', '\n'));
    }

    /** The label of this week's page, or of a week before it. */
    static String week(int weeksBack) {
        Calendar monday = Calendar.getInstance();
        // getThisWeekFirstDay gives the Monday, and the label runs to getThisWeekEndDay of that
        // Monday. Called on a Wednesday in the week of 2024-03-04, week(1) gives
        // "2024/02/26-2024/03/03".
        monday.setTime(DateUtils.getThisWeekFirstDay(monday.getTime()));
        monday.add(Calendar.DAY_OF_MONTH, -7 * weeksBack);
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        return f.format(monday.getTime()) + "-" + f.format(DateUtils.getThisWeekEndDay(monday.getTime()));
    }

    @Test
    public void stepsDayWeekMonth() throws Exception {
        // Card view type 2 is steps.
        Activity detail = tapCard(synced(true), 2);
        String today = day(0, "yyyy/MM/dd");
        pageFor(detail, today + " :: 5000|steps|120|Most steps|3.50|Distance (km)|40|Active time (min)|250|Calories (kcal)|");
        click(detail, R.id.turn_left);
        // Yesterday has no records, so every figure reads zero rather than failing.
        pageFor(detail, day(-1, "yyyy/MM/dd") + " :: 0|steps|0|Most steps|0.00|Distance (km)|0|Active time (min)|0|Calories (kcal)|");
        click(detail, R.id.turn_right);
        pageFor(detail, today + " :: 5000|steps|");

        tab(detail, 1);
        // Only today's 5000 falls in this week; the day a week back belongs to week(1), which is
        // why "Most steps" equals the total.
        pageFor(detail, week(0) + " :: 5000|steps|5000|Most steps|3.50|Distance (km)|40|Active time (min)|250|Calories (kcal)|");
        click(detail, R.id.turn_left);
        pageFor(detail, week(1) + " :: 7000|steps|7000|Most steps|4.90|Distance (km)|60|Active time (min)|350|Calories (kcal)|");

        tab(detail, 2);
        // Whether the day a week back falls in this month depends on today's date. In the same
        // month the page sums 5000+7000 = 12000 steps, 3.50+4.90 = 8.40 km and 40+60 = 100 min,
        // with 7000 as the most. Otherwise it shows today's figures only.
        boolean sameMonth = day(-7, "yyyy-MM").equals(day(0, "yyyy-MM"));
        pageFor(detail, day(0, "yyyy-MM") + " :: " + (sameMonth ? "12000|steps|7000|Most steps|8.40|Distance (km)|100|" : "5000|steps|5000|"));
    }

    @Test
    public void sleepDayAndWeek() throws Exception {
        Activity detail = tapCard(synced(true), 3);
        // 150 deep and 200 light minutes show as 02:30 and 03:20, and the 06:10 total is
        // 150+200+20, again including awake time.
        pageFor(detail, day(0, "yyyy/MM/dd") + " :: 06h 10m|02:30|Deep sleep|03:20|Light sleep|06:10|Total sleep|00:20|Awake|");
        tab(detail, 1);
        pageFor(detail, week(0) + " :: 06h 10m|02:30|Deep sleep|");
        click(detail, R.id.turn_left);
        pageFor(detail, week(1) + " :: 06h 30m|02:00|Deep sleep|04:00|Light sleep|06:30|Total sleep|00:30|Awake|");
    }

    @Test
    public void heartRatePeriodsAndMeasurements() throws Exception {
        Activity detail = tapCard(synced(true), 4);
        // One interval slot of 70 makes the average, highest and lowest all 70.
        pageFor(detail, day(0, "yyyy/MM/dd") + " :: Heart rate|70|bpm|70|Average heart rate|70|Highest heart rate|70|Lowest heart rate|");
        tab(detail, 1);
        pageFor(detail, week(0) + " :: Heart rate|70|bpm|");
        click(detail, R.id.turn_left);
        pageFor(detail, week(1) + " :: Heart rate|75|bpm|75|Average heart rate|90|Highest heart rate|60|Lowest heart rate|");
        ((ViewPager) detail.findViewById(R.id.viewPager_container)).setCurrentItem(1);
        // Page 1 of viewPager_container lists measurements, and the newest heart reading there is
        // the 72 sent at 07:00.
        waitShown(detail, "Latest reading|72|bpm|" + day(0, "MM-dd") + " 07:00|");
    }

    @Test
    public void bloodPressurePeriodsAndMeasurements() throws Exception {
        Activity detail = tapCard(synced(true), 5);
        pageFor(detail, day(0, "yyyy/MM/dd") + " :: 120|mmHg|80|Average diastolic|120|Average systolic|");
        tab(detail, 1);
        pageFor(detail, week(0) + " :: 120|mmHg|");
        click(detail, R.id.turn_left);
        pageFor(detail, week(1) + " :: 130|mmHg|80|Average diastolic|130|Average systolic|");
        ((ViewPager) detail.findViewById(R.id.viewPager_container)).setCurrentItem(1);
        // This is the 121/79 reading sent at 07:10.
        waitShown(detail, "121/79|mmHg|" + day(0, "MM-dd") + " 07:10|");
    }

    @Test
    public void temperaturePeriodsAndMeasurements() throws Exception {
        Activity detail = tapCard(synced(true), 13);
        pageFor(detail, day(0, "yyyy/MM/dd") + " :: Body temperature|36.8|°C|36.6|Average temperature|36.8|Highest temperature|36.4|Lowest temperature|");
        tab(detail, 1);
        pageFor(detail, week(0) + " :: Body temperature|36.6|°C|");
        click(detail, R.id.turn_left);
        pageFor(detail, week(1) + " :: Body temperature|36.8|°C|36.8|Average temperature|37.1|Highest temperature|36.5|Lowest temperature|");
        ((ViewPager) detail.findViewById(R.id.viewPager_container)).setCurrentItem(1);
        // This is the 36.6 temperature reading sent at 07:20.
        waitShown(detail, "36.6|°C|" + day(0, "MM-dd") + " 07:20|");
    }

    @Test
    public void bloodOxygenList() throws Exception {
        Activity detail = tapCard(synced(true), 12);
        // Card 12 lists blood-oxygen readings; here it shows the 97 sent at 07:05.
        waitShown(detail, "Blood oxygen|97|SPO2|" + day(0, "MM-dd") + " 07:05|");
    }

    @Test
    public void hrvListOpensItsChart() throws Exception {
        Activity detail = tapCard(synced(true), 6);
        waitShown(detail, "HRV|45.67|SDNN|" + day(0, "MM-dd") + " 08:05|");
        ((RecyclerView) detail.findViewById(R.id.sport_recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the first HRV row started the chart screen, and next opens it from that intent.
        Activity chart = next(detail);
        assertEquals(HRVDetailChartActivity.class, chart.getClass());
        waitShown(chart, "HRV|45.67|SDNN (ms)|45.67|SDNN (ms)|34|RMSSD (ms)|40|pNN20 (%)|12|pNN50 (%)|55|LF norm|45|HF norm|"
                + "1.22|LF/HF|23|SDSD (ms)|15.00|Breathing rate|");
    }

    @Test
    public void ecgListOpensItsChart() throws Exception {
        Activity detail = tapCard(synced(true), 7);
        // ECG shows SDNN with one decimal (30.0), where HRV shows two (45.67).
        waitShown(detail, "ECG|30.0|SDNN|" + day(0, "MM-dd") + " 09:15|");
        ((RecyclerView) detail.findViewById(R.id.sport_recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity chart = next(detail);
        waitShown(chart, "ECG|30.0|SDNN (ms)|30.0|SDNN (ms)|20|RMSSD (ms)|30|pNN20 (%)|10|pNN50 (%)|50|LF norm|50|HF norm|"
                + "1.00|LF/HF|15|SDSD (ms)|16.00|Breathing rate|");
    }

    @Test
    public void periodsWithoutRecordsShowEmptyState() throws Exception {
        // Only the type-8 record is on the band, so every period is empty.
        Activity main = synced(false);
        Activity steps = tapCard(main, 2);
        pageFor(steps, day(0, "yyyy/MM/dd") + " :: 0|steps|0|Most steps|0.00|Distance (km)|0|Active time (min)|0|Calories (kcal)|");
        steps.finish();
        Activity hrv = tapCard(main, 6);
        // An empty HRV list shows its retry message instead of rows.
        waitShown(hrv, "HRV|No data. Tap to try again.|");
        // A reading taken while the empty list is open becomes its first row.
        band().send(14, "{" + ymd(0) + ",\"hour\":8,\"minute\":5,\"second\":9,\"SDNN\":4567}");
        waitShown(hrv, "HRV|45.67|SDNN|" + day(0, "MM-dd") + " 08:05|");
    }

    // The rules the screens rest on, through HomeDetailPresenter as the screens call it.

    /** Events the presenter posts, and the updates it hands its screen. */
    public static class Got {
        /**
         * Copy-on-write, because EventBus delivers on the posting thread and the presenter may
         * post from background threads while the test reads the list.
         */
        final List<Object> items = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(MessageEvent e) {
            // With no threadMode, @Subscribe delivers on whichever thread posted the event.
            items.add(e.getObject());
        }

        @SuppressWarnings("unchecked")
        <T> T last() {
            // Throws IndexOutOfBoundsException when nothing has arrived; a wrong T fails with
            // ClassCastException at the caller's assignment.
            return (T) items.get(items.size() - 1);
        }
    }

    /**
     * JUnit builds a new test instance for each test, so each test starts with an empty Got.
     * AppTest.endProcess drops EventBus's default instance afterwards, and the registration goes
     * with it.
     */
    Got got = new Got();

    HomeDetailPresenter presenter() {
        // EventBus throws when the same subscriber registers twice, so call presenter() at most
        // once per test.
        EventBus.getDefault().register(got);
        // The proxy answers getViewContext with the application and records the first argument of
        // every update* call. All other methods return null.
        return new HomeDetailPresenter((HomeDetailContract.IDetailView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{HomeDetailContract.IDetailView.class}, (p, m, a) -> {
                    if (m.getName().equals("getViewContext")) {
                        return app();
                    }
                    if (m.getName().startsWith("update")) {
                        got.items.add(a[0]);
                    }
                    return null;
                }));
    }

    static long at(String ymd) {
        // The tests multiply this by 1000 before millis2Date, so the value is in seconds.
        return DateUtils.string2Millis(ymd);
    }

    static List<Integer> times(List<ColumnChartView.ValueBean> list) {
        List<Integer> t = new ArrayList<>();
        for (ColumnChartView.ValueBean b : list) {
            // getTime is the column's index counted from the period's first day.
            t.add(b.getTime());
        }
        return t;
    }

    @Test
    public void weekAndMonthBoundsAndColumns() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Weeks run Monday to Sunday; a month ends on its last day (leap February included).
        assertEquals("2024-03-04", f.format(DateUtils.getThisWeekFirstDay(DateUtils.millis2Date(at("2024-03-10") * 1000))));
        assertEquals("2024-03-10", f.format(DateUtils.getThisWeekEndDay(DateUtils.millis2Date(at("2024-03-04") * 1000))));
        assertEquals("2024-02-01", f.format(DateUtils.getThisMonthFirstDay(DateUtils.millis2Date(at("2024-02-15") * 1000))));
        assertEquals("2024-02-29", f.format(DateUtils.getThisMonthLastDay(DateUtils.millis2Date(at("2024-02-15") * 1000))));

        HomeDetailPresenter p = presenter();
        StepData mon = new StepData(null, at("2024-03-04"), "ann", "m", 1000, 50, 10, 800, false, null, 600, 0, 0);
        StepData sun = new StepData(null, at("2024-03-10"), "ann", "m", 3000, 150, 10, 2400, false, null, 1200, 0, 0);
        // true asks for a week and false for a month, and the date label follows:
        // "2024/03/04-2024/03/10" against "2024-02".
        p.dealStepWeekOrMonthData(Arrays.asList(mon, sun), true, "2024-03-04", "2024-03-10", 1000);
        StepDetailData week = got.last();
        assertEquals("2024/03/04-2024/03/10", week.getDate());
        // Monday is column 0 and Sunday is column 6.
        assertEquals(Arrays.asList(0, 6), times(week.getDataList()));
        // 4000 is 1000+3000, the most is 3000, 3200 is 800+2400, 200 is 50+150 and 1800 is
        // 600+1200.
        assertEquals(Arrays.asList(4000, 3000, 3200, 200, 1800), Arrays.asList(week.getStep(), week.getMaxStep(),
                week.getDistance(), week.getCalorie(), week.getDuration()));

        StepData leap = new StepData(null, at("2024-02-29"), "ann", "m", 500, 0, 0, 0, false, null, 0, 0, 0);
        p.dealStepWeekOrMonthData(Arrays.asList(leap), false, "2024-02-01", "2024-02-29", 1000);
        StepDetailData month = got.last();
        assertEquals("2024-02", month.getDate());
        // February 29 is column 28 from the month's first day, so a leap month keeps its last day.
        assertEquals(Arrays.asList(28), times(month.getDataList()));
    }

    @Test
    public void averagesCountOnlyDaysWithReadings() {
        HomeDetailPresenter p = presenter();
        // A sync stores a row of zeros for a day without readings; it must not pull the figures down.
        p.dealHeartWeekOrMonthData(Arrays.asList(new HeartData(null, "ann", "m", at("2024-03-04"), 70, 90, 60, null, false),
                new HeartData(null, "ann", "m", at("2024-03-05"), 0, 0, 0, null, false),
                new HeartData(null, "ann", "m", at("2024-03-06"), 81, 95, 65, null, false)), true, "2024-03-04", "2024-03-10", 1000);
        HeartDetailData heart = got.last();
        // The zero row is left out. (70+81)/2 = 75.5 truncates to 75, the highest is 95, the
        // lowest is 60, and only two columns are made.
        assertEquals(Arrays.asList(75, 95, 60, 2), Arrays.asList(heart.getAvgHeart(), heart.getMaxHeart(), heart.getMinHeart(), heart.getData().size()));

        p.dealBloodWeekOrMonthData(Arrays.asList(new BloodData(null, "ann", "m", at("2024-03-04"), 120, 80, null, false),
                new BloodData(null, "ann", "m", at("2024-03-05"), 0, 0, null, false),
                new BloodData(null, "ann", "m", at("2024-03-06"), 140, 90, null, false)), true, "2024-03-04", "2024-03-10", 1000);
        // (120+140)/2 = 130 and (80+90)/2 = 85, with the zero day ignored.
        BloodDetailData blood = got.last();
        // The chart's scale covers the higher, systolic line.
        assertEquals(Arrays.asList(130, 85, 140), Arrays.asList(blood.getAvgSBP(), blood.getAvgDBP(), blood.getMaxValue()));

        p.dealThermometerWeekOrMonthData(Arrays.asList(new ThermometerData(null, "ann", "m", at("2024-03-04"), "36.5", "37.0", "36.0", null, false),
                new ThermometerData(null, "ann", "m", at("2024-03-05"), "0.0", "0.0", "0.0", null, false)), false, "2024-03-01", "2024-03-31", 1000);
        ThermometerDetailData temp = got.last();
        // The "0.0" day is skipped, so the month shows only the one day's 36.5, 37.0 and 36.0.
        assertEquals(Arrays.asList(36.5f, 37.0f, 36.0f), Arrays.asList(temp.getAvgThermometer(), temp.getMaxThermometer(), temp.getMinThermometer()));

        // A period without records: zeros and no columns, no failure.
        p.dealHeartWeekOrMonthData(new ArrayList<>(), false, "2024-03-01", "2024-03-31", 999);
        // With no records, the month still gets its label and zero figures.
        HeartDetailData none = got.last();
        assertEquals(Arrays.asList(0, 0, 0, "2024-03"), Arrays.asList(none.getAvgHeart(), none.getMaxHeart(), none.getMinHeart(), none.getDate()));
    }

    @Test
    public void liveReadingUpdatesItsDayColumnInWeekAndMonth() {
        HomeDetailPresenter p = presenter();
        StepData before = new StepData(null, at("2024-03-05"), "ann", "m", 1000, 0, 0, 0, false, null, 0, 0, 0);
        // A month and a week are built from the same 1000-step day, ready for the live updates
        // below.
        p.dealStepWeekOrMonthData(Arrays.asList(before), false, "2024-03-01", "2024-03-31", 1000);
        StepDetailData month = got.last();
        p.dealStepWeekOrMonthData(Arrays.asList(before), true, "2024-03-04", "2024-03-10", 1000);
        StepDetailData week = got.last();
        StepData now = new StepData(null, at("2024-03-05"), "ann", "m", 1500, 0, 0, 0, false, null, 0, 0, 0);
        // The live row replaces the day's column rather than adding to it, so the total is 1500,
        // not 2500. The presenter changes the passed detail object in place and hands that same
        // object to the view again.
        p.dealStepMonthData(now, month, "2024-03-01", "2024-03-31", 1000);
        assertEquals(month, got.last());
        assertEquals(1500, month.getStep());
        // The week view follows the same rule: same object, and the day's 1500 replaces the
        // earlier 1000.
        p.dealStepWeekData(now, week, "2024-03-04", "2024-03-10", 1000);
        assertEquals(week, got.last());
        assertEquals(1500, week.getStep());

        p.dealHeartWeekOrMonthData(Arrays.asList(new HeartData(null, "ann", "m", at("2024-03-05"), 70, 80, 60, null, false)),
                false, "2024-03-01", "2024-03-31", 1000);
        HeartDetailData heart = got.last();
        p.dealHeartMonthData(new HeartData(null, "ann", "m", at("2024-03-05"), 74, 100, 50, null, false), heart, "2024-03-01", "2024-03-31", 1000);
        // The single column takes the live 74, and the period's highest and lowest become the live
        // 100 and 50.
        assertEquals(Arrays.asList(74, 100, 50), Arrays.asList(heart.getData().get(0).getData(), heart.getMaxHeart(), heart.getMinHeart()));
    }
}
