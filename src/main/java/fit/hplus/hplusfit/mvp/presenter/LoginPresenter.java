/*
 * Logs a user in against the server. On success it persists the session and updates the shared
 * UserManager record before telling the view. The password is hashed with MD5Utils before it is
 * sent, and that hash, not the plain text, is what gets stored. Loading is shown before the
 * request and hidden in doFinally on every outcome.
 */
package fit.hplus.hplusfit.mvp.presenter;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.base.BasePresenter;
import fit.hplus.hplusfit.bean.daoBean.UserInfo;
import fit.hplus.hplusfit.common.UserManager;
import fit.hplus.hplusfit.mvp.Contract.LoginContract;
import fit.hplus.hplusfit.mvp.model.LoginModel;
import fit.hplus.hplusfit.tool.MD5Utils;
import fit.hplus.hplusfit.tool.RxUtil;
import fit.hplus.hplusfit.tool.SPUtils;

public class LoginPresenter extends BasePresenter<LoginContract.ILoginModel, LoginContract.ILoginView>implements LoginContract.ILoginPresenter {
    public LoginPresenter(LoginContract.ILoginView rootView) {
        super(rootView);
    }

    @Override
    protected LoginContract.ILoginModel createModel() {
        return new LoginModel(mContext);
    }

    /**
     * 用户登录
     * @param userName 登录的用户名
     * @param password 登录的密码，进行加密
     */
    @Override
    public void login(String userName, String password) {
        if (mRootView != null){
            mRootView.showLoading();
        }
        // The same hashed value is sent, saved and set on UserInfo, so later code that compares
        // passwords must compare hashes.
        String md5Password = MD5Utils.getMD5(password);
        addCompositeDisposable(((LoginContract.ILoginModel)mModel).loginFromService(userName,md5Password)
                .compose(RxUtil.rxSchedulerHelper())
                .doFinally(() ->{
                    if (mRootView != null){
                       mRootView.hideLoading();
                    }
                })
                .subscribe(baseEntity -> {
                    // Preferences are written and UserInfo is updated before loginSuccess, so
                    // whatever the view opens next already sees is_login, the user name, the hash
                    // and the token.
                    if (baseEntity.getStatus() == 200){
                        SPUtils.put(mContext, "is_login",true);
                        SPUtils.put(mContext,"userName",userName);
                        SPUtils.put(mContext,"userPassword",md5Password);
                        SPUtils.put(mContext,"userToken",baseEntity.getToken());
                        // The existing UserInfo from UserManager is modified and set back, so
                        // fields other than name, password and token keep their current values.
                        UserInfo userInfo = UserManager.get().getUserInfo();
                        userInfo.setUserName(userName);
                        userInfo.setPassword(md5Password);
                        userInfo.setToken(baseEntity.getToken());
                        UserManager.get().setUserInfo(userInfo);
                        if (mRootView != null){
                            mRootView.loginSuccess();
                        }
                    }else if (baseEntity.getStatus() == 10022){//无法找到用户
                        if (mRootView != null){
                            mRootView.loginFail(mContext.getString(R.string.user_is_not_exit));
                        }
                    }else if (baseEntity.getStatus() == 10021 ){ //密码错误
                        if (mRootView != null){
                            mRootView.loginFail(mContext.getString(R.string.password_error));
                        }
                    }else if (baseEntity.getStatus() == 10023){
                        if (mRootView != null){
                            mRootView.loginFail(mContext.getString(R.string.user_name_is_exit));
                        }
                    }else {  //登录失败
                        if (mRootView != null){
                            mRootView.loginFail(mContext.getString(R.string.login_fail));
                        }
                    }
                }, throwable -> {
                    // A request error is reported as a network error, distinct from the generic
                    // login_fail text used for unrecognised statuses.
                    if (mRootView!= null){
                        mRootView.loginFail(mContext.getString(R.string.network_error));
                    }
                }));
    }
}
