/*
 * Sends the user's edited profile to the server through the shared API, attaching the token of the
 * user currently held by UserManager.
 */
package fit.hplus.hplusfit.mvp.model;

import android.content.Context;

import fit.hplus.hplusfit.base.BaseModel;
import fit.hplus.hplusfit.common.UserManager;
import fit.hplus.hplusfit.http.BaseEntity;
import fit.hplus.hplusfit.mvp.Contract.SetUserInfoContract;

import io.reactivex.Flowable;

public class SetUserInfoModel extends BaseModel implements SetUserInfoContract.ISetUserInfoModel {


    public SetUserInfoModel(Context context) {
        super(context);
    }

    /**
     * The API call receives weight before height, and userName twice: first, and again after the
     * token. The token is read when this method runs, not when the request is subscribed.
     */
    @Override
    public Flowable<BaseEntity> updateUserInfoToService(String userName, int height, int weight, String birthday, int sex) {
        return getApi().updateUserInfo(userName,weight,height,birthday,sex, UserManager.get().getUserInfo().getToken(),userName);
    }
}
