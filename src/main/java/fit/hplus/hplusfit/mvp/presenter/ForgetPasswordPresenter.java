/*
 * Sends a password-reset request for a user name and email and reports the outcome to the view as
 * toasts. A loading indicator is shown before the request and hidden in doFinally whatever the
 * outcome. Only status 200 moves the view on, through goToResetPassword.
 */
package fit.hplus.hplusfit.mvp.presenter;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.base.BasePresenter;
import fit.hplus.hplusfit.mvp.Contract.ForgetPasswordContract;
import fit.hplus.hplusfit.mvp.model.ForgetPasswordModel;
import fit.hplus.hplusfit.tool.RxUtil;

/**
 * 重置密码
 */

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordContract.IForgetPasswordModel,ForgetPasswordContract.IForgetPasswordView>implements ForgetPasswordContract.IForgetPasswordPresenter{
    public ForgetPasswordPresenter(ForgetPasswordContract.IForgetPasswordView rootView) {
        super(rootView);
    }

    @Override
    protected ForgetPasswordContract.IForgetPasswordModel createModel() {
        return new ForgetPasswordModel(mContext);
    }

    /**
     * 重置密码
     * @param userName 用户名
     * @param emailName 邮箱用户名
     */
    @Override
    public void forgetPassword(String userName, String emailName) {
        if (mRootView != null){
            mRootView.showLoading();
        }
        addCompositeDisposable(mModel.forgetPasswordFromNet(userName,emailName)
                .compose(RxUtil.rxSchedulerHelper())
                .doFinally(()-> {
                    if (mRootView != null){
                        mRootView.hideLoading();
                    }
                })
                .subscribe(baseEntity -> {
                    // The server status selects the message. 200 shows success and navigates on,
                    // 10020 shows password_email_error and 10021 shows user_is_not_exit. Any other
                    // status shows the generic failure text.
                    if (baseEntity.getStatus() == 200){
                        if (mRootView != null){
                            mRootView.showToast(mContext.getString(R.string.reset_password_success));
                            mRootView.goToResetPassword();
                        }
                    }else if (baseEntity.getStatus() == 10020){
                        if (mRootView != null){
                            mRootView.showToast(mContext.getString(R.string.password_email_error));
                        }
                    }else if (baseEntity.getStatus() == 10021){
                        if (mRootView != null){
                            mRootView.showToast(mContext.getString(R.string.user_is_not_exit));
                        }
                    }else {
                        if (mRootView != null){
                            mRootView.showToast(mContext.getString(R.string.reset_password_fail));
                        }
                    }
                }, throwable -> {
                    // A request error reuses the generic failure text rather than a separate
                    // network message.
                    if (mRootView != null){
                        mRootView.showToast(mContext.getString(R.string.reset_password_fail));
                    }
                }));
    }
}
