/*
 * Adds no behavior of its own beyond handing the context to BaseModel.
 */
package fit.hplus.hplusfit.mvp.model;

import android.content.Context;

import fit.hplus.hplusfit.base.BaseModel;
import fit.hplus.hplusfit.mvp.Contract.RegisterContract;

public class RegisterModel extends BaseModel implements RegisterContract.IRegisterModel {
    public RegisterModel(Context context) {
        super(context);
    }
}
