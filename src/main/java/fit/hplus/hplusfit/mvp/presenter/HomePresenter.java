/*
 * Gathers today's figures for the home screen and publishes each as an EventBus MessageEvent
 * instead of calling the view. Step, sleep, oxygen, HRV, ECG and sport are queried from the
 * database model. The first record of each list is posted under a service_receive tag, while a
 * null list, an empty list or an error posts the matching receive_empty tag with no payload. Heart
 * rate, temperature and blood pressure are not queried here; their methods only post a tag with no
 * data.
 */
package fit.hplus.hplusfit.mvp.presenter;

import fit.hplus.hplusfit.base.BasePresenter;
import fit.hplus.hplusfit.bean.daoBean.EcgData;
import fit.hplus.hplusfit.bean.daoBean.HrvData;
import fit.hplus.hplusfit.bean.daoBean.RealOxygenData;
import fit.hplus.hplusfit.bean.daoBean.SleepData;
import fit.hplus.hplusfit.bean.daoBean.SportDetailData;
import fit.hplus.hplusfit.bean.daoBean.StepData;
import fit.hplus.hplusfit.common.MessageEvent;
import fit.hplus.hplusfit.mvp.Contract.HomeContract;
import fit.hplus.hplusfit.mvp.model.HomeModel;
import fit.hplus.hplusfit.tool.RxUtil;

import org.greenrobot.eventbus.EventBus;

public class HomePresenter extends BasePresenter<HomeContract.IHomeModel,HomeContract.IHomeView>implements HomeContract.IHomePresenter{
    public HomePresenter(HomeContract.IHomeView rootView) {
        super(rootView);
    }

    @Override
    protected HomeContract.IHomeModel createModel() {
        return new HomeModel(mContext);
    }

    /**
     * 获取今日计步数据
     */
    @Override
    public void getTodayStep() {
        // Only the first record is posted, so the model's ordering decides which entry counts as
        // today's. An error posts the same empty event as no data, so subscribers cannot tell the
        // two apart.
        addCompositeDisposable(mModel.getTodayStepFromDb()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(stepDataList -> {
                    if (stepDataList != null && stepDataList.size() > 0){
                        StepData stepData = stepDataList.get(0);
                        EventBus.getDefault().post(new MessageEvent("service_receive_step_data",stepData));
                    }else {
                        EventBus.getDefault().post(new MessageEvent("receive_empty_step_data"));
                    }
                }, throwable -> EventBus.getDefault().post(new MessageEvent("receive_empty_step_data"))));
    }

    /**
     * 获取今日睡眠数据
     */
    @Override
    public void getTodaySleep() {
       // Same pattern as getTodayStep, with the sleep tags.
       addCompositeDisposable(mModel.getTodaySleepFromDb()
               .compose(RxUtil.rxSchedulerHelper())
               .subscribe(sleepDataList -> {
                   if (sleepDataList != null && sleepDataList.size() > 0){
                       SleepData sleepData = sleepDataList.get(0);
                       EventBus.getDefault().post(new MessageEvent("service_receive_sleep_data",sleepData));
                   }else {
                       EventBus.getDefault().post(new MessageEvent("receive_empty_sleep_data"));
                   }
               }, throwable -> EventBus.getDefault().post(new MessageEvent("receive_empty_sleep_data"))));
    }

    /**
     * 获取心率数据
     */
    @Override
    public void getTodayHeart() {
        // Nothing is read from the database. The event carries no data and only signals that
        // today's heart figures are wanted, so any reply comes from whatever handles this tag.
        EventBus.getDefault().post(new MessageEvent("service_receive_today_real_heart_data"));
    }

    /**
     * 获取体温数据
     */
    @Override
    public void getTodayThermometer() {
        // Like getTodayHeart: a payload-free event with no database query.
        EventBus.getDefault().post(new MessageEvent("service_receive_today_real_thermometer_data"));
    }

    /**
     * 获取血压数据
     */
    @Override
    public void getTodayBlood() {
        // Like getTodayHeart: a payload-free event for blood data, with no query.
        EventBus.getDefault().post(new MessageEvent("service_receive_today_real_blood_data"));
    }

    /**
     * 获取血氧数据
     */
    @Override
    public void getTodayOxygen() {
        // Same first-record pattern, using getTodayRealOxygenFromDb and posting a RealOxygenData.
        addCompositeDisposable(mModel.getTodayRealOxygenFromDb()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(oxygenDataList -> {
                    if (oxygenDataList != null && oxygenDataList.size() > 0){
                        RealOxygenData oxygenData = oxygenDataList.get(0);
                        EventBus.getDefault().post(new MessageEvent("service_receive_real_oxygen_data",oxygenData));
                    }else {
                        EventBus.getDefault().post(new MessageEvent("receive_empty_oxygen_data"));
                    }
                }, throwable -> EventBus.getDefault().post(new MessageEvent("receive_empty_oxygen_data"))));
    }

    /**
     * 获取今日HRV数据
     */
    @Override
    public void getTodayHrv() {
        // Same first-record pattern for HRV, with the hrv tags.
        addCompositeDisposable(mModel.getTodayHrvFromDb()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(hrvDataList -> {
                    if (hrvDataList != null && hrvDataList.size() > 0){
                        HrvData hrvData = hrvDataList.get(0);
                        EventBus.getDefault().post(new MessageEvent("service_receive_hrv_data",hrvData));
                    }else {
                        EventBus.getDefault().post(new MessageEvent("receive_empty_hrv_data"));
                    }
                }, throwable -> EventBus.getDefault().post(new MessageEvent("receive_empty_hrv_data"))));
    }

    /**
     * 获取今日ECG数据
     */
    @Override
    public void getTodayEcg() {
        // Same first-record pattern for ECG, with the ecg tags.
        addCompositeDisposable(mModel.getTodayEcgFromDb()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(ecgDataList -> {
                    if (ecgDataList != null && ecgDataList.size() > 0){
                        EcgData ecgData = ecgDataList.get(0);
                        EventBus.getDefault().post(new MessageEvent("service_receive_ecg_data",ecgData));
                    }else {
                        EventBus.getDefault().post(new MessageEvent("receive_empty_ecg_data"));
                    }
                }, throwable -> EventBus.getDefault().post(new MessageEvent("receive_empty_ecg_data"))));
    }

    /**
     * 获取今日运动数据
     */
    @Override
    public void getTodaySport() {
        // Same first-record pattern for sport; only one SportDetailData is posted even when today
        // has several.
        addCompositeDisposable(mModel.getTodaySportFromDb()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(sportDetailDataList -> {
                    if (sportDetailDataList != null && sportDetailDataList.size() > 0){
                        SportDetailData sportDetailData = sportDetailDataList.get(0);
                        EventBus.getDefault().post(new MessageEvent("service_receive_sport_data",sportDetailData));
                    }else {
                        EventBus.getDefault().post(new MessageEvent("receive_empty_sport_data"));
                    }
                }, throwable -> EventBus.getDefault().post(new MessageEvent("receive_empty_sport_data"))));
    }
}
