/*
 * Declares an empty mine-screen contract; the model, view and presenter add no methods to IModel,
 * IView and IPresenter.
 */
package fit.hplus.hplusfit.mvp.Contract;

import fit.hplus.hplusfit.base.IModel;
import fit.hplus.hplusfit.base.IPresenter;
import fit.hplus.hplusfit.base.IView;

public class MineContract {
    public interface IMineModel extends IModel {

    }

    public interface IMineView extends IView {

    }

    public interface IMinePresenter extends IPresenter {

    }
}
