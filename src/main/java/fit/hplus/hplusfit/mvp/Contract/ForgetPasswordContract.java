/*
 * Declares the forgotten-password flow: the presenter takes an account and an email, the model
 * sends them over the network and returns a BaseEntity Flowable, and the view is told to go to
 * password reset.
 */
package fit.hplus.hplusfit.mvp.Contract;

import fit.hplus.hplusfit.base.IModel;
import fit.hplus.hplusfit.base.IPresenter;
import fit.hplus.hplusfit.base.IView;
import fit.hplus.hplusfit.http.BaseEntity;

import io.reactivex.Flowable;

public class ForgetPasswordContract {
    public interface IForgetPasswordView extends IView {
        void goToResetPassword();
    }

    public interface IForgetPasswordPresenter extends IPresenter {
        void forgetPassword(String account, String email);
    }

    public interface IForgetPasswordModel extends IModel {
        Flowable<BaseEntity> forgetPasswordFromNet(String account, String email);
    }
}
