/*
 * Declares the ECG and HRV detail-chart contract. The presenter takes a start time, a format and a
 * userId. The model reads ECG and HRV lists with a long and two strings of the same types,
 * timeStamp, sign and time. The view gets either one record or an empty signal for each kind.
 */
package fit.hplus.hplusfit.mvp.Contract;

import fit.hplus.hplusfit.base.IModel;
import fit.hplus.hplusfit.base.IPresenter;
import fit.hplus.hplusfit.base.IView;
import fit.hplus.hplusfit.bean.daoBean.EcgData;
import fit.hplus.hplusfit.bean.daoBean.HrvData;

import io.reactivex.Flowable;

import java.util.List;

public class HRVDetailChartContract {
    public interface IHRVDetailChartModel extends IModel {
        Flowable<List<EcgData>> getECGDataFromDao(long timeStamp, String sign, String time);

        Flowable<List<HrvData>> getHRVDataFromDao(long timeStamp, String sign, String time);
    }

    /**
     * Each kind has its own empty callback, so an empty result is reported without passing null as
     * the record.
     */
    public interface IHRVDetailChartView extends IView {
        void onResponseECGData(EcgData ecgData);
        void onResponseECGEmptyData();

        void onResponseHRVData(HrvData hrvData);
        void onResponseHRVEmptyData();
    }

    public interface IHRVDetailChartPresenter extends IPresenter {
        void requestECGData(long startTime, String format, String userId);

        void requestHRVData(long startTime, String format, String userId);
    }
}
