package fit.hplus.hplusfit;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import fit.hplus.bluetooth.Band;
import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.hplusfit.mvp.view.activity.SplashActivity;
import fit.hplus.hplusfit.mvp.view.service.HPlusService;
import fit.hplus.hplusfit.tool.MD5Utils;
import fit.hplus.hplusfit.tool.SPUtils;
import fit.hplus.standin.ApiServer;
import fit.hplus.standin.WeatherServer;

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
        while ((request = shadowOf(activity).peekNextStartedActivity()) != null
                && "android.content.pm.action.REQUEST_PERMISSIONS".equals(request.getAction())) {
            shadowOf(activity).getNextStartedActivity();
            String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            int[] results = new int[names.length];
            for (int i = 0; i < names.length; i++) {
                asked.add(names[i]);
                if (grant) {
                    shadowOf(app()).grantPermissions(names[i]);
                }
                results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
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
        io.reactivex.schedulers.Schedulers.single().scheduleDirect(done::countDown);
        waitFor(() -> done.getCount() == 0);
    }

    /**
     * Waits until the band link is quiet: no sync running and its saves done, including the sync
     * Home's spinner starts when the first one begins (the stand-in band answers at once).
     */
    protected static void settled() {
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
        service = Robolectric.buildService(HPlusService.class, intent).create().startCommand(0, 1).get();
        return service;
    }

    /** Opens an activity the way Android would, through its whole start. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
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
}
