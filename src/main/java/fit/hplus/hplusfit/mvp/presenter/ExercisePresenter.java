/*
 * Loads exercise records through ExerciseModel and delivers them in two ways. The full list goes
 * straight to the view, while day, week and month queries are posted on the default EventBus under
 * a tag naming the range they answer. On the EventBus path an error posts the same tag with a null
 * payload, so subscribers must treat null as no data. Sport type changes are forwarded to the
 * view, and deletion is a direct model call.
 */
package fit.hplus.hplusfit.mvp.presenter;

import android.content.Context;

import fit.hplus.hplusfit.base.BasePresenter;
import fit.hplus.hplusfit.bean.daoBean.SportDetailData;
import fit.hplus.hplusfit.common.MessageEvent;
import fit.hplus.hplusfit.mvp.Contract.ExerciseContract;
import fit.hplus.hplusfit.mvp.model.ExerciseModel;
import fit.hplus.hplusfit.tool.RxUtil;

import org.greenrobot.eventbus.EventBus;

public class ExercisePresenter extends BasePresenter<ExerciseContract.IExerciseModel, ExerciseContract.IExerciseView>implements ExerciseContract.IExercisePresenter {

    public ExercisePresenter(ExerciseContract.IExerciseView rootView) {
        super(rootView);
    }

    @Override
    protected ExerciseContract.IExerciseModel createModel() {
        return new ExerciseModel(mContext);
    }

    /**
     * 请求所有运动数据
     */
    @Override
    public void requestAllSportData() {
        // A null list, an empty list and a failed query all end in onResponseEmptySportData, so
        // the view sees one empty state for all three cases.
        addCompositeDisposable(mModel.getAllDataFromSport(mContext)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(sportDetailDataList -> {
                    if (sportDetailDataList != null && sportDetailDataList.size() > 0){
                        if (mRootView != null){
                            mRootView.onResponseAllSportData(sportDetailDataList);
                        }
                    }else {
                        if (mRootView != null){
                            mRootView.onResponseEmptySportData();
                        }
                    }
                }, throwable -> {
                    if (mRootView != null){
                        mRootView.onResponseEmptySportData();
                    }
                }));
    }

    /**
     * 获取某一天运动的数据
     *
     * @param context
     * @param sportType
     * @param time
     */
    @Override
    public void getDaySportData(Context context, int sportType, String time) {
        // The list is posted as returned, even when empty; only an error turns the payload into
        // null.
        addCompositeDisposable(mModel.getDayDataFromSport(context,sportType,time)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(sportDetailDataList -> EventBus.getDefault().post(new MessageEvent("service_receive_today_sport_data",sportDetailDataList)), throwable ->
                        EventBus.getDefault().post(new MessageEvent("service_receive_today_sport_data",null))));
    }

    /**
     * 获取某一周运动数据
     *
     * @param context
     * @param sportType
     * @param startTime
     * @param endTime
     */
    @Override
    public void getWeekSportData(Context context, int sportType, String startTime, String endTime) {
       // Week and month use the same model query with a caller-supplied range; only the EventBus
       // tag tells subscribers which request a list belongs to.
       addCompositeDisposable(mModel.getDataFromSport(context,sportType,startTime,endTime)
               .compose(RxUtil.rxSchedulerHelper())
               .subscribe(sportDetailDataList -> EventBus.getDefault().post(new MessageEvent("service_receive_week_sport_data",sportDetailDataList)), throwable ->
                       EventBus.getDefault().post(new MessageEvent("service_receive_week_sport_data",null))));
    }

    /**
     * 获取某一个月运动数据
     *
     * @param context
     * @param sportType
     * @param startTime
     * @param endTime
     */
    @Override
    public void getMonthSportData(Context context, int sportType, String startTime, String endTime) {
        addCompositeDisposable(mModel.getDataFromSport(context,sportType,startTime,endTime)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(sportDetailDataList -> EventBus.getDefault().post(new MessageEvent("service_receive_month_sport_data",sportDetailDataList)), throwable ->
                        EventBus.getDefault().post(new MessageEvent("service_receive_month_sport_data",null))));
    }

    /**
     * 显示运动类型
     *
     * @param sportType
     */
    @Override
    public void changeSportType(int sportType) {
        if (mRootView != null){
            mRootView.changeSportType(sportType);
        }
    }

    /**
     * 删除运动数据
     *
     * @param sportDetailData
     */
    @Override
    public void deleteSportData(SportDetailData sportDetailData) {
        // No subscription, view callback or refresh follows the model call here, so the view must
        // update itself after a delete.
        mModel.deleteSportDataToDao(sportDetailData);
    }
}
