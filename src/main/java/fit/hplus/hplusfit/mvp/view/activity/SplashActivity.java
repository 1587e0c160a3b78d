/*
 * Shows the splash layout while it asks for storage, SMS, phone, call log, contact and location
 * permissions, plus Bluetooth permissions on newer Android releases. It then opens the main screen
 * when the saved session is complete, or the login screen otherwise. The session comes from four
 * values stored through SPUtils. On the first run in a process, the jump waits two seconds after a
 * permission result. Once showSplash has been set on the application, the jump happens at once. A
 * Handler holds the pending jump, and onDestroy clears it.
 */
package fit.hplus.hplusfit.mvp.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import fit.hplus.hplusfit.HPlusApp;
import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.base.BaseActivity;
import fit.hplus.hplusfit.base.IPresenter;
import fit.hplus.hplusfit.tool.SPUtils;

/**
 * 启动页面
 */
public class SplashActivity extends BaseActivity {
    @Override
    protected IPresenter createPresenter() {
        // No presenter is used; the splash screen does all its work directly in initData.
        return null;
    }

    /**
     * Session values, read from stored preferences before each routing decision; the password and
     * token are only checked for being non-empty.
     */
    private String userName;
    private String password;
    private String token;
    private boolean isLogin;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity; the removal before each post keeps at most one delayed jump pending.
     */
    private Handler mHandler = new Handler();


    /**
     * Request code sent with the location request in reqestPerm; the other single-permission
     * requests there use REQUEST_CODE_ASK_PERMISSIONS.
     */
    public int REQUEST_CODE_LOCATION_SETTINGS = 10124;
    public int REQUEST_CODE_ASK_PERMISSIONS = 1121;

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {

    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Every permission result below ends in the same session check; each emitted result
        // replaces the pending delayed jump, so only one jump runs.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe((Permission permission) -> {
                    // The defaults make a missing entry count as logged out: false for is_login
                    // and empty strings for the other three.
                    isLogin = (Boolean) SPUtils.get(mContext, "is_login", false);
                    userName = (String) SPUtils.get(mContext, "userName", "");
                    password = (String) SPUtils.get(mContext, "userPassword", "");
                    token = (String) SPUtils.get(mContext, "userToken", "");
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(() -> {
                        // The main screen needs is_login true and a non-empty name, password and
                        // token; for example, is_login true with an empty token still goes to
                        // login.
                        if (isLogin && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(token)) {
                            MainActivity.startMainActivity(getViewContext());
                        } else {
                            LoginActivity.startLoginActivity(getViewContext());
                        }
                        // Marking the splash as shown makes a later launch in the same process
                        // take the immediate branch at the showSplash check below.
                        HPlusApp.getInstance().setShowSplash(true);
                        finish();
                    }, 2000);
                }, e -> {

                });
        // Location is requested again on Android 10 and above; the result is ignored, so routing
        // does not depend on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            rxPermissions.request(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(
                            aBoolean -> {
                            },
                            e -> {
                            });
        }

        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT exist only from Android 12 (API 31), which is why
        // this request is guarded by the S check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            rxPermissions.request(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT)
                    .subscribe(
                            aBoolean -> {
                            },
                            e -> {
                            });
        }

        // When the launch only brought an existing task to the front, the splash closes without
        // routing, and onDestroy drops any jump already queued by the subscription.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Runs after the RxPermissions requests and asks again, one permission at a time, for
        // those still not granted.
        reqestPerm();

        // Once a splash has already run in this process, routing happens here with no two-second
        // wait; any delayed jump still pending is dropped by onDestroy after finish.
        if (HPlusApp.getInstance().getShowSplash()) {
            isLogin = (Boolean) SPUtils.get(mContext, "is_login", false);
            userName = (String) SPUtils.get(mContext, "userName", "");
            password = (String) SPUtils.get(mContext, "userPassword", "");
            token = (String) SPUtils.get(mContext, "userToken", "");

            if (isLogin && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(token)) {
                MainActivity.startMainActivity(getViewContext());
            } else {
                LoginActivity.startLoginActivity(getViewContext());
            }
            finish();
        }

    }

    /**
     * 请求短信、定位、电话状态、通话记录和联系人权限
     *
     */
    public void reqestPerm() {
        // Each check is independent, so every permission still denied gets its own
        // requestPermissions call; for location, a toast first says it is needed for Bluetooth
        // search.
        int checkPermission = 0;
        checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this
                    , new String[]{Manifest.permission.RECEIVE_SMS}
                    , REQUEST_CODE_ASK_PERMISSIONS);
        }
        checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this
                    , new String[]{Manifest.permission.READ_SMS}
                    , REQUEST_CODE_ASK_PERMISSIONS);
        }
        checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "Need to open location permission to search for Bluetooth device", Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(this
                    , new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}
                    , REQUEST_CODE_LOCATION_SETTINGS);
        }

        checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this
                    , new String[]{Manifest.permission.READ_PHONE_STATE}
                    , REQUEST_CODE_ASK_PERMISSIONS);
        }
        checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this
                    , new String[]{Manifest.permission.READ_CALL_LOG}
                    , REQUEST_CODE_ASK_PERMISSIONS);
        }
        checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this
                    , new String[]{Manifest.permission.READ_CONTACTS}
                    , REQUEST_CODE_ASK_PERMISSIONS);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed jump so that no screen opens after the splash is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Left empty so that the back button cannot close the splash before routing.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean isUseToolbar() {
        return false;
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return false;
    }
}
