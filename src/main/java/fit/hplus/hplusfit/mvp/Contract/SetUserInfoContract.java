/*
 * Declares the user-profile contract. The presenter takes height as a String, weight, gender and
 * age as ints, and a boolean isMetric. The model sends the same values with a String unit, and
 * saveUserInfo is the view's only callback.
 */
package fit.hplus.hplusfit.mvp.Contract;

import fit.hplus.hplusfit.base.IModel;
import fit.hplus.hplusfit.base.IPresenter;
import fit.hplus.hplusfit.base.IView;
import fit.hplus.hplusfit.http.BaseEntity;

import io.reactivex.Flowable;

public class SetUserInfoContract {
    public interface ISetUserInfoModel extends IModel {
        /**
         * The model takes a String unit where the presenter has the boolean isMetric, so the
         * presenter has to turn the flag into that string.
         */
        Flowable<BaseEntity> updateUserInfoToService(String height, int weight, int gender, String unit, int age);
    }

    public interface ISetUserInfoView extends IView {
        void saveUserInfo();
    }

    public interface ISetUserInfoPresenter extends IPresenter {
        void updateUserInfo(String height, int weight, int gender, boolean isMetric, int age);
    }
}
