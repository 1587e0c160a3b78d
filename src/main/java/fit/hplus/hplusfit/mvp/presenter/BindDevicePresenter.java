/*
 * Pairs the device-binding view with a BindDeviceModel built from the presenter's context, and
 * adds no requests beyond what the base presenter provides.
 */
package fit.hplus.hplusfit.mvp.presenter;

import fit.hplus.hplusfit.base.BasePresenter;
import fit.hplus.hplusfit.mvp.Contract.BindDeviceContract;
import fit.hplus.hplusfit.mvp.model.BindDeviceModel;

public class BindDevicePresenter extends BasePresenter<BindDeviceContract.IBindDeviceModel, BindDeviceContract.IBindDeviceView>
        implements BindDeviceContract.IBindDevicePresenter {


    public BindDevicePresenter(BindDeviceContract.IBindDeviceView iView) {
        super(iView);
    }

    @Override
    protected BindDeviceContract.IBindDeviceModel createModel() {
        return new BindDeviceModel(mContext);
    }

}
