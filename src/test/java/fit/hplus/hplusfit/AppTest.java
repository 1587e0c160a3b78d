package fit.hplus.hplusfit;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import fit.hplus.bluetooth.Band;
import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.bluetooth.bean.DeviceInfoData;
import fit.hplus.bluetooth.bean.RealSportData;
import fit.hplus.hplusfit.bean.MineInfo;
import fit.hplus.hplusfit.common.UserManager;
import fit.hplus.hplusfit.db.DaoSession;
import fit.hplus.hplusfit.mvp.view.activity.SplashActivity;
import fit.hplus.hplusfit.mvp.view.service.HPlusService;
import fit.hplus.hplusfit.tool.DbUtils;
import fit.hplus.hplusfit.tool.MD5Utils;
import fit.hplus.hplusfit.tool.SPUtils;
import fit.hplus.standin.ApiServer;
import fit.hplus.standin.WeatherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric as the app's host: the stand-in servers run on free local ports, the application is
 * created by Robolectric from the manifest, the host starts the service HPlusApp asks for, and the
 * helpers below act as the user (launch from the launcher, follow the screen the app opens, wait).
 * Each test is a fresh process: the app's singletons are dropped after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ApiServer api;
    protected static WeatherServer weather;

    /** Every runtime permission the app asks for. */
    protected static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA};

    protected final List<ActivityController<?>> controllers = new ArrayList<>();
    protected HPlusService service;

    @BeforeClass
    public static void startServers() throws java.io.IOException {
        // The servers are static, so they start once per JVM and are shared by every test class.
        // Port 0 lets a free port be picked.
        if (api == null) {
            api = ApiServer.start(0);
            weather = WeatherServer.start(0);
        }
        System.setProperty("hplus.api.url", api.url());
        System.setProperty("hplus.weather.url", weather.url());
    }

    @Before
    public void bluetoothOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Ends the "process": closes the screens and the service, then drops the app's singletons. */
    @After
    public void endProcess() throws Exception {
        // A screen the app already finished may throw on these calls, so each controller is closed
        // on its own.
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
        if (service != null) {
            try {
                service.onDestroy();
            } catch (RuntimeException ignored) {
                // nothing left to unregister
            }
        }
        // Each entry is "class:static field". Nulling them makes the next test build the
        // singletons anew. An entry that no longer exists throws and fails teardown.
        for (String c : new String[]{"fit.hplus.hplusfit.tool.DbUtils:instance",
                "fit.hplus.hplusfit.common.UserManager:instance", "fit.hplus.hplusfit.common.AutoConnect:sInstance",
                "fit.hplus.hplusfit.common.NotificationAppListManager:instance",
                "fit.hplus.hplusfit.common.RingManager:mInstance", "fit.hplus.hplusfit.common.MusicManager:mInstance",
                "fit.hplus.hplusfit.base.AppManager:sInstance", "org.greenrobot.eventbus.EventBus:defaultInstance",
                "androidx.core.app.NotificationManagerCompat:sEnabledNotificationListeners"}) {
            String[] p = c.split(":");
            Field f = Class.forName(p[0]).getDeclaredField(p[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        // androidx keeps the notification-listener packages it read last
        Field packages = NotificationManagerCompat.class.getDeclaredField("sEnabledNotificationListenerPackages");
        packages.setAccessible(true);
        ((java.util.Set<?>) packages.get(null)).clear();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static Band band() {
        return HPlusBleManager.get().getBand();
    }

    /** The stand-in band as the phone sees it. */
    protected static BluetoothDevice bandDevice() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(band().address);
        shadowOf(device).setName("HPlus Band");
        return device;
    }

    protected static void grantPermissions() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
    }

    /**
     * Answers the permission dialogs the screen has up, one after another, as the user would (all
     * granted or all denied); returns the permissions that were asked for.
     */
    protected static List<String> answerPermissions(Activity activity, boolean grant) {
        List<String> asked = new ArrayList<>();
        Intent request;
        // Peeking first leaves a real screen start queued for next(). Only permission requests are
        // taken off the queue.
        while ((request = shadowOf(activity).peekNextStartedActivity()) != null
                && "android.content.pm.action.REQUEST_PERMISSIONS".equals(request.getAction())) {
            shadowOf(activity).getNextStartedActivity();
            String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            int[] results = new int[names.length];
            for (int i = 0; i < names.length; i++) {
                asked.add(names[i]);
                if (grant) {
                    // Granting on the app as well makes later permission checks agree with the
                    // result sent back.
                    shadowOf(app()).grantPermissions(names[i]);
                }
                results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
            // Lets the screen handle the result; it may ask again, and the loop answers that too.
            idle(0);
        }
        return asked;
    }

    /** Runs the main looper's due work and advances the clock by ms. */
    protected static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Lets background work (server calls on Rx threads) finish until cond holds, or fails after 10 s. */
    protected static void waitFor(BooleanSupplier cond) {
        // Wall-clock time, since Rx threads run in real time. The main looper is drained on each
        // pass so their posted results are delivered.
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the database saves queued so far are done (they run one after another, RxUtil.rxDbSchedulerHelper). */
    protected static void saved() {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        // Schedulers.single() runs tasks one at a time in order on one thread. This task runs only
        // after every save queued before it.
        io.reactivex.schedulers.Schedulers.single().scheduleDirect(done::countDown);
        waitFor(() -> done.getCount() == 0);
    }

    /**
     * Waits until the band link is quiet: no sync running and its saves done, including the sync
     * Home's spinner starts when the first one begins (the stand-in band answers at once).
     */
    protected static void settled() {
        // Settling can start another sync (Home's spinner), so this repeats until none is running
        // after a second has passed.
        do {
            waitFor(() -> !HPlusBleManager.get().getSynData());
            saved();
            idle(1000);
        } while (HPlusBleManager.get().getSynData());
        saved();
    }

    /** Starts the service HPlusApp asked Android to start, as the host does. */
    protected HPlusService startService() {
        Intent intent = shadowOf(app()).getNextStartedService();
        assertNotNull("HPlusApp started no service", intent);
        // Runs onStartCommand with flags 0 and startId 1, as a first start would.
        service = Robolectric.buildService(HPlusService.class, intent).create().startCommand(0, 1).get();
        return service;
    }

    /** Opens an activity the way Android would, through its whole start. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible. The controller is
        // kept so endProcess can close it.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** Taps the launcher icon: the manifest's MAIN/LAUNCHER activity opens. */
    protected SplashActivity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull("no launcher activity", intent);
        return open(SplashActivity.class, intent);
    }

    /** Opens the screen the given one started last (the app's own intent), or fails if it started none. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " opened no screen", intent);
        // The started intent must name its component explicitly; an implicit intent has no class
        // to open.
        return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Leaves a session as a login would have: the server knows the user, the app holds the token. */
    protected static void loggedIn(String user, String password) {
        String md5 = MD5Utils.getMD5(password);
        api.addUser(user, md5, user + "@example.com");
        SPUtils.put(app(), "is_login", true);
        SPUtils.put(app(), "userName", user);
        SPUtils.put(app(), "userPassword", md5);
        SPUtils.put(app(), "userToken", api.newToken(user));
    }

    /** All text shown under a view, for checking what a screen shows. */
    protected static String text(View view) {
        StringBuilder sb = new StringBuilder();
        // Only VISIBLE views count, and a hidden group hides all its children. Each text ends with
        // a newline.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    protected static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** Logged in as the user with the stand-in band bound, as a login and a pairing leave it; nothing started yet. */
    protected static void bound(String user, String password) {
        grantPermissions();
        loggedIn(user, password);
        SPUtils.put(app(), "is_unbind", true);
        SPUtils.put(app(), "device_name", "HPlus Band");
        SPUtils.put(app(), "device_address", bandDevice().getAddress());
    }

    /** bound() for ann. */
    protected static void bound() {
        bound("ann", "secret1");
    }

    /**
     * Starts the app from the launcher: the host starts the service, the user grants what the splash
     * asks for, and the screen the splash opens (Main when logged in, else Login) comes up.
     */
    protected <T extends Activity> T startApp() throws Exception {
        startService();
        SplashActivity splash = launch();
        answerPermissions(splash, true);
        // 2.5 s of looper time covers the splash's wait before it opens the next screen.
        idle(2500);
        return next(splash);
    }

    /**
     * Waits until the auto-login has answered, the server's profile is loaded (it comes after the
     * login) and the band is ready, letting time pass as the user would; then until the link has settled().
     */
    protected static void ready() {
        waitFor(() -> {
            // Idling inside the condition moves the clock, so delayed work such as timers and
            // retries can fire.
            idle(100);
            return !TextUtils.isEmpty(UserManager.get().getUserInfo().getToken())
                    && !TextUtils.isEmpty(UserManager.get().getUserInfo().getNickname()) && HPlusBleManager.get().isReady();
        });
        settled();
    }

    /** ann, with the band bound, starts the app: Main once the band is ready and its opening sync is over. */
    protected <T extends Activity> T mainWithBand() throws Exception {
        bound();
        T main = startApp();
        ready();
        return main;
    }

    /** The band's info: product 0x1001, module 0x01 (the stand-in server has firmware and faces for it). */
    protected static DeviceInfoData deviceInfo(String version, boolean dial) {
        DeviceInfoData info = new DeviceInfoData();
        info.setVersion(version);
        info.setProductNumber(0x1001);
        info.setFunctionNumber(0x01);
        info.setHasDial(dial);
        return info;
    }

    /** The band's report of its battery level. */
    protected static RealSportData battery(int percent) {
        RealSportData data = new RealSportData();
        data.setBatteryValue(percent);
        return data;
    }

    /** The band reports that battery level; waits until the app has it. */
    protected static void reportBattery(int percent) {
        band().send(1, battery(percent));
        // The default is 0, so reportBattery(0) returns at once when no level is stored yet.
        waitFor(() -> (int) SPUtils.get(app(), "deviceBattery", 0) == percent);
        idle(100);
    }

    /** The date fields of a band record for the day offset days from today. */
    protected static String ymd(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        // Calendar.MONTH counts from 0, so January is written as "month":1. The add above rolls
        // month and year over, so offset -1 on the 1st gives the last day of the month before.
        return "\"year\":" + c.get(Calendar.YEAR) + ",\"month\":" + (c.get(Calendar.MONTH) + 1) + ",\"day\":"
                + c.get(Calendar.DAY_OF_MONTH);
    }

    /** The app's database. */
    protected static DaoSession db() {
        return DbUtils.get().getDaoSession();
    }

    /** The views of that type under v (v included), in layout order. */
    protected static <T> List<T> views(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        // Depth-first, parent before children: this is layout order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }

    /** The shown view under root with exactly this text, or null. */
    protected static TextView find(View root, String text) {
        // getText may be a Spanned, so the content is compared, not the object. isShown also
        // requires every ancestor to be visible.
        return views(root, TextView.class).stream().filter(v -> v.isShown() && text.contentEquals(v.getText()))
                .findFirst().orElse(null);
    }

    /** Taps the view, or its nearest ancestor that takes taps, and lets the screen follow. */
    protected static void tap(View v) {
        // Walks up to the nearest view that takes taps. One must exist, or the walk leaves the
        // view tree.
        while (!v.isClickable() && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle(600);
    }

    /** Taps the text (a tab, a row, a button) once root shows it: screens fill in on background threads. */
    protected static void tapText(View root, String text) {
        // Waits for the text first, then looks it up again to tap it.
        waitFor(() -> find(root, text) != null);
        tap(find(root, text));
    }

    protected static void tapText(Activity screen, String text) {
        tapText(screen.getWindow().getDecorView(), text);
    }

    /** Waits, letting time pass, until the view shows the text; fails with what it shows. */
    protected static void assertShows(View v, String expected) {
        try {
            waitFor(() -> {
                idle(100);
                return text(v).contains(expected);
            });
        } catch (AssertionError timedOut) {
            // The wait timed out, so this fails with a message that shows what the view showed.
            assertEquals(expected, text(v));
        }
    }

    /** What the app's dialog that is up shows, or null if none is. */
    protected static String dialogText() {
        idle(100);
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed; that counts as none.
        return d == null || !d.isShowing() ? null : text(d.getWindow().getDecorView());
    }

    /** Taps OK on the app's dialog that is up. */
    protected static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_pos).performClick();
        idle(100);
    }

    /** Turns a wheel to a position as a user's flick would, telling its listener. */
    protected static void turn(View wheel, int position) throws Exception {
        // The private setter with notify true calls the OnValueChangeListener. The public setValue
        // does not notify.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(wheel, position, true);
        idle(0);
    }

    /** The picker laid over the screen (the last view on its content). */
    protected static View picker(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Relies on the picker being the last child added to the content view.
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** On the picker over the screen: turns its wheels in view to the positions and taps OK. */
    protected static void pick(Activity screen, int... positions) throws Exception {
        idle(100);
        View picker = picker(screen);
        int w = 0;
        for (NumberPicker wheel : views(picker, NumberPicker.class)) {
            // Hidden wheels use no position. Positions beyond the visible wheels are ignored.
            if (wheel.getVisibility() == View.VISIBLE && w < positions.length) {
                turn(wheel, positions[w++]);
            }
        }
        find(picker, screen.getString(android.R.string.ok)).performClick();
        idle(100);
    }

    /** The screen's list (its one RecyclerView), laid out on a tall screen so that every row has its view. */
    protected static RecyclerView list(Activity screen) {
        RecyclerView list = views(screen.findViewById(android.R.id.content), RecyclerView.class).get(0);
        // 5000 px is tall enough that every row is bound. findViewHolderForAdapterPosition returns
        // null for rows without a view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** Where a CommonMineActivity screen lists the row of that MineInfo type (0: the device header), or -1. */
    protected static int position(Activity screen, int type) {
        List<?> rows = ((BaseQuickAdapter<?, ?>) list(screen).getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            MineInfo info = (MineInfo) rows.get(i);
            // Type 0 is matched by id, not by type.
            if (type == 0 ? info.getId() == 10005 : info.getType() == type) {
                return i;
            }
        }
        return -1;
    }

    /** The row of that type on a CommonMineActivity screen, as shown. */
    protected static View row(Activity screen, int type) {
        int position = position(screen, type);
        assertTrue("no row " + type, position >= 0);
        // A fresh list() layout binds the row, so its holder is present here.
        return list(screen).findViewHolderForAdapterPosition(position).itemView;
    }
}
