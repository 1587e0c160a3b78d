/*
 * Presents the sign-in form and routes its buttons. Login validates the two fields and hands them
 * to the presenter, the forgot-password and register links open their screens, and the no-account
 * link logs in with a fixed demo account. The presenter reports back through loginSuccess or
 * loginFail. While the view is built, initPermission asks for location through RxPermissions and
 * then, whatever the outcome, calls reqestPerm, which requests any still-missing SMS, location,
 * phone-state, call-log and contact permissions in one system dialog. Back presses are swallowed,
 * so the back key does not close this screen.
 */
package fit.hplus.hplusfit.mvp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.base.BaseActivity;
import fit.hplus.hplusfit.common.MessageEvent;
import fit.hplus.hplusfit.mvp.Contract.LoginContract;
import fit.hplus.hplusfit.mvp.presenter.LoginPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity<LoginContract.ILoginPresenter> implements LoginContract.ILoginView, View.OnClickListener {


    /**
     * REQUEST_CODE_ASK_PERMISSIONS is passed to requestPermissions. This class does not override
     * onRequestPermissionsResult, so the results are not read here.
     */
    public int REQUEST_CODE_LOCATION_SETTINGS = 10124;

    public int REQUEST_CODE_ASK_PERMISSIONS = 1121;
    private EditText userNameEdt, passWordEdt;
    private Button loginBtn;
    private TextView forgetTv, registerTv, loginNoAccountTv;
    public static void startLoginActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }
    /**
     * All missing permissions are collected into one requestPermissions call. Missing location
     * also shows a toast explaining why Bluetooth search needs it.
     */
    public void reqestPerm() {
        List<String> missing = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.RECEIVE_SMS);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_SMS);
        }


        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // The toast appears on every call while coarse location is still denied, ahead of the
            // system dialog.
            Toast.makeText(getApplicationContext(),"Need to open location permission to search for Bluetooth device", Toast.LENGTH_LONG).show();
            missing.add(Manifest.permission.ACCESS_COARSE_LOCATION);

        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_CALL_LOG);
        }
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.READ_CONTACTS )
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_CONTACTS);
        }
        // No dialog opens when all six permissions are already granted.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    missing.toArray(new String[0]), REQUEST_CODE_ASK_PERMISSIONS);
        }
    }
    @Override
    protected void initView() {
        userNameEdt = findViewById(R.id.login_edt_username);
        passWordEdt = findViewById(R.id.login_edt_password);
        loginBtn = findViewById(R.id.login_btn);
        forgetTv = findViewById(R.id.login_forget_password);
        registerTv = findViewById(R.id.login_register);
        loginNoAccountTv = findViewById(R.id.login_no_account);
        // All four clickable views share this activity as their listener, and onClick tells them
        // apart by view id.
        loginBtn.setOnClickListener(this);
        forgetTv.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        loginNoAccountTv.setOnClickListener(this);
        // reqestPerm runs once the RxPermissions location request finishes, so coarse location can be
        // requested twice in the same start-up.
        initPermission();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected LoginContract.ILoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // isFastClick(v) yields an observable of the clicked view. The switch runs in its
        // subscriber, and the subscription is handed to addSubscribe.
        addSubscribe(isFastClick(v).subscribe(view -> {
            switch (view.getId()) {
                case R.id.login_btn:
                    // Username is checked before password, and only the first empty field is
                    // reported; text made only of spaces is not empty and passes.
                    if (TextUtils.isEmpty(userNameEdt.getText().toString())) {
                        showToast(getString(R.string.user_name_or_email_not_null));
                        return;
                    }
                    if (TextUtils.isEmpty(passWordEdt.getText().toString())) {
                        showToast(getString(R.string.password_is_not_null));
                        return;
                    }
                    // After validation, login starts only when a presenter exists; otherwise the
                    // click does nothing.
                    if (mPresenter != null) {
                        mPresenter.login(userNameEdt.getText().toString(), passWordEdt.getText().toString());
                    }
                    break;
                case R.id.login_forget_password:
                    ForgetPasswordActivity.startForgetPasswordActivity(getViewContext());
                    break;
                case R.id.login_register:
                    RegisterActivity.startRegisterActivity(getViewContext());
                    break;
                case R.id.login_no_account:
                    if (mPresenter != null) {
                        // The no-account option skips field validation and uses the same presenter
                        // path, so its success and failure also arrive in loginSuccess and
                        // loginFail.
                        mPresenter.login("demo000000","<PASSWORD>");
                    }
                    break;
                default:
                    break;
            }
        }));
    }

    @Override
    protected void initImmersionBar() {
        // Gives a white status bar with dark icons and pads the layout to fit the system bars.
        ImmersionBar.with(this).statusBarColor(R.color.color_write).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    /**
     * 按键拦截
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * The login_success event is posted before MainActivity starts, and finish then removes this
     * form from the back stack.
     */
    @Override
    public void loginSuccess() {
        showToast(getString(R.string.login_success));
        EventBus.getDefault().post(new MessageEvent("login_success", true));
        MainActivity.startMainActivity(getViewContext());
        finish();
    }

    /**
     * Both failure callbacks only show the message the presenter supplies.
     */
    @Override
    public void loginFail(String msg) {
        showToast(msg);
    }

    @Override
    public void unregistFail(String msg) {
        showToast(msg);
    }

    /**
     * Immersion-bar styling is enabled for this screen and, below, no toolbar is used.
     */
    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public boolean isUseToolbar() {
        return false;
    }

    /**
     * Both branches make the identical request, so the SDK check does not change behaviour. Once
     * the request finishes, with a grant result or an error, reqestPerm runs.
     */
    private void initPermission() {
        // The request is tied to this activity. RxPermissions emits one result for the pair, true
        // only when both location permissions are granted, but that value is not read here.
        RxPermissions rxPermissions = new RxPermissions(LoginActivity.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            rxPermissions
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(isGranted -> {
                        reqestPerm();
                    }, throwable -> {
                        reqestPerm();
                    });
        } else {
            rxPermissions
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(isGranted -> {
                        reqestPerm();
                    }, throwable -> {
                        reqestPerm();
                    });
        }
    }
}
