/*
 * Declares one contract for both password reset and registration. Both presenter calls take
 * account, password and sign, and the view has one success callback for each.
 */
package fit.hplus.hplusfit.mvp.Contract;

import fit.hplus.hplusfit.base.IModel;
import fit.hplus.hplusfit.base.IPresenter;
import fit.hplus.hplusfit.base.IView;
import fit.hplus.hplusfit.http.BaseEntity;

import io.reactivex.Flowable;

public class SetPasswordContract {
    public interface ISetPasswordModel extends IModel {
        /**
         * Arguments differ from the presenter. resetPasswordFromNet takes a timeStamp first and no
         * sign, while register keeps sign last as the presenter does.
         */
        Flowable<BaseEntity> loginFromService(String account, String password);

        Flowable<BaseEntity> resetPasswordFromNet(String timeStamp, String account, String password);

        Flowable<BaseEntity> register(String account, String password, String sign);
    }

    /**
     * Only success callbacks are declared here; failures reach the screen, if at all, through
     * IView.
     */
    public interface ISetPasswordView extends IView {
        void resetPasswordSuccess();

        void registerSuccess();
    }

    public interface ISetPasswordPresenter extends IPresenter {
        void resetPassword(String account, String password, String sign);

        void registerUser(String account, String password, String sign);
    }
}
