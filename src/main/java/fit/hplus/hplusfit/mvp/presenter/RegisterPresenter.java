/*
 * Presenter for the registration screen that only pairs the view with a RegisterModel created from
 * the base presenter's context and defines no requests itself.
 */
package fit.hplus.hplusfit.mvp.presenter;

import fit.hplus.hplusfit.base.BasePresenter;
import fit.hplus.hplusfit.mvp.Contract.RegisterContract;
import fit.hplus.hplusfit.mvp.model.RegisterModel;

public class RegisterPresenter extends BasePresenter<RegisterContract.IRegisterModel, RegisterContract.IRegisterView> implements RegisterContract.IRegisterPresenter {

    public RegisterPresenter(RegisterContract.IRegisterView view) {
        super(view);
    }

    @Override
    protected RegisterContract.IRegisterModel createModel() {
        return new RegisterModel(mContext);
    }
}
