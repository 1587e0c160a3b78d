/*
 * Collects a user name and email on the registration screen. Once both are non-empty, it opens
 * SetPasswordActivity in its set-password mode (type 0) and closes itself. A presenter is created
 * through createPresenter, but the click handler never calls it. The only flow here is validation
 * followed by navigation.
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
import fit.hplus.hplusfit.mvp.Contract.RegisterContract;
import fit.hplus.hplusfit.mvp.presenter.RegisterPresenter;

public class RegisterActivity extends BaseActivity<RegisterContract.IRegisterPresenter> implements RegisterContract.IRegisterView{

    private EditText registerUserName;
    private EditText registerEmail;
    private TextView registerTv;
    private String userName;
    private String email;
    private String verificationCode;

    public static void startRegisterActivity(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    protected void initView() {
        registerUserName = findViewById(R.id.register_edt_username);
        registerEmail = findViewById(R.id.register_edt_email);
        registerTv = findViewById(R.id.register);

        // The activity itself is the listener, so taps on the register button arrive in
        // onClickView.
        registerTv.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public boolean isUseToolbar() {
        return true;
    }

    @Override
    protected RegisterContract.IRegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public void onClickView(View view) {
        super.onClickView(view);
        // The checks run in order: an empty name shows its toast and stops before the email is
        // examined, so each tap shows at most one message.
        if (view.getId() == R.id.register) {
            if (TextUtils.isEmpty(registerUserName.getText().toString())) {
                showToast(getString(R.string.user_name_is_not_null));
            } else if (TextUtils.isEmpty(registerEmail.getText().toString())) {
                showToast(getString(R.string.email_is_not_null));
            } else {
                userName = registerUserName.getText().toString();
                email = registerEmail.getText().toString();
                // Type 0 is TYPE_SET_PASSWORD in SetPasswordActivity, which asks for the password
                // twice and then calls registerUser. The finish call removes this screen, so
                // pressing back from the next step does not return here.
                SetPasswordActivity.startSetPasswordActivity(getViewContext(), userName, email, 0);
                finish();
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }
}
