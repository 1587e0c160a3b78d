/*
 * Declares empty view, presenter and model roles for the bind device screen, extending only the
 * shared base interfaces.
 */
package fit.hplus.hplusfit.mvp.Contract;

import fit.hplus.hplusfit.base.IModel;
import fit.hplus.hplusfit.base.IPresenter;
import fit.hplus.hplusfit.base.IView;

public class BindDeviceContract {
    public interface IBindDeviceView extends IView {

    }
    public interface IBindDevicePresenter extends IPresenter {

    }

    public interface IBindDeviceModel extends IModel {

    }
}
