/*
 * Checks the Exercise tab against workouts loaded onto the inherited band object: the totals and
 * rows on its day, week and month pages, the sport-type filter, deletion by long press and the
 * detail screen. Each test first adds band records with workout or climbAndRide, then calls
 * synced, which pairs a logged-in user, starts the app and waits for the sync. The pages come from
 * the view pager through exerciseTab. The expected texts are every visible label in screen order,
 * one per line, with the numbers derived from the records: for both workouts 30 + 15 = 45 min, 200
 * + 100 = 300 kcal and 300 + 500 tens of metres = 8.00 km.
 */
package fit.hplus.hplusfit;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import fit.hplus.bluetooth.bean.ForgingData;
import fit.hplus.bluetooth.bean.MapData;
import fit.hplus.bluetooth.bean.SingleCircleData;
import fit.hplus.bluetooth.bean.SingleWorkoutData;
import fit.hplus.hplusfit.db.SportDetailDataDao;
import fit.hplus.hplusfit.mvp.view.activity.MainActivity;
import fit.hplus.hplusfit.mvp.view.activity.SportDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Exercise tab, deleting a workout and a workout's detail screen, with the
 * workouts synced from the band stand-in: a climb at 00:10 today (type 2, 30 min, 200 kcal, 3 km,
 * with samples, laps and a GPS track) and a ride at 00:40 (type 3, 15 min, 100 kcal, 5 km).
 */
public class ExerciseTest extends AppTest {

    /**
     * Totals for both workouts together, as shown at the top of a page.
     */
    private static final String BOTH = "2\nWorkouts\n45.0\nTime (min)\n300.0\nCalories (kcal)\n8.00\nDistance (km)\n";
    /**
     * Totals for the ride alone: 500 tens of metres is 5.00 km.
     */
    private static final String RIDE = "1\nWorkouts\n15.0\nTime (min)\n100.0\nCalories (kcal)\n5.00\nDistance (km)\n";
    /**
     * Totals for the climb alone: 300 tens of metres is 3.00 km.
     */
    private static final String CLIMB = "1\nWorkouts\n30.0\nTime (min)\n200.0\nCalories (kcal)\n3.00\nDistance (km)\n";

    /**
     * Only the hour, minute and second are set, so the date is the current one and the
     * milliseconds stay those of the current moment.
     */
    private static Calendar today(int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        return c;
    }

    private static String day(Calendar c) {
        // This matches the date format shown on the pages, for example on the day label and on
        // each row before the time.
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(c.getTime());
    }

    /** The band's record of a workout: type, minutes, kcal and tens of metres. */
    private static void workout(Calendar at, int type, int minutes, int kcal, int tensOfMetres) {
        ForgingData f = new ForgingData();
        f.setYear(at.get(Calendar.YEAR));
        // Calendar months count from zero, while the record counts from one.
        f.setMonth(at.get(Calendar.MONTH) + 1);
        f.setDay(at.get(Calendar.DAY_OF_MONTH));
        f.setHour(at.get(Calendar.HOUR_OF_DAY));
        f.setMinute(at.get(Calendar.MINUTE));
        f.setSecond(at.get(Calendar.SECOND));
        f.setType(type);
        f.setForgingMinute(minutes);
        f.setCalorie(kcal);
        f.setDistance(tensOfMetres);
        // Every workout gets 1000 steps and two laps; the detail screen shows those steps.
        f.setStep(1000);
        f.setCircleNumber(2);
        // The record kind number is passed to the band as given.
        band().addRecord(4, f);
    }

    /** The two workouts of the class comment; the climb with its details. */
    private static void climbAndRide() {
        Calendar at = today(0, 10, 0);
        // The climb's 300 tens of metres is 3 km and the ride's 500 is 5 km.
        workout(at, 2, 30, 200, 300);
        workout(today(0, 40, 0), 3, 15, 100, 500);
        SingleWorkoutData w = new SingleWorkoutData();
        SingleCircleData laps = new SingleCircleData();
        MapData track = new MapData();
        // The samples, laps and track share the climb's date and minute 10, which ties them to the
        // climb's record.
        w.setYear(at.get(Calendar.YEAR));
        laps.setYear(w.getYear());
        track.setYear(w.getYear());
        w.setMonth(at.get(Calendar.MONTH) + 1);
        laps.setMonth(w.getMonth());
        track.setMonth(w.getMonth());
        w.setDay(at.get(Calendar.DAY_OF_MONTH));
        laps.setDay(w.getDay());
        track.setDay(w.getDay());
        w.setMinute(10);
        laps.setMinute(10);
        track.setMinute(10);
        w.setSportType(2);
        w.setIntervalTime(60);
        // The data count matches the three samples added below.
        w.setDataNumber(3);
        List<SingleWorkoutData.SingleDetailData> samples = new ArrayList<>();
        // The heart rates 90, 120 and 150 give 150 as highest, 90 as lowest and (90 + 120 + 150) /
        // 3 = 120 as average on the detail screen.
        for (int heart : new int[]{90, 120, 150}) {
            SingleWorkoutData.SingleDetailData s = new SingleWorkoutData.SingleDetailData();
            s.setHeart(heart);
            // All samples are the same, so the charted pace has one value, and highest, lowest and
            // average are all 2'30''.
            s.setCalorie(5);
            s.setStep(100);
            s.setDistance(400);
            samples.add(s);
        }
        w.setData(samples);
        band().addRecord(11, w);
        List<SingleCircleData.SingleCircleDetail> lapList = new ArrayList<>();
        // The two laps of 14 and 16 minutes add up to the climb's 30 minutes.
        for (int minutes : new int[]{14, 16}) {
            SingleCircleData.SingleCircleDetail lap = new SingleCircleData.SingleCircleDetail();
            lap.setSingleMinute(minutes);
            lapList.add(lap);
        }
        laps.setDetail(lapList);
        band().addRecord(9, laps);
        track.setNumber(1);
        // A track of three points, with latitudes and longitudes given as parallel lists.
        track.setmLat(Arrays.asList(52.50, 52.51, 52.52));
        track.setmLng(Arrays.asList(13.40, 13.41, 13.42));
        band().addRecord(7, track);
    }

    private static SportDetailDataDao rows() {
        return db().getSportDetailDataDao();
    }

    /** A paired, logged-in user (born 1990) starts the app; the band's workouts are synced. */
    private MainActivity synced() throws Exception {
        bound();
        // The birth year is set on the server before the app starts and loads the profile.
        api.user("ann").birthyear = 1990;
        MainActivity main = startApp();
        answerPermissions(main, true);
        // The main screen is returned only after ready, once the sync has run.
        ready();
        return main;
    }

    /** Taps the Exercise tab; returns its day, week and month pages. */
    private static View[] exerciseTab(MainActivity main) {
        tapText(main, "Exercise");
        ViewGroup pager = main.findViewById(R.id.viewPager);
        // The pager's first three children are taken to be the day, week and month pages, in that
        // order.
        return new View[]{pager.getChildAt(0), pager.getChildAt(1), pager.getChildAt(2)};
    }

    /** Long-presses the list row that shows the text. */
    private static void longPress(View page, String shown) {
        View row = find(page, shown);
        // The long-click handler sits on the list item, so the search climbs from the matched text
        // to the view whose parent is the RecyclerView.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        idle(500);
    }

    private static void answerDialog(String button) {
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }

    /** Picks a sport type in the filter popup; returns what the popup listed. */
    private static String filter(MainActivity main, String type) {
        tap(main.findViewById(R.id.select_sport_type_ll));
        // The filter opens as a popup window, which is looked up through the application's shadow
        // rather than the activity.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        // The listed options are read before the tap.
        String listed = text(popup.getContentView());
        tapText(popup.getContentView(), type);
        return listed;
    }

    @Test
    public void exerciseTabListsTheWorkoutsOfEachPeriodWithTotals() throws Exception {
        climbAndRide();
        MainActivity main = synced();
        View[] pages = exerciseTab(main);
        String[] tabs = {"Day", "Week", "Month"};
        for (int i = 0; i < 3; i++) {
            tapText(main, tabs[i]);
            // At the current date, each of the three periods lists both workouts, the latest one
            // first, under the shared totals.
            assertShows(pages[i], BOTH + "Cycling\n" + day(today(0, 0, 0)) + " 00:40\n"
                    + "15.0 Time (min)\n100.0 Calories (kcal)\n5.00 Distance (km)\nClimbing\n"
                    + day(today(0, 0, 0)) + " 00:10\n30.0 Time (min)\n200.0 Calories (kcal)\n3.00 Distance (km)\n");
            String label = text(pages[i].findViewById(R.id.sport_select_day_tv));
            // Moving forward from the current period shows a toast and keeps the same label.
            tap(pages[i].findViewById(R.id.turn_right));
            assertEquals("There is no data for future dates yet", ShadowToast.getTextOfLatestToast());
            assertEquals(label, text(pages[i].findViewById(R.id.sport_select_day_tv)));
        }
    }

    @Test
    public void aDayPageHoldsItsOwnDayFromMidnightToMidnight() throws Exception {
        // The ride falls one second before midnight and the climb exactly at midnight, so each
        // belongs to a different day.
        Calendar lastSecondOfYesterday = today(23, 59, 59);
        lastSecondOfYesterday.add(Calendar.DATE, -1);
        workout(lastSecondOfYesterday, 3, 15, 100, 500);
        workout(today(0, 0, 0), 2, 30, 200, 300);
        View dayPage = exerciseTab(synced())[0];
        // Today's page holds only the climb, since the day starts at midnight.
        assertShows(dayPage, day(today(0, 0, 0)) + "\n" + CLIMB + "Climbing\n" + day(today(0, 0, 0)) + " 00:00\n");
        assertFalse(text(dayPage).contains("Cycling"));
        tap(dayPage.findViewById(R.id.turn_left));
        // Going back one day shows only the ride, timed 23:59.
        assertShows(dayPage, day(lastSecondOfYesterday) + "\n" + RIDE + "Cycling\n" + day(lastSecondOfYesterday) + " 23:59\n");
        assertFalse(text(dayPage).contains("Climbing"));
        tap(dayPage.findViewById(R.id.turn_right));
        // Going forward again returns to today's climb.
        assertShows(dayPage, day(today(0, 0, 0)) + "\n" + CLIMB);
    }

    @Test
    public void theSportTypeFilterShowsOnlyThatTypeAndItsTotals() throws Exception {
        climbAndRide();
        MainActivity main = synced();
        View[] pages = exerciseTab(main);
        assertShows(pages[0], BOTH);
        // The popup lists the types present in the records after the all-sports option, and
        // choosing Cycling shows it as the filter label.
        assertEquals("All sports\nClimbing\nCycling\n", filter(main, "Cycling"));
        assertEquals("Cycling\n", text(main.findViewById(R.id.sport_type_tv)));
        // The filter applies to all three pages, not only the visible one.
        for (View page : pages) {
            assertShows(page, RIDE + "Cycling\n");
            assertFalse(text(page).contains("Climbing"));
        }
        // Choosing all sports again brings back the totals of both workouts.
        filter(main, "All sports");
        for (View page : pages) {
            assertShows(page, BOTH);
        }
    }

    @Test
    public void aLongPressDeletesAWorkoutOnlyWhenConfirmed() throws Exception {
        climbAndRide();
        View dayPage = exerciseTab(synced())[0];
        assertShows(dayPage, BOTH);
        longPress(dayPage, "Cycling");
        // The long press asks for confirmation before deleting.
        assertEquals("Notice\nDelete this workout record?\nCancel\nOK\n",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        answerDialog("Cancel");
        assertShows(dayPage, BOTH + "Cycling\n");
        // Cancelling keeps both rows in the database as well as on screen.
        assertEquals(2, rows().count());

        longPress(dayPage, "Cycling");
        answerDialog("OK");
        assertShows(dayPage, CLIMB + "Climbing\n");
        assertFalse(text(dayPage).contains("Cycling"));
        // After the ride is deleted, the one row left is the climb, of type 2.
        assertEquals(2, rows().loadAll().get(0).getSportType());
        assertEquals(1, rows().count());

        longPress(dayPage, "Climbing");
        answerDialog("OK");
        // With no workouts left the page shows only its date and the empty notice.
        assertEquals(day(today(0, 0, 0)) + "\nNo workout records\n", text(dayPage));
        assertEquals(0, rows().count());
    }

    @Test
    public void aWorkoutWithDetailsOpensItsMapAndCharts() throws Exception {
        climbAndRide();
        MainActivity main = synced();
        View dayPage = exerciseTab(main)[0];
        assertShows(dayPage, BOTH);
        tapText(dayPage, "Cycling");
        // The ride has no samples, laps or track, so tapping it opens nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        tapText(dayPage, "Climbing");
        SportDetailActivity detail = next(main);
        View screen = detail.getWindow().getDecorView();
        // The climb's detail shows pace 30 min / 3 km = 10.0 and speed 3 km / 0.5 h = 6.0, along
        // with the 1000 steps and the heart figures from its samples.
        assertShows(screen, "Climbing\nCharts\n"
                + "HPlusFit won't run without Google Play services, which are not supported by your device.\n"
                + "3.00\nDistance (km)\n200.0\nCalories (kcal)\n30.0\nTime (min)\n10.0\nPace\n6.0\nSpeed\n1000\nSteps\n"
                + "120\nAverage heart rate (bpm)\n150\nHighest heart rate (bpm)\n90\nLowest heart rate (bpm)\n");
        // The map view is created even though the screen shows the Play services notice.
        assertTrue(detail.findViewById(R.id.google_mapView) instanceof MapView);

        tapText(screen, "Charts");
        // The chart tab repeats the heart figures in the order highest, lowest, average.
        assertShows(screen, "Heart rate (bpm)\n150\nHighest\n90\nLowest\n120\nAverage\n");
        assertShows(screen, "Pace\n2'30''\nHighest\n2'30''\nLowest\n2'30''\nAverage\n");
    }

    @Test
    public void aRideWithATrackButNoHeartSamplesKeepsItsPaceAndSpeed() throws Exception {
        Calendar at = today(0, 40, 0);
        workout(at, 3, 15, 100, 500);
        MapData track = new MapData();
        track.setYear(at.get(Calendar.YEAR));
        track.setMonth(at.get(Calendar.MONTH) + 1);
        track.setDay(at.get(Calendar.DAY_OF_MONTH));
        // The track uses the ride's date and minute 40, which ties it to that ride.
        track.setMinute(40);
        track.setNumber(1);
        track.setmLat(Arrays.asList(52.50, 52.51));
        track.setmLng(Arrays.asList(13.40, 13.41));
        band().addRecord(7, track);
        MainActivity main = synced();
        View dayPage = exerciseTab(main)[0];
        assertShows(dayPage, RIDE);
        tapText(dayPage, "Cycling");
        // Pace is 15 min / 5 km = 3.0 and speed is 5 km / 0.25 h = 20.0; with no samples, each
        // heart rate shows "--".
        assertShows(next(main).getWindow().getDecorView(), "5.00\nDistance (km)\n100.0\nCalories (kcal)\n15.0\nTime (min)\n"
                + "3.0\nPace\n20.0\nSpeed\n--\nAverage heart rate (bpm)\n--\nHighest heart rate (bpm)\n--\nLowest heart rate (bpm)\n");
    }

    @Test
    public void imperialUnitsShowMiles() throws Exception {
        climbAndRide();
        MainActivity main = synced();
        View dayPage = exerciseTab(main)[0];
        assertShows(dayPage, BOTH);
        tapText(main, "Me");
        tap(main.findViewById(R.id.mine_setting_layout));
        Activity settings = next(main);
        tapText(settings, "Units");
        // Imperial units are chosen on the screen that opens from the Units row.
        tapText(next(settings), "Imperial (miles)");
        // The tab is tapped again after the settings change, and the earlier day page reference is
        // reused.
        exerciseTab(main);
        // The 8 km total becomes 4.97 mi, and the climb's 3 km becomes 1.86 mi in the row below.
        assertShows(dayPage, "4.97\nDistance (mi)\n");
        assertShows(dayPage, "Climbing\n" + day(today(0, 0, 0)) + " 00:10\n30.0 Time (min)\n200.0 Calories (kcal)\n1.86 Distance (mi)\n");

        tapText(dayPage, "Climbing");
        // The detail screen uses the same unit as the list.
        assertShows(next(main).getWindow().getDecorView(), "1.86\nDistance (mi)\n");
    }
}
