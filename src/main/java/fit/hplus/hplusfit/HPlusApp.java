/*
 * Sets up the app process: log capture and crash handling first, then Bluetooth, the background
 * HPlusService, the weather SDK, the HTTP client, the database and the user manager, and finally
 * registration for activity lifecycle events. A static reference to the instance and a splash flag
 * are reachable through getInstance(). Each created or destroyed activity is passed to AppManager.
 * Glide's memory cache is freed when the system asks the app to trim memory.
 */
package fit.hplus.hplusfit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.qweather.sdk.view.HeConfig;

import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.hplusfit.base.AppManager;
import fit.hplus.hplusfit.common.UserManager;
import fit.hplus.hplusfit.http.ApiRetrofit;
import fit.hplus.hplusfit.mvp.view.service.HPlusService;
import fit.hplus.hplusfit.tool.CrashHandler;
import fit.hplus.hplusfit.tool.DbUtils;
import fit.hplus.hplusfit.tool.LogCatHelper;
import fit.hplus.hplusfit.tool.LogUtil;

public class HPlusApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    private static HPlusApp instance;
    /**
     * Log folder on external storage; both the logcat capture and the crash handler write under
     * SDPATH + "HPlusFit".
     */
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/HPlusFitAppLog/";
    private boolean isShowSplash;

    public static synchronized HPlusApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup so getInstance() is not null while the steps below run.
        instance = this;
        //获取日志
        LogCatHelper.getInstance(getApplicationContext(), SDPATH + "HPlusFit").start();
        CrashHandler.getInstance().init(getApplicationContext(), SDPATH + "HPlusFit");
        HPlusBleManager.init(this);
        Intent intent = new Intent(this, HPlusService.class);
        // From Android 8.0 (API 26) a background app may not call startService, so
        // startForegroundService is used; the started service then has to call startForeground
        // shortly after it starts.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        //天气
        HeConfig.init("YOUR_HEWEATHER_USER_ID", "YOUR_HEWEATHER_KEY");
        HeConfig.switchToBizService();
        ApiRetrofit.init(this);
        DbUtils.init(this);
        UserManager.get().init();
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtil.i(getClass(), "onTrimMemory level:" + level);
        // When the UI goes to the background the whole Glide memory cache is dropped; the level is
        // still passed to Glide below for its own trimming.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(getApplicationContext()).clearMemory();
        }
        Glide.get(getApplicationContext()).onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.i(getClass(), "onLowMemory");
        Glide.get(getApplicationContext()).clearMemory();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Paired with removeActivity in onActivityDestroyed, so AppManager tracks activities
        // between their creation and destruction.
        AppManager.getAppManager().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AppManager.getAppManager().removeActivity(activity);

    }

    /**
     * Flag kept on the application singleton so every screen sees the same value; it is false
     * until set.
     */
    public void setShowSplash(boolean isShowSplash) {
        this.isShowSplash = isShowSplash;
    }

    public boolean getShowSplash() {
        return this.isShowSplash;
    }
}
