/*
 * Handles account creation and password changes against the server, keeping the local user record
 * and shared preferences in step with the results. registerUser registers the user, then on
 * success logs in with the same credentials through flatMap and saves the returned token.
 * resetPassword sends the old and new passwords and stores the new one locally when the server
 * accepts it. Passwords are MD5-hashed before they leave the presenter, and only that hash is
 * stored. Each request is registered with the composite disposable, and its loading indicator is
 * hidden in doFinally.
 */
package fit.hplus.hplusfit.mvp.presenter;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.base.BasePresenter;
import fit.hplus.hplusfit.bean.daoBean.UserInfo;
import fit.hplus.hplusfit.common.UserManager;
import fit.hplus.hplusfit.http.BaseEntity;
import fit.hplus.hplusfit.mvp.Contract.SetPasswordContract;
import fit.hplus.hplusfit.mvp.model.SetPasswordModel;
import fit.hplus.hplusfit.tool.LogUtil;
import fit.hplus.hplusfit.tool.MD5Utils;
import fit.hplus.hplusfit.tool.RxUtil;
import fit.hplus.hplusfit.tool.SPUtils;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

public class SetPasswordPresenter extends BasePresenter<SetPasswordContract.ISetPasswordModel, SetPasswordContract.ISetPasswordView> implements SetPasswordContract.ISetPasswordPresenter {

    public SetPasswordPresenter(SetPasswordContract.ISetPasswordView iLoginView) {
        super(iLoginView);
    }

    @Override
    protected SetPasswordContract.ISetPasswordModel createModel() {
        return new SetPasswordModel(mContext);
    }

    @Override
    public void registerUser(String userName, String userPassword, String userEmail) {
        mRootView.showLoading();
        // The same hash is reused for the register call, the chained login and local storage, so
        // all three agree.
        String pwd = MD5Utils.getMD5(userPassword);
        Disposable disposable = mModel.register(userName, pwd, userEmail)
                .flatMap(entity -> {
                    if (entity.isSuccess()) {
                        if (mRootView != null) {
                            mRootView.showToast(mContext.getString(R.string.register_success));
                        }
                        // Only a successful registration continues to the login request, and the
                        // login response becomes the entity seen in subscribe.
                        return mModel.loginFromService(userName, pwd);
                    } else if (entity.getStatus() == 10021) {
                        if (mRootView != null) {
                            mRootView.showToast(mContext.getString(R.string.user_is_not_exit));
                        }
                    } else if (entity.getStatus() == 10022) {
                        if (mRootView != null) {
                            mRootView.showToast(mContext.getString(R.string.verification_code_fail));
                        }
                    } else if (entity.getStatus() == 10023) {
                        if (mRootView != null) {
                            mRootView.showToast(mContext.getString(R.string.user_name_is_exit));
                        }
                    } else if (entity.getStatus() == 10025) {
                        if (mRootView != null) {
                            mRootView.showToast(mContext.getString(R.string.verification_code_invalid));
                        }
                    } else {
                        if (mRootView != null) {
                            mRootView.showToast(mContext.getString(R.string.register_fail));
                        }
                    }
                    // Returning an empty Flowable ends the chain without emitting anything. The
                    // subscribe success branch therefore never runs for a failed registration, and
                    // only doFinally hides the loading indicator.
                    return Flowable.<BaseEntity>empty();
                })
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(entity -> {
                    // This handles the login response, whose status codes differ from the
                    // registration codes: here 10022 shows user_is_not_exit and 10021 shows
                    // password_error.
                    if (entity.isSuccess()) {
                        // The login flag, name, hashed password and token are written to
                        // preferences. The same values go into the user record from UserManager
                        // before the view is told that registration succeeded.
                        SPUtils.put(mContext, "is_login", true);
                        SPUtils.put(mContext, "userName", userName);
                        SPUtils.put(mContext, "userPassword", pwd);
                        SPUtils.put(mContext, "userToken", entity.getToken());
                        // 保存用户信息到数据库中
                        UserInfo userInfo = UserManager.get().getUserInfo();
                        userInfo.setUserName(userName);
                        userInfo.setPassword(pwd);
                        userInfo.setEmail(userEmail);
                        userInfo.setToken(entity.getToken());
                        UserManager.get().updateUserInfo(userInfo);
                        if (mRootView != null) {
                            mRootView.registerSuccess();
                        }
                    } else if (entity.getStatus() == 10022) {
                        if (mRootView != null) {
                            mRootView.showToast(mContext.getString(R.string.user_is_not_exit));
                        }
                    } else if (entity.getStatus() == 10021) {
                        if (mRootView != null) {
                            mRootView.showToast(mContext.getString(R.string.password_error));
                        }
                    } else {
                        if (mRootView != null) {
                            mRootView.showToast(mContext.getString(R.string.login_fail));
                        }
                    }
                }, throwable -> {
                    // Errors thrown by either the register or the login request land here and show
                    // the network_error toast.
                    LogUtil.e(getClass(), "login fail = " + throwable.getMessage());
                    if (mRootView != null) {
                        mRootView.showToast(mContext.getString(R.string.network_error));
                    }
                });

        addCompositeDisposable(disposable);
    }

    @Override
    public void resetPassword(String userId, String oldPassword, String password) {
        if (mRootView != null) {
            mRootView.showLoading();
        }
        // Both the old and new passwords are hashed to match the hashed form stored at
        // registration.
        String oldPwd = MD5Utils.getMD5(oldPassword);
        String newPwd = MD5Utils.getMD5(password);
        Disposable disposable = mModel.resetPasswordFromNet(userId, oldPwd, newPwd)
                .compose(RxUtil.rxSchedulerHelper())
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(entity -> {
                    // On success the new hash replaces the password in both the user record and
                    // the userPassword preference, so the stored credentials match the server.
                    if (entity.isSuccess()) {
                        if (mRootView != null) {
                            UserInfo userInfo = UserManager.get().getUserInfo();
                            userInfo.setPassword(newPwd);
                            UserManager.get().updateUserInfo(userInfo);
                            SPUtils.put(mContext, "userPassword", newPwd);
                            mRootView.showToast(mContext.getString(R.string.set_password_success));
                            mRootView.resetPasswordSuccess();
                        }
                    } else if (entity.getStatus() == 10021) {
                        if (mRootView != null) {
                            mRootView.showToast(mContext.getString(R.string.user_is_not_exit));
                        }
                    } else {
                        if (mRootView != null) {
                            mRootView.showToast(mContext.getString(R.string.set_password_fail));
                        }
                    }
                }, throwable -> {
                    if (mRootView != null) {
                        mRootView.showToast(mContext.getString(R.string.set_password_fail));
                    }
                });
        addCompositeDisposable(disposable);
    }

}
