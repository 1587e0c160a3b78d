/*
 * Passes the user name and password to the API's login call and returns its Flowable unchanged.
 */
package fit.hplus.hplusfit.mvp.model;

import android.content.Context;

import fit.hplus.hplusfit.base.BaseModel;
import fit.hplus.hplusfit.http.BaseEntity;
import fit.hplus.hplusfit.mvp.Contract.LoginContract;

import io.reactivex.Flowable;

public class LoginModel extends BaseModel implements LoginContract.ILoginModel {
    public LoginModel(Context context) {
        super(context);

    }

    @Override
    public Flowable<BaseEntity> loginFromService(String username, String password) {
        // No scheduler or mapping is added here, so callers receive the API stream as is.
        return getApi().login(username, password);
    }

}
