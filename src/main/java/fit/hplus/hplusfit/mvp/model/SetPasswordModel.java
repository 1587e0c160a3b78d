/*
 * Adapts the set-password screen's contract to the shared network API. Each method hands its
 * arguments straight to the matching getApi() call and returns the Flowable unsubscribed, so no
 * request is sent until the presenter subscribes.
 */
package fit.hplus.hplusfit.mvp.model;

import android.content.Context;

import fit.hplus.hplusfit.base.BaseModel;
import fit.hplus.hplusfit.http.BaseEntity;
import fit.hplus.hplusfit.mvp.Contract.SetPasswordContract;

import io.reactivex.Flowable;

public class SetPasswordModel extends BaseModel implements SetPasswordContract.ISetPasswordModel {


    public SetPasswordModel(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity> register(String userName, String password, String validateCode) {
        return getApi().register(userName,password,validateCode);
    }

    @Override
    public Flowable<BaseEntity> loginFromService(String userName, String password) {
        return getApi().login(userName,password);
    }

    /**
     * Takes the same three arguments as register but sends them to the API's setPassword call.
     */
    @Override
    public Flowable<BaseEntity> resetPasswordFromNet(String userName, String password, String validateCode) {
        return getApi().setPassword(userName,password,validateCode);
    }
}
