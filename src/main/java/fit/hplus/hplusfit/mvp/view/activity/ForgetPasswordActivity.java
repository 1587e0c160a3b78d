/*
 * Collects a user name and email for a password recovery request and passes them to the presenter.
 * onClickView checks the two fields in order and stops at the first empty one with a toast, so
 * forgetPassword is only called with two non-empty strings. goToResetPassword, part of the view
 * contract, then opens the login screen and closes this form.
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
import fit.hplus.hplusfit.mvp.Contract.ForgetPasswordContract;
import fit.hplus.hplusfit.mvp.presenter.ForgetPasswordPresenter;

public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordContract.IForgetPasswordPresenter> implements ForgetPasswordContract.IForgetPasswordView {
    private EditText usernameEdt;
    private EditText forget_password_edt_email;
    private TextView mForgetPassword;

    public static void startForgetPasswordActivity(Context context){
        Intent intent = new Intent(context,ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        usernameEdt= findViewById(R.id.forget_password_edt_username);
        forget_password_edt_email= findViewById(R.id.forget_password_edt_email);
        mForgetPassword= findViewById(R.id.forget_password);
        mForgetPassword.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected ForgetPasswordContract.IForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter(this);
    }

    @Override
    public void onClickView(View view) {
        super.onClickView(view);
        if (view.getId()==R.id.forget_password){
            // Only emptiness is checked, so input made only of spaces passes through unchanged.
            if (TextUtils.isEmpty(usernameEdt.getText().toString())){
                showToast(getString(R.string.user_name_is_not_null));
                return;
            }
            if (TextUtils.isEmpty(forget_password_edt_email.getText().toString())){
                showToast(getString(R.string.email_is_not_null));
                return;
            }
            // With no presenter attached, the click does nothing visible.
            if (mPresenter!=null){
                mPresenter.forgetPassword(usernameEdt.getText().toString(),forget_password_edt_email.getText().toString());
            }

        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    public boolean isUseToolbar() {
        return true;
    }

    @Override
    public void goToResetPassword() {
        // Finishing means Back from the login screen does not return to this form.
        LoginActivity.startLoginActivity(getViewContext());
        finish();
    }
}
