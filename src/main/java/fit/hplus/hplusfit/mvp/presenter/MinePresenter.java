/*
 * Presenter for the Mine screen that only pairs its view with a MineModel built from the base
 * presenter's context; it adds no requests of its own.
 */
package fit.hplus.hplusfit.mvp.presenter;

import fit.hplus.hplusfit.base.BasePresenter;
import fit.hplus.hplusfit.mvp.Contract.MineContract;
import fit.hplus.hplusfit.mvp.model.MineModel;

public class MinePresenter extends BasePresenter<MineContract.IMineModel, MineContract.IMineView> implements MineContract.IMinePresenter {

    public MinePresenter(MineContract.IMineView view) {
        super(view);
    }

    @Override
    protected MineContract.IMineModel createModel() {
        return new MineModel(mContext);
    }

}
