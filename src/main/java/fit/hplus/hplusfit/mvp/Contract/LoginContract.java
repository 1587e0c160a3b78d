/*
 * Declares the login contract. The presenter takes an account and password, the model calls the
 * server with timeStamp and sign and returns a bare BaseEntity, and the view gets success or a
 * failure message.
 */
package fit.hplus.hplusfit.mvp.Contract;

import fit.hplus.hplusfit.base.IModel;
import fit.hplus.hplusfit.base.IPresenter;
import fit.hplus.hplusfit.base.IView;
import fit.hplus.hplusfit.http.BaseEntity;

import io.reactivex.Flowable;

public class LoginContract {
    public interface ILoginModel extends IModel {
        Flowable<BaseEntity> loginFromService(String timeStamp, String sign);
    }

    /**
     * loginFail and unregistFail carry a String message; loginSuccess carries nothing.
     */
    public interface ILoginView extends IView {
        void loginSuccess();
        void loginFail(String info);
        void unregistFail(String msg);
    }

    public interface ILoginPresenter extends IPresenter {
        void login(String account, String password);
    }
}
