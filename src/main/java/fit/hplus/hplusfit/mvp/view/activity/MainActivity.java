/*
 * Hosts the app's main tabbed screen. Users who are not logged in are sent to the login screen.
 * Otherwise the screen builds three or four tab fragments, requests runtime permissions and
 * fetches a three-day weather forecast. Five index-aligned lists (titles, selected icons,
 * unselected icons, fragments and fragment tags) describe the tabs; initData fills them, and
 * resetTabAndFragment rebuilds them whenever hasDial flips because a watch reports a dial, the
 * device is unbound or a bind intent arrives. Location flows from LocationManager into m_lat,
 * m_lng and shared preferences, and getWeatherInfo turns it into a signed HTTP request whose
 * parsed result goes to the presenter. The static m_day and the m_weather_success flag allow one
 * successful fetch until the day of month changes.
 */
package fit.hplus.hplusfit.mvp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.bluetooth.bean.DeviceInfoData;
import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.base.BaseBluetoothDataActivity;
import fit.hplus.hplusfit.bean.AppVersionBean;
import fit.hplus.hplusfit.bean.TabEntity;
import fit.hplus.hplusfit.common.DataAndTimeReceiver;
import fit.hplus.hplusfit.common.MessageEvent;
import fit.hplus.hplusfit.mvp.Contract.MainContract;
import fit.hplus.hplusfit.mvp.presenter.MainPresenter;
import fit.hplus.hplusfit.mvp.view.fragment.DialFragment;
import fit.hplus.hplusfit.mvp.view.fragment.ExerciseFragment;
import fit.hplus.hplusfit.mvp.view.fragment.HomeFragment;
import fit.hplus.hplusfit.mvp.view.fragment.MineFragment;
import fit.hplus.hplusfit.tool.DateUtils;
import fit.hplus.hplusfit.tool.GpsUtil;
import fit.hplus.hplusfit.tool.SPUtils;
import fit.hplus.hplusfit.tool.Utils;
import fit.hplus.hplusfit.widgets.AlertDialog;
import fit.hplus.hplusfit.widgets.RemoteCamera;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseBluetoothDataActivity<MainContract.IMainPresenter> implements MainContract.IMainView, OnTabSelectListener {
    private CommonTabLayout mCommonTabLayout;
    /**
     * mSelectIcon, mUnSelectIcon, mTitle, mFragmentList and mFragmentPath share indexes: entry i
     * of each describes tab i, so they must be filled and cleared together, as initFragment,
     * initIcon and resetTabAndFragment do.
     */
    private List<Integer> mSelectIcon = new ArrayList<>();
    private List<Integer> mUnSelectIcon = new ArrayList<>();
    private HomeFragment mHomeFragment;
    private ExerciseFragment mExerciseFragment;
    private DialFragment mDialFragment;
    private MineFragment mMineFragment;
    private DataAndTimeReceiver dataAndTimeReceiver;
    /**
     * Tags are fragment class names, used with findFragmentByTag to reuse fragments the
     * FragmentManager restored after recreation instead of adding duplicates.
     */
    private List<String> mFragmentPath = new ArrayList<>();
    private List<String> mTitle = new ArrayList<>();
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * The fragment currently shown; onTabSelect hides it before showing the new one, so it must
     * point at whatever was shown last.
     */
    private Fragment mHideFragment;
    /**
     * Decides whether the dial tab exists: true gives four tabs with the dial at index 2, false
     * gives three.
     */
    private boolean hasDial = false;

    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * onNewIntent checks this isBindDevice extra; true drops the dial tab and rebuilds the tabs.
     */
    public static void startMainActivity(Context context, boolean isBindDevice) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("isBindDevice", isBindDevice);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // mCommonTabLayout is null until initView runs, so the rebuild is skipped when the tab bar
        // does not exist yet.
        if (intent != null && intent.getBooleanExtra("isBindDevice", false) && mCommonTabLayout != null) {
            hasDial = false;
            resetTabAndFragment();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mCommonTabLayout = findViewById(R.id.tabLayout);
        // The login flag defaults to false, so a missing preference sends the user to log in;
        // finish removes this screen so back does not return to it.
        if (!(boolean) SPUtils.get(mContext, "is_login", false)) {
            LoginActivity.startLoginActivity(mContext);
            finish();
        } else {
            //检测系统日期、时间、时区变化的广播
            dataAndTimeReceiver = new DataAndTimeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            // Registered only on this branch, which is why onDestroy checks dataAndTimeReceiver
            // for null before unregistering.
            registerReceiver(dataAndTimeReceiver, intentFilter);
            initPermission();
            reqestPerm();
            initNotificationPermission();
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved for initData, which restores the tab position and dial flag before building
            // the tabs.
            outState.putBoolean("hasDial", hasDial);
            outState.putInt("tabPosition", mCommonTabLayout.getCurrentTab());
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {


        int tabPosition = 0;
        Log.e(getClass().getSimpleName(), "initData = " + (savedInstanceState == null));
        if (savedInstanceState != null) {
            tabPosition = savedInstanceState.getInt("tabPosition");
            hasDial = savedInstanceState.getBoolean("hasDial");
        }
        /**判断是否有表盘*/
        if (HPlusBleManager.get().isReady()) {
            String infoStr = (String) SPUtils.get(mContext, "deviceInfo", "");
            Gson gson = new Gson();
            // An empty stored string makes Gson return null, which the check below handles.
            DeviceInfoData deviceInfoData = gson.fromJson(infoStr, DeviceInfoData.class);
            if (deviceInfoData != null && deviceInfoData.isHasDial()) {
                hasDial = true;
            }
        }

        mHomeFragment = HomeFragment.newInstance();
        mExerciseFragment = ExerciseFragment.newInstance();
        mDialFragment = DialFragment.newInstance();
        mMineFragment = MineFragment.newInstance();
        //初始化Fragment
        mCommonTabLayout.setOnTabSelectListener(this);
        // initFragment must run after hasDial is settled, since hasDial decides whether the dial
        // fragment, tag and title are included.
        initFragment();

        //初始化Icon
        initIcon();
        //初始化TabEntity
        for (int i = 0; i < mTitle.size(); i++) {
            // Requires mSelectIcon and mUnSelectIcon to hold as many entries as mTitle: three with
            // hasDial false, four with it true.
            mTabEntities.add(new TabEntity(mTitle.get(i), mSelectIcon.get(i), mUnSelectIcon.get(i)));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setCurrentTab(tabPosition);
        //初始化显示当前选中的Fragment
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragmentList.size(); i++) {
            // After a process restore the FragmentManager already holds fragments under these
            // tags; the restored instance replaces the new one in the list so the tab shows it,
            // and only fragments not found are added.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(mFragmentPath.get(i));
            if (restored != null) {
                mFragmentList.set(i, restored);
            } else {
                transaction.add(R.id.container, mFragmentList.get(i), mFragmentPath.get(i));
            }
            // Every fragment starts hidden so that only the selected tab's fragment is visible
            // after the show below.
            transaction.hide(mFragmentList.get(i));
        }
        transaction
                .show(mFragmentList.get(tabPosition))
                .commitAllowingStateLoss();
        // Records the visible fragment so the first onTabSelect knows what to hide.
        mHideFragment = mFragmentList.get(tabPosition);
        initLocationGD();
        // checkGpsLocation also reads location and may start the weather request. It assigns lm,
        // which onResume and onPause use.
        checkGpsLocation();
        if (null != mPresenter) {
            mPresenter.requestAppVersion();
        }
    }

    protected MainContract.IMainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public boolean isUseToolbar() {
        return false;
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        mFragmentList.add(mHomeFragment);
        mFragmentList.add(mExerciseFragment);
        // The dial fragment sits at index 2 when present, matching the dial icon position in
        // initIcon and the dial title at index 2 of the title array.
        if (hasDial) {
            mFragmentList.add(mDialFragment);
        }
        mFragmentList.add(mMineFragment);

        mFragmentPath.add(HomeFragment.class.getName());
        mFragmentPath.add(ExerciseFragment.class.getName());
        if (hasDial) {
            mFragmentPath.add(DialFragment.class.getName());
        }
        mFragmentPath.add(MineFragment.class.getName());

        mTitle.addAll(Arrays.asList(getResources().getStringArray(R.array.tabLayout_title)));
        // The title array holds four entries including the dial; without a dial, index 2 is
        // dropped. Example: four titles and hasDial false leave three, aligned with the three
        // fragments.
        if (!hasDial && mTitle.size() == 4) {
            mTitle.remove(2);
        }

    }

    /**
     * 初始化Icon
     */
    private void initIcon() {
        mSelectIcon.add(R.mipmap.icon_today_selected);
        mSelectIcon.add(R.mipmap.icon_exercise_selected);
        if (hasDial) {
            mSelectIcon.add(R.mipmap.icon_dial_selected);
        }
        mSelectIcon.add(R.mipmap.icon_mine_selected);

        mUnSelectIcon.add(R.mipmap.icon_today_nomal);
        mUnSelectIcon.add(R.mipmap.icon_exercise_nomal);
        if (hasDial) {
            mUnSelectIcon.add(R.mipmap.icon_dial_nomal);
        }
        mUnSelectIcon.add(R.mipmap.icon_mine_nomal);
    }

    /**
     * 初始化TabEntity
     */
    private void initTabEntity() {
        for (int i = 0; i < mTitle.size(); i++) {
            mTabEntities.add(new TabEntity(mTitle.get(i), mSelectIcon.get(i), mUnSelectIcon.get(i)));
        }
        // Called only from resetTabAndFragment, after initFragment and initIcon have refilled the
        // lists it reads; it selects the first tab.
        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setCurrentTab(0);
    }

    @Override
    public void onTabSelect(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A position outside the current tab count does nothing, for example a position from a
        // four-tab layout after the lists shrink to three.
        if (position < mFragmentPath.size() && position < mFragmentList.size()) {
            // The tag lookup prefers the instance the FragmentManager holds, which after a restore
            // can differ from the one in mFragmentList; a fragment not yet added is added now.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(mFragmentPath.get(position));
            if (fragment == null) {
                fragment = mFragmentList.get(position);
                transaction.add(R.id.container, fragment, mFragmentPath.get(position));
            }
            transaction.hide(mHideFragment)
                    .show(fragment).commitAllowingStateLoss();
            mHideFragment = fragment;
        }
    }

    @Override
    public void onTabReselect(int position) {

    }


    /**
     * 监听点击返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back sends the whole task to the background instead of finishing, so this screen
                // and its state stay alive; returning true consumes the key.
                moveTaskToBack(false);
                return true;
            default:
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Opening the home screen leaves this activity running in the background instead of
        // closing it.
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_HOME);
        this.startActivity(launcherIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initView took the login branch and never registered the receiver;
        // unregistering a receiver that was never registered throws.
        if (dataAndTimeReceiver != null) {
            unregisterReceiver(dataAndTimeReceiver);
        }
    }

    private void initPermission() {
        String permissions[] = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_SMS
        };

        // The result and any error are ignored; the location and camera paths check or request
        // their own permissions later.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(permissions)
                .subscribe(granted -> {
                }, throwable -> {
                });

    }

    private void initNotificationPermission() {
        // initView calls this on each create with a login, so the prompt returns on every launch
        // until notification access is on.
        if (!Utils.isNotificationEnabled(getViewContext())) {
            final AlertDialog alertDialog = new AlertDialog(this).builder();
            alertDialog.setTitle(getString(R.string.notificationlistener_prompt_title));
            alertDialog.setMsg(getString(R.string.notificationlistener_prompt_content));
            alertDialog.setPositiveButton(getString(R.string.sure), view -> {
                alertDialog.dismiss();
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            });
            alertDialog.setNegativeButton(getString(R.string.cancel), view -> alertDialog.dismiss());
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }

    @Override
    public void showUpgradeApp(AppVersionBean appVersionInfo) {
    }

    @Override
    protected void onUpdateApp() {
        super.onUpdateApp();
        if (!TextUtils.isEmpty((String) SPUtils.get(mContext, "server_app_version", ""))) {
            String json = (String) SPUtils.get(mContext, "server_app_version", "");
            Gson gson = new Gson();
            AppVersionBean serverVersionInfo = gson.fromJson(json, AppVersionBean.class);
        }
    }

    @Override
    public void onUpgradeProgress(int progress, int max) {
        runOnUiThread(() -> {
        });
    }

    @Override
    public void onUpgradeSuccess(File file, String version) {
        runOnUiThread(() -> {
        });
    }

    @Override
    public void onUpgradeFail() {
        runOnUiThread(() -> {
        });
    }

    private LocationManager lm;

    private void initLocationGD() {

    }


    /**
     * Asks every provider, enabled or not, for its cached fix and keeps the one with the smallest
     * accuracy radius in metres, so the most precise fix wins. Returns null when no provider has
     * one. Example: radii of 30 and 500 keep the 30 m fix.
     */
    private Location getMyLastKnownLocation() {
        LocationManager lm = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        Location bestLocation = null;
        List<String> matchingProviders = lm.getAllProviders();
        for (String provider : matchingProviders) {
            Location location = lm.getLastKnownLocation(provider);
            if (location != null) {
                if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = location;
                }
            }
        }
        return bestLocation;
    }

    private SensorManager sensorManager = null;

    /**
     * Registered by checkBarometerSensor when a pressure sensor exists; the altitude it estimates
     * is only written to the log.
     */
    SensorEventListener pressureListener = new SensorEventListener() {

        @Override//当获取到最新的压力传感器值时会回调此方法
        public void onSensorChanged(SensorEvent event) {
            float pressure = event.values[0];//取得百帕的压强数值
            DecimalFormat df = new DecimalFormat("0.00");
            df.getRoundingMode();
            double high = (1 - Math.pow(pressure / 1013.25, 0.00019029495718363463)) * 4.433E07;//估算海拔
            Log.d("----", String.valueOf(high));
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    /**
     * Last known coordinates; getWeatherInfo treats both being zero as no fix yet.
     */
    public double m_lat = 0;
    public double m_lng = 0;
    /**
     * Set after a forecast is parsed and handed to the presenter. While true, getWeatherInfo and
     * onResume skip new requests until the day of month changes.
     */
    public boolean m_weather_success = false;

    /**
     * Besides registering the pressure listener, picks a location provider and caches a fix.
     * Returns false when coarse location is not granted or neither GPS nor network is enabled;
     * otherwise returns true, even when no fix was found yet.
     */
    public boolean checkBarometerSensor() {
        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        Sensor aPressuresensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);

        if (aPressuresensor == null) {
            // no sensor is found
        } else {
            //the sensor is found and we register to its changes
            sensorManager.registerListener(pressureListener, aPressuresensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        // Assigned before the permission check so onResume and onPause have a manager even when
        // this method returns false.
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        String provider = LocationManager.GPS_PROVIDER;
        lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        List<String> providerList = lm.getProviders(true);
        // GPS is preferred over network when both are enabled.
        if (providerList.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (providerList.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            return false;
        }

        Location location = lm.getLastKnownLocation(provider);
        // Fallbacks: first the best cached fix from any provider; if none exists, network updates
        // every 2000 ms or 1 m, whose listener stores the fix and requests weather.
        if (location == null) {
            location = getMyLastKnownLocation();
            if (location == null)
                lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 1, locationListener);
        }

        if (location != null) {
            Log.d("-----", String.valueOf(location.getAltitude()));
            // Location altitude is saved only when there is no barometer; otherwise the preference
            // is left untouched here.
            if (aPressuresensor == null)
                SPUtils.put(mContext, "weather_altitude", String.valueOf(location.getAltitude()));
            SPUtils.put(mContext, "latitude", location.getLatitude());
            SPUtils.put(mContext, "longitude", location.getLongitude());
            m_lat = location.getLatitude();
            m_lng = location.getLongitude();
        }
        // A new day of month clears the success flag so weather is fetched again. m_day is static,
        // so the day is shared across instances. Example: m_day 14 and today 15 sets m_day to 15
        // and clears the flag.
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (day != m_day) {
            m_weather_success = false;
            m_day = day;
        }

        return true;
    }

    /**
     * Stores each new fix in preferences and in the fields, always including altitude, then asks
     * for weather; getWeatherInfo does nothing once today's forecast has succeeded.
     */
    LocationListener locationListener = new LocationListener() {
        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        // Provider被enable时触发此函数，比如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {

        }

        // Provider被disable时触发此函数，比如GPS被关闭
        @Override
        public void onProviderDisabled(String provider) {
        }

        //当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
        @Override
        public void onLocationChanged(Location location) {
            Log.i("-----", String.valueOf(location.getAltitude()));
            SPUtils.put(mContext, "weather_altitude", String.valueOf(location.getAltitude()));//得到海拔
            SPUtils.put(mContext, "latitude", location.getLatitude());
            SPUtils.put(mContext, "longitude", location.getLongitude());
            m_lat = location.getLatitude();
            m_lng = location.getLongitude();
            getWeatherInfo(null);
        }
    };

    /**
     * point is "lng,lat" text; when it is null it is built from the fields, longitude first.
     * Example: m_lng 10.5 and m_lat 20.25 give "10.5,20.25". Nothing is sent while both are zero,
     * or after today's success.
     */
    public void getWeatherInfo(String point) {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (day != m_day) {
            m_weather_success = false;
            m_day = day;
        }
        if (!m_weather_success) {
            if (point == null) {
                if (m_lat == 0 && m_lng == 0) {
                    return;
                }
                point = m_lng + "," + m_lat;
            }
            getWerther(point);

        }

    }

    /**
     * Static, so the last seen day survives activity recreation within the process. 0 never
     * matches a real day of month, so the first check resets the flag.
     */
    public static int m_day = 0;

    @Override
    protected void onResume() {
        super.onResume();
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (day != m_day) {
            m_weather_success = false;
            m_day = day;
        }
        // Requests updates every 5000 ms or 1 m until a forecast succeeds; lm must already be set
        // by checkBarometerSensor, reached from initData.
        if (!m_weather_success && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 1, locationListener);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops updates while in the background; onResume registers again if weather is still
        // missing.
        lm.removeUpdates(locationListener);
    }

    @Override
    public void onDeviceInfo(DeviceInfoData deviceInfoData) {
        super.onDeviceInfo(deviceInfoData);
        // Three or fewer entries means the dial tab is absent, so a device reporting a dial adds
        // it; a repeat report does nothing.
        if (deviceInfoData != null && deviceInfoData.isHasDial() && mFragmentList.size() <= 3) {
            hasDial = true;
            resetTabAndFragment();
        }
    }

    @Override
    protected void onUnBind() {
        super.onUnBind();
        hasDial = false;
        // Rebuilds only when the dial tab is present (four entries), so unbinding with three tabs
        // does nothing beyond clearing the flag.
        if (mFragmentList.size() >= 4) {
            resetTabAndFragment();
        }
    }


    /**
     * 判断有无GPS功能界面用来请求返回数据的识别码
     */
    private static final int REQUEST_ENABLE_GPS = 1101;

    /**
     * 从GPS设置界面返回后重新检查定位
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs when the user returns from the location settings opened by checkGpsLocation,
        // whatever the result code.
        if (requestCode == REQUEST_ENABLE_GPS) {
            checkGpsLocation();
        }

    }

    /**
     * Clears all six tab lists and rebuilds them from hasDial, reusing the same fragment
     * instances; onTabSelect(0) then hides the shown fragment and shows the first tab. Fragments
     * already in the manager keep their tags, so the tag lookup finds them again.
     */
    private void resetTabAndFragment() {
        mTabEntities.clear();
        mFragmentList.clear();
        mTitle.clear();
        mFragmentPath.clear();
        mSelectIcon.clear();
        mUnSelectIcon.clear();
        initFragment();
        initIcon();
        initTabEntity();
        onTabSelect(0);
    }

    private void checkGpsLocation() {
        // With GPS off, the dialog offers the settings screen; the result comes back through
        // onActivityResult with REQUEST_ENABLE_GPS, which calls this method again.
        if (GpsUtil.isOpen(this)) {
            requestLocationPermission();
        } else {
            new AlertDialog(this).builder()
                    .setTitle(getString(R.string.string_tip))
                    .setMsg(getString(R.string.please_open_Gps))
                    .setPositiveButton(getString(R.string.sure), view -> {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, REQUEST_ENABLE_GPS);// 设置完成后返回到原来的界面
                    })
                    .setNegativeButton(getString(R.string.cancel), view -> {
                    })
                    .show();
        }
        // Runs at once in both branches, without waiting for the dialog or the permission result,
        // so it uses whatever provider is enabled right now.
        checkBarometerSensor();
        getWeatherInfo(null);
    }

    private void requestLocationPermission() {
        new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // A stored weather_date formatted as yyyy-MM-dd is compared as a
                            // string with today's date from DateUtils. A match plus non-empty
                            // weather_info means a forecast from today exists, and only then, with
                            // the watch connected, does the presenter get weather data.
                            String date = DateUtils.millis2Time((Long) SPUtils.get(mContext, "weather_date", 0L), "yyyy-MM-dd");
                            String curDate = DateUtils.getCurrentDate(new Date());
                            String weatherInfo = (String) SPUtils.get(mContext, "weather_info", "");
                            if (date.equals(curDate) && !TextUtils.isEmpty(weatherInfo)) {
                                if (HPlusBleManager.get().isReady()) {


                                    if (mPresenter != null) {
                                        mPresenter.getWeatherData();
                                    }

                                }
                            }
                        } else {
                            // Denial and errors both show the same prompt to grant location.
                            Toast.makeText(mContext, R.string.open_location_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, throwable -> Toast.makeText(mContext, R.string.open_location_permission, Toast.LENGTH_SHORT).show());

    }

    public int REQUEST_CODE_ASK_PERMISSIONS = 1121;
    public int REQUEST_CODE_LOCATION_SETTINGS = 10124;

    /***
     * 打开相机
     *
     * @param event
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // Only the "open_camera" message is handled here; RxPermissions emits true only when both
        // camera and storage are granted, and only then does the remote camera screen open.
        if (event.getMessage().equals("open_camera")) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions
                    .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {

                        if (granted) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, RemoteCamera.class);
                            startActivity(intent);
                        }

                    }, throwable -> {
                    });
        }
    }

    public void reqestPerm() {
        // Each missing permission is requested separately, one call per permission. onCreate asks
        // initPermission's one request first, which holds all of these; while its dialog is up,
        // Android cancels these calls.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, REQUEST_CODE_ASK_PERMISSIONS);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS}, REQUEST_CODE_ASK_PERMISSIONS);
        }


        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "Need to open location permission to search for Bluetooth device", Toast.LENGTH_LONG).show();
            // Location uses its own request code, REQUEST_CODE_LOCATION_SETTINGS, so its result
            // can be told apart from the others that share REQUEST_CODE_ASK_PERMISSIONS.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_LOCATION_SETTINGS);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_ASK_PERMISSIONS);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALL_LOG}, REQUEST_CODE_ASK_PERMISSIONS);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_ASK_PERMISSIONS);
        }

    }

    /**
     * Builds the signature for the weather request. Entries are sorted by key through TreeMap.
     * Entries with null or blank values, blank keys, or the keys "sign" or "key" are skipped. The
     * rest are joined as key=value&, the last & is replaced by the secret, and the text is hashed
     * with MD5 into 32 lowercase hex characters. Example: {t=5, location=a, sign=x} with secret S
     * gives the text location=a&t=5S.
     */
    public static String getSignature(HashMap<String, String> params, String secretKey) throws Exception {
        TreeMap<String, String> treeMap = new TreeMap<String, String>(params);
        Set set = treeMap.entrySet();
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();
        Map.Entry item = null;
        while (it.hasNext()) {
            item = (Map.Entry) it.next();
            if (item.getValue() == null || "".equals(item.getKey().toString().trim())
                    || "sign".equals(item.getKey().toString().trim())
                    || "key".equals(item.getKey().toString().trim())
                    || "".equals(item.getValue().toString().trim())) {
                continue;
            }
            sb.append(item.getKey().toString().trim()).append("=").append(item.getValue().toString().trim()).append("&");
        }

        // When every entry was skipped, the builder stays empty and the secret is not appended, so
        // only empty text is hashed.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1).append(secretKey);
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // The text is encoded as UTF-8 before hashing, so non-ASCII keys and values hash by
            // their UTF-8 bytes.
            byte[] input = messageDigest.digest(sb.toString().getBytes("UTF-8"));
            return new String(encodeHex(input));
        } catch (GeneralSecurityException ex) {
            throw ex;
        }
    }

    /**
     * Turns each byte into two lowercase hex digits, high nibble first, so the output is twice the
     * input length. Masking with 240 before the shift removes the sign extension of negative
     * bytes. Example: byte 0xAB, -85 in Java, gives 240 & -85 = 160, shifted right by 4 to 10,
     * which is 'a'; then 15 & -85 = 11, which is 'b'.
     */
    public static char[] encodeHex(byte[] data) {
        int l = data.length;
        char[] out = new char[l << 1];
        char[] DIGITS_LOWER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        int i = 0;
        int j = 0;
        while (i < l) {
            out[j++] = DIGITS_LOWER[(240 & data[i]) >>> 4];
            out[j++] = DIGITS_LOWER[15 & data[i]];
            i++;
        }
        return out;
    }

    public long getCurTimeLong() {
        // Seconds rather than milliseconds, because the value is sent and signed as the t
        // parameter.
        long time = System.currentTimeMillis() / (long) 1000;//获取系统时间的10位的时间戳
        return time;
    }

    /**
     * 时间戳转日期字符串
     */
    public static String getDateToString(long stampTime, String pattern) {
        // stampTime is in milliseconds and is formatted in the device's default time zone and
        // locale.
        Date date = new Date(stampTime);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String result = sdf.format(date);
        return result;
    }

    /**
     * Serves as the secret appended to the signed text in getWerther; geturl also carries it as a
     * key parameter.
     */
    final String IP = "YOUR_QWEATHER_KEY";

    private void getWerther(String point) {
        OkHttpClient okHttpClient = new OkHttpClient();

        String geturl = "";
        geturl = "https://api.qweather.com/v7/weather/3d?location=" + point + "&key=" + IP;
        String dataline = Long.toString(getCurTimeLong());
        String username = "YOUR_QWEATHER_USERNAME";

        HashMap<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("location", point);
        reqMap.put("username", username);
        // These three entries are the query parameters sent below apart from sign, so the signed
        // text matches what is sent.
        reqMap.put("t", dataline);
        String sig = "";
        try {
            // A signing failure aborts the request. m_weather_success stays false, so a later
            // location change or resume tries again.
            sig = getSignature(reqMap, IP);
        } catch (Exception e) {
            Log.d("error", "generate sig error");
            e.printStackTrace();
            return;
        }
        // The host can be overridden with the hplus.weather.url system property; point goes into
        // the URL as the lng,lat text it was given.
        String url = System.getProperty("hplus.weather.url", "https://api.qweather.com") + "/v7/weather/3d?location=" + point + "&username=" + username
                + "&t=" + dataline + "&sign=" + sig;

        // 构造请求，用Builder构造request对象
        Request request = new Request.Builder()
                .url(url).get().build();
        // 发送请求并获取服务器返回的数据
        Call call = okHttpClient.newCall(request);
        // enqueue runs the call on an OkHttp worker thread, so the callbacks below run off the
        // main thread and must not touch views.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure only logs; the flag stays false, so a later trigger retries.
                Log.d("web api", "onFailure: ");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into a string, which is logged and then parsed twice: by
                // JSONObject for the code and by Gson for the full bean.
                String mMessage = response.body().string();
                Log.d("web api", "onResponse: " + mMessage);
                JSONObject resObject;
                String code;
                try {
                    resObject = new JSONObject(mMessage);
                    code = resObject.getString("code");
                    // Only the string code "200" counts as success; any other code leaves the flag
                    // false.
                    if (code.equals("200")) {
                        // The date format lets Gson parse Date fields written as yyyy-MM-dd HH:mm.
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm" ).create();
                        WeatherDailyBean weatherDailyBean = gson.fromJson(mMessage,WeatherDailyBean.class);
                        if (mPresenter != null) {
                            mPresenter.saveWeatherData(weatherDailyBean.getDaily());
                            // The flag is set only when a presenter exists to receive the data, so
                            // without one the fetch happens again later.
                            m_weather_success = true;

                        }
                    }
                } catch (
                        JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
