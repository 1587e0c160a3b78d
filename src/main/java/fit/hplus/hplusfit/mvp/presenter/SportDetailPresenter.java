/*
 * Loads a user's sport detail records between two date strings from the model. It passes the first
 * record to the view, or tells the view that none exist.
 */
package fit.hplus.hplusfit.mvp.presenter;

import fit.hplus.hplusfit.base.BasePresenter;
import fit.hplus.hplusfit.bean.daoBean.SportDetailData;
import fit.hplus.hplusfit.mvp.Contract.SportDetailContract;
import fit.hplus.hplusfit.mvp.model.SportDetailModel;
import fit.hplus.hplusfit.tool.LogUtil;
import fit.hplus.hplusfit.tool.RxUtil;

import io.reactivex.disposables.Disposable;

public class SportDetailPresenter extends BasePresenter<SportDetailContract.ISportDetailModel, SportDetailContract.ISportDetailView> implements SportDetailContract.ISportDetailPresenter {

    public SportDetailPresenter(SportDetailContract.ISportDetailView iSportDetailView) {
        super(iSportDetailView);
    }

    @Override
    protected SportDetailContract.ISportDetailModel createModel() {
        return new SportDetailModel(mContext);
    }

    @Override
    public void requestSportData(String startDate, String endDate, long userId) {
        // doFinally hides the loading indicator once the query either completes or fails.
        Disposable disposable = mModel.requestSportDataFromDao(startDate, endDate, userId)
                .compose(RxUtil.rxSchedulerHelper())
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(sportDetailDataList -> {
                    // Only the first record is delivered; a null or empty list calls
                    // onResponseSportEmpty instead.
                    if (sportDetailDataList != null && sportDetailDataList.size() > 0) {
                        SportDetailData data = sportDetailDataList.get(0);
                        if (mRootView != null) {
                            mRootView.onResponseSportDetailData(data);
                        }
                    } else {
                        if (mRootView != null) {
                            mRootView.onResponseSportEmpty();
                        }
                    }
                }, throwable -> LogUtil.e(getClass().getSimpleName(), "throwable = " + throwable.getMessage()));
        addCompositeDisposable(disposable);
    }

}
