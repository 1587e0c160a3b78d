/*
 * Reads HRV and ECG records for one user id over a start and end time from the database model and
 * passes one record of each kind to the detail chart view. The two requests are independent, and
 * each keeps only the first element of the returned list. A null list, an empty list and an error
 * all lead to the matching empty callback.
 */
package fit.hplus.hplusfit.mvp.presenter;

import fit.hplus.hplusfit.base.BasePresenter;
import fit.hplus.hplusfit.mvp.Contract.HRVDetailChartContract;
import fit.hplus.hplusfit.mvp.model.HRVDetailChartModel;
import fit.hplus.hplusfit.tool.RxUtil;

public class HRVDetailChartPresenter extends BasePresenter<HRVDetailChartContract.IHRVDetailChartModel,HRVDetailChartContract.IHRVDetailChartView>implements HRVDetailChartContract.IHRVDetailChartPresenter{
    public HRVDetailChartPresenter(HRVDetailChartContract.IHRVDetailChartView rootView) {
        super(rootView);
    }

    @Override
    protected HRVDetailChartContract.IHRVDetailChartModel createModel() {
        return new HRVDetailChartModel(mContext);
    }

    /**
     * 从数据库获取HRV数据
     * @param id 用户id
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    @Override
    public void requestHRVData(long id, String startTime, String endTime) {
        // Only hrvDataList.get(0) reaches the view, so the model's ordering decides which record
        // is shown: a list of three records yields just the first.
        addCompositeDisposable(mModel.getHRVDataFromDao(id,startTime,endTime)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(hrvDataList -> {
                    if (hrvDataList != null && hrvDataList.size() > 0){
                        if (mRootView != null){
                            mRootView.onResponseHRVData(hrvDataList.get(0));
                        }
                    }else {
                        if (mRootView != null){
                            mRootView.onResponseHRVEmptyData();
                        }
                    }
                }, throwable -> {
                    if (mRootView != null){
                        mRootView.onResponseHRVEmptyData();
                    }
                }));
    }

    /**
     * 从数据库中获取ECG数据
     * @param id 用户id
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    @Override
    public void requestECGData(long id, String startTime, String endTime) {
        // Mirrors requestHRVData for ECG. The ECG and HRV empty callbacks are separate, so one
        // chart can be empty while the other shows data.
        addCompositeDisposable(mModel.getECGDataFromDao(id,startTime,endTime)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(ecgDataList -> {
                    if (ecgDataList!= null && ecgDataList.size() > 0){
                        if (mRootView != null){
                            mRootView.onResponseECGData(ecgDataList.get(0));
                        }
                    }else {
                        if (mRootView != null){
                            mRootView.onResponseECGEmptyData();
                        }
                    }
                }, throwable -> {
                    if (mRootView != null){
                        mRootView.onResponseECGEmptyData();
                    }
                }));
    }
}
