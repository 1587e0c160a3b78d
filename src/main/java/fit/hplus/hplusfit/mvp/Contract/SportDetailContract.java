/*
 * Declares the sport-detail contract. The presenter's requestSportData passes timeStamp, sign and
 * currentTimeMillis to the model's local read, which emits a list. The view receives one
 * SportDetailData or an empty signal.
 */
package fit.hplus.hplusfit.mvp.Contract;

import fit.hplus.hplusfit.base.IModel;
import fit.hplus.hplusfit.base.IPresenter;
import fit.hplus.hplusfit.base.IView;
import fit.hplus.hplusfit.bean.daoBean.SportDetailData;

import io.reactivex.Flowable;

import java.util.List;

public class SportDetailContract {
    public interface ISportDetailModel extends IModel {
        /**
         * Emits a whole list, while the view callback takes a single record rather than the list.
         */
        Flowable<List<SportDetailData>> requestSportDataFromDao(String timeStamp, String sign, long startTime);
    }

    public interface ISportDetailView extends IView {
        void onResponseSportDetailData(SportDetailData data);
        void onResponseSportEmpty();

    }

    public interface ISportDetailPresenter extends IPresenter {
        void requestSportData(String timeStamp, String sign, long currentTimeMillis);
    }
}
