/*
 * Declares an empty registration contract; the model, view and presenter add no methods to IModel,
 * IView and IPresenter.
 */
package fit.hplus.hplusfit.mvp.Contract;

import fit.hplus.hplusfit.base.IModel;
import fit.hplus.hplusfit.base.IPresenter;
import fit.hplus.hplusfit.base.IView;

public class RegisterContract {
    public interface IRegisterModel extends IModel {

    }

    public interface IRegisterView extends IView {

    }

    public interface IRegisterPresenter extends IPresenter {

    }
}
