/*
 * Requests a password reset from the server for a user name. departmentNu is passed through
 * unchanged, and the server's BaseEntity reply comes back as a Flowable.
 */
package fit.hplus.hplusfit.mvp.model;

import android.content.Context;

import fit.hplus.hplusfit.base.BaseModel;
import fit.hplus.hplusfit.http.BaseEntity;
import fit.hplus.hplusfit.mvp.Contract.ForgetPasswordContract;

import io.reactivex.Flowable;

public class ForgetPasswordModel extends BaseModel implements ForgetPasswordContract.IForgetPasswordModel{
    public ForgetPasswordModel(Context mContext) {
        super(mContext);
    }

    @Override
    public Flowable<BaseEntity> forgetPasswordFromNet(String userName, String departmentNu) {
        return getApi().forgetPassword(userName, departmentNu);
    }
}
