/*
 * Declares the home-screen contract. The model exposes today's records of eight kinds as Flowable
 * lists, the presenter has one no-argument getter per metric, and the view declares no methods.
 */
package fit.hplus.hplusfit.mvp.Contract;

import fit.hplus.hplusfit.base.IModel;
import fit.hplus.hplusfit.base.IPresenter;
import fit.hplus.hplusfit.base.IView;
import fit.hplus.hplusfit.bean.daoBean.EcgData;
import fit.hplus.hplusfit.bean.daoBean.HrvData;
import fit.hplus.hplusfit.bean.daoBean.RealBloodData;
import fit.hplus.hplusfit.bean.daoBean.RealHeartData;
import fit.hplus.hplusfit.bean.daoBean.RealOxygenData;
import fit.hplus.hplusfit.bean.daoBean.SleepData;
import fit.hplus.hplusfit.bean.daoBean.SportDetailData;
import fit.hplus.hplusfit.bean.daoBean.StepData;

import io.reactivex.Flowable;

import java.util.List;

public class HomeContract {
    public interface IHomeModel extends IModel {
        /**
         * Every read takes no argument, so which day counts as today is fixed inside the
         * implementation.
         */
        Flowable<List<StepData>> getTodayStepFromDb();

        Flowable<List<SleepData>> getTodaySleepFromDb();

        Flowable<List<SportDetailData>> getTodaySportFromDb();

        Flowable<List<RealBloodData>> getTodayRealBloodFromDb();

        Flowable<List<RealHeartData>> getTodayRealHeartFromDb();

        Flowable<List<RealOxygenData>> getTodayRealOxygenFromDb();

        Flowable<List<EcgData>> getTodayEcgFromDb();

        Flowable<List<HrvData>> getTodayHrvFromDb();

    }

    public interface IHomeView extends IView {

    }

    /**
     * getTodayHeart, getTodayBlood and getTodayOxygen line up with the model's RealHeart,
     * RealBlood and RealOxygen reads, not with day-summary records. None of the getters returns a
     * value.
     */
    public interface IHomePresenter extends IPresenter {

        void getTodayStep();

        void getTodaySleep();

        void getTodaySport();

        void getTodayEcg();

        void getTodayHrv();

        void getTodayThermometer();

        void getTodayHeart();

        void getTodayBlood();

        void getTodayOxygen();
    }
}
