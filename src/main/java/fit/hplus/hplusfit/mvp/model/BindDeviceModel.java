/*
 * Gives the contract a model with only the base model's context setup and no data operations of
 * its own.
 */
package fit.hplus.hplusfit.mvp.model;

import android.content.Context;

import fit.hplus.hplusfit.base.BaseModel;
import fit.hplus.hplusfit.mvp.Contract.BindDeviceContract;

public class BindDeviceModel extends BaseModel implements BindDeviceContract.IBindDeviceModel{
    public BindDeviceModel(Context mContext) {
        super(mContext);
    }
}
