/*
 * Adds no behavior of its own beyond handing the context to BaseModel.
 */
package fit.hplus.hplusfit.mvp.model;

import android.content.Context;

import fit.hplus.hplusfit.base.BaseModel;
import fit.hplus.hplusfit.mvp.Contract.MineContract;

public class MineModel extends BaseModel implements MineContract.IMineModel {

    public MineModel(Context context) {
        super(context);

    }
}
