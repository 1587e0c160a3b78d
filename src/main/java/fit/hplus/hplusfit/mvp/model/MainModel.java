/*
 * Requests the latest app version from the server for the signed-in user.
 */
package fit.hplus.hplusfit.mvp.model;

import android.content.Context;

import fit.hplus.hplusfit.base.BaseModel;
import fit.hplus.hplusfit.bean.AppVersionBean;
import fit.hplus.hplusfit.common.UserManager;
import fit.hplus.hplusfit.http.BaseEntity;
import fit.hplus.hplusfit.mvp.Contract.MainContract;

import io.reactivex.Flowable;

public class MainModel extends BaseModel implements MainContract.IMainModel {

    public MainModel(Context context) {
        super(context);
    }

    /**
     * 请求服务器获取最新APP版本
     */
    @Override
    public Flowable<BaseEntity<AppVersionBean>> requestAppVersionFromService() {
        // The user name and token are read from UserManager at call time, so the request carries
        // whichever session is current when this runs.
        String userName = UserManager.get().getUserInfo().getUserName();
        String token = UserManager.get().getUserInfo().getToken();
        return getApi().getAppVersion(userName, token);
    }
}
