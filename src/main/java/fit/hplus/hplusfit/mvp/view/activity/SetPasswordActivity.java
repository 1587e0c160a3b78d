/*
 * Second step of both registration and password reset, chosen by the "type" extra. In set mode
 * (0), both fields must match, and the presenter's registerUser receives the name, password and
 * email. In reset mode (1), the fields hold the old and the new password, which must differ, and
 * resetPassword is called. The presenter answers through registerSuccess, which posts a
 * "login_success" event and opens the user-info screen, or through resetPasswordSuccess, which
 * only closes. initView reads mType to pick labels and hints, so the extra has to be parsed before
 * it runs.
 */
package fit.hplus.hplusfit.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.base.BaseActivity;
import fit.hplus.hplusfit.common.MessageEvent;
import fit.hplus.hplusfit.mvp.Contract.SetPasswordContract;
import fit.hplus.hplusfit.mvp.presenter.SetPasswordPresenter;

import org.greenrobot.eventbus.EventBus;

public class SetPasswordActivity extends BaseActivity<SetPasswordContract.ISetPasswordPresenter>
        implements SetPasswordContract.ISetPasswordView{
    /**
     * Values of the "type" extra. Any other value leaves the layout's default texts in initView,
     * and onClickView then treats it as reset mode.
     */
    private static final int TYPE_SET_PASSWORD = 0;
    private static final int TYPE_RESET_PASSWORD = 1;

    private TextView setPassword;
    private EditText setPasswordEdt;
    private EditText setPasswordAgainEdt;
    private TextView setPasswordTv;
    private String userName;
    private String email;
    private String password;
    private int mType;

    public static void startSetPasswordActivity(Context context, String userName, String email, int type) {
        Intent intent = new Intent(context, SetPasswordActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("email", email);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initParams(Intent intent) {
        super.initParams(intent);
        if (intent != null) {
            userName = intent.getStringExtra("userName");
            email = intent.getStringExtra("email");
            // Falls back to set-password mode when the extra is absent.
            mType = intent.getIntExtra("type", 0);
        }
    }

    @Override
    protected void initView() {
        setPasswordEdt = findViewById(R.id.set_password_edt);
        setPasswordAgainEdt = findViewById(R.id.set_password_again_edt);
        setPassword = findViewById(R.id.set_password);
        setPasswordTv = findViewById(R.id.set_password_tv);

        setPassword.setOnClickListener(this);

        if (mType == TYPE_SET_PASSWORD) {
            setPasswordTv.setText(getString(R.string.set_password));
            setPassword.setText(getString(R.string.next_step));
        } else if (mType == TYPE_RESET_PASSWORD) {
            setPasswordTv.setText(getString(R.string.reset_password));
            setPassword.setText(getString(R.string.save));
            setPasswordEdt.setHint(getString(R.string.please_input_old_password));
            setPasswordAgainEdt.setHint(getString(R.string.please_input_new_password));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public boolean isUseToolbar() {
        return true;
    }

    @Override
    protected SetPasswordContract.ISetPasswordPresenter createPresenter() {
        return new SetPasswordPresenter(this);
    }

    @Override
    public void onClickView(View view) {
        super.onClickView(view);
        if (view.getId() == R.id.set_password) {
            // Both fields are checked for emptiness before any mode-specific rule applies.
            if (TextUtils.isEmpty(setPasswordEdt.getText().toString()) || TextUtils.isEmpty(setPasswordAgainEdt.getText().toString())) {
                showToast(getString(R.string.password_is_not_null));
            } else {
                // The password always comes from the first field: it is the new password in set
                // mode and the old one in reset mode.
                password = setPasswordEdt.getText().toString();
                if (mType == TYPE_SET_PASSWORD) {
                    // 设置密码
                    if (!setPasswordEdt.getText().toString().equals(setPasswordAgainEdt.getText().toString())){
                        showToast(getString(R.string.password_is_not_same));
                    } else {
                        // When there is no presenter, the tap passes validation but nothing is
                        // sent.
                        if (mPresenter != null) {
                            mPresenter.registerUser(userName, password, email);
                        }
                    }
                } else {
                    // 重置密码
                    if (setPasswordEdt.getText().toString().equals(setPasswordAgainEdt.getText().toString())){
                        showToast(getString(R.string.password_is_same));
                    } else {
                        if (mPresenter != null) {
                            mPresenter.resetPassword(userName, password, setPasswordAgainEdt.getText().toString());
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_set_password;
    }

    @Override
    public void registerSuccess() {
        // 注册成功，跳转到设置用户信息页面
        EventBus.getDefault().post(new MessageEvent("login_success", false));
        // Runs after the "login_success" event has been posted on the default EventBus. The finish
        // call then drops this screen, so back does not lead here from the user-info screen.
        SetUserInfoActivity.startSetUserInfoActivity(getViewContext());
        finish();
    }

    @Override
    public void resetPasswordSuccess() {
        // Reset mode has no follow-up screen, so the activity just closes.
        finish();
    }
}
