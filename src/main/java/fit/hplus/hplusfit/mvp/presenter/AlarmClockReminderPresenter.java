/*
 * Connects the alarm clock screen to its model. Each request runs a model Flowable through
 * RxUtil.rxSchedulerHelper() and registers the subscription with addCompositeDisposable so the
 * base presenter can dispose of it. Results reach the view only while mRootView is non-null.
 * Loading is keyed by the device address stored in preferences, and saving comes in a single-item
 * form and a list form that share one failure callback.
 */
package fit.hplus.hplusfit.mvp.presenter;

import fit.hplus.hplusfit.base.BasePresenter;
import fit.hplus.hplusfit.bean.daoBean.AlarmClockData;
import fit.hplus.hplusfit.mvp.Contract.AlarmClockReminderContract;
import fit.hplus.hplusfit.mvp.model.AlarmClockReminderModel;
import fit.hplus.hplusfit.tool.RxUtil;
import fit.hplus.hplusfit.tool.SPUtils;

import java.util.List;

public class AlarmClockReminderPresenter extends BasePresenter<AlarmClockReminderContract.IAlarmClockReminderModel, AlarmClockReminderContract.IAlarmClockReminderView>
        implements AlarmClockReminderContract.IAlarmClockReminderPresenter {

    public AlarmClockReminderPresenter(AlarmClockReminderContract.IAlarmClockReminderView view) {
        super(view);
    }

    @Override
    protected AlarmClockReminderContract.IAlarmClockReminderModel createModel() {
        return new AlarmClockReminderModel(mContext);
    }


    @Override
    public void requestAlarmClockData() {
        // With no stored address this falls back to an empty one. Load errors are swallowed, so
        // the view hears nothing on failure.
        String deviceAddress = (String) SPUtils.get(mContext,"device_address","");
        addCompositeDisposable(mModel.getAlarmClockDataFromDao(deviceAddress)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(data->{
                    if(mRootView != null){
                        mRootView.onResponseAlarmClockDataList(data);
                    }
                },throwable -> {

                }));
    }

    @Override
    public void saveAlarmClockData(AlarmClockData clockData) {

        addCompositeDisposable(mModel.saveAlarmClockDataToDao(clockData)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(clockData1 -> {
                     // A null saved item counts as neither success nor failure, so the view gets
                     // no callback in that case.
                     if(clockData1 != null && mRootView != null){
                         mRootView.onResponseSaveResultSuccess(clockData1);
                     }
                },throwable -> {
                    if(mRootView != null){
                        mRootView.onResponseSaveResultFail();
                    }
                }));
    }

    @Override
    public void saveAlarmClockData(List<AlarmClockData> clockDataList) {
        addCompositeDisposable(mModel.saveAlarmClockDataListToDao(clockDataList)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                     // Success is reported only when the model emits true; a false result produces
                     // no callback at all.
                     if(result && mRootView != null){
                         mRootView.onResponseSaveResultSuccess();
                     }
                },throwable -> {
                    if(mRootView != null){
                        mRootView.onResponseSaveResultFail();
                    }
                }));
    }

    @Override
    public void deleteAlarmClockData(AlarmClockData clockData) {
        // Both the delete result and any error are ignored, so the view is never told the outcome.
        addCompositeDisposable(mModel.deleteAlarmClockDataToDao(clockData)
        .compose(RxUtil.rxSchedulerHelper())
        .subscribe(result-> {
        },throwable -> {

        }));
    }
}
