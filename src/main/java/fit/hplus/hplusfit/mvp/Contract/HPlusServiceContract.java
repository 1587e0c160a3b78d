/*
 * Declares the sync-service contract as three interfaces. The presenter takes raw Bluetooth
 * responses as strings, along with connection events and account calls. The model turns parsed
 * device beans from the bluetooth bean package into local record types from the daoBean package,
 * and exchanges lists of those records with the server, wrapped in BaseEntity. The view receives
 * only login, user-info and unregister outcomes. Some model calls return their record directly or
 * return nothing, while others deliver it through an RxJava Flowable that the caller subscribes
 * to.
 */
package fit.hplus.hplusfit.mvp.Contract;

import android.bluetooth.BluetoothDevice;

import fit.hplus.bluetooth.bean.AllDayTenMinute;
import fit.hplus.bluetooth.bean.AllDayTenMinuteThermometer;
import fit.hplus.bluetooth.bean.ECGData;
import fit.hplus.bluetooth.bean.ForgingData;
import fit.hplus.bluetooth.bean.HRVData;
import fit.hplus.bluetooth.bean.MapData;
import fit.hplus.bluetooth.bean.RealSingleHealthBean;
import fit.hplus.bluetooth.bean.RealSportData;
import fit.hplus.bluetooth.bean.SingleCircleData;
import fit.hplus.bluetooth.bean.SingleWorkoutData;
import fit.hplus.bluetooth.bean.SleepChartData;
import fit.hplus.bluetooth.bean.SleepTotalData;
import fit.hplus.bluetooth.bean.TenMinuteData;
import fit.hplus.hplusfit.base.IModel;
import fit.hplus.hplusfit.base.IPresenter;
import fit.hplus.hplusfit.base.IView;
import fit.hplus.hplusfit.bean.daoBean.AlarmClockData;
import fit.hplus.hplusfit.bean.daoBean.BloodData;
import fit.hplus.hplusfit.bean.daoBean.EcgData;
import fit.hplus.hplusfit.bean.daoBean.HeartData;
import fit.hplus.hplusfit.bean.daoBean.HrvData;
import fit.hplus.hplusfit.bean.daoBean.RealBloodData;
import fit.hplus.hplusfit.bean.daoBean.RealHeartData;
import fit.hplus.hplusfit.bean.daoBean.RealOxygenData;
import fit.hplus.hplusfit.bean.daoBean.RealThermometerData;
import fit.hplus.hplusfit.bean.daoBean.SleepData;
import fit.hplus.hplusfit.bean.daoBean.SportDetailData;
import fit.hplus.hplusfit.bean.daoBean.StepData;
import fit.hplus.hplusfit.bean.daoBean.TenMinuteDaoData;
import fit.hplus.hplusfit.bean.daoBean.ThermometerData;
import fit.hplus.hplusfit.bean.daoBean.UserInfo;
import fit.hplus.hplusfit.http.BaseEntity;
import fit.hplus.hplusfit.http.bean.DownloadRawBean;
import fit.hplus.hplusfit.http.bean.DownloadSleepBean;
import fit.hplus.hplusfit.http.bean.DownloadSportBean;
import fit.hplus.hplusfit.http.bean.DownloadStepBean;
import fit.hplus.hplusfit.http.bean.DownloadTenMinuteBean;
import fit.hplus.hplusfit.http.bean.UploadBean;

import io.reactivex.Flowable;

import java.util.List;

/**
 * A holder class with no state; it only groups the nested model, presenter and view interfaces.
 */
public class HPlusServiceContract {
    public interface IHPlusServiceModel extends IModel {

        /**
         * Each method takes a downloaded list of one kind and reports back through a boxed
         * Boolean, so a caller that unboxes the result has to allow for null as well as true and
         * false.
         */
        Boolean saveDownloadSleepData(List<DownloadSleepBean> sleepList);
        Boolean saveDownloadTenMinuteData(List<DownloadTenMinuteBean> tenMinuteList);
        Boolean saveDownloadStepData(List<DownloadStepBean> stepList);
        Boolean saveDownloadSportData(List<DownloadSportBean> sportList);

        /**
         * Each takes the UploadBean that the matching uploadTenMinuteData, uploadSleepData,
         * uploadSportData or uploadStepData call returns inside its BaseEntity.
         */
        void saveUploadSuccessTenMinuteData(UploadBean data);
        void saveUploadSuccessSleepData(UploadBean data);
        void saveUploadSuccessSportData(UploadBean data);
        void saveUploadSuccessStepData(UploadBean data);


        // detail data
        void saveAllDayTemMinuteFromTenMinuteDaoData(AllDayTenMinute allDayData);

        /**
         * Splits one all-day bean into a per-metric record and returns it. Only the thermometer
         * variant takes AllDayTenMinuteThermometer; blood, heart and step reuse AllDayTenMinute.
         */
        ThermometerData saveAllDayTemMinuteFromThermometerData(AllDayTenMinuteThermometer allDayData);

        BloodData saveAllDayTemMinuteFromBloodData(AllDayTenMinute allDayData);

        HeartData saveAllDayTemMinuteFromHeartData(AllDayTenMinute allDayData);

        StepData saveAllDayTemMinuteFromStepData(AllDayTenMinute allDayData);


        /**
         * Builds the same records as the all-day group, but from a list of TenMinuteData.
         * saveTenMinuteData returns nothing, and the other four return the record they build.
         */
        void saveTenMinuteData(List<TenMinuteData> data);

        ThermometerData saveThermometerData(List<TenMinuteData> data);

        HeartData saveHeartData(List<TenMinuteData> data);

        BloodData saveBloodData(List<TenMinuteData> data);

        StepData saveStepDetailData(List<TenMinuteData> data);



        /**
         * Each getUpload read emits a list whose element type matches the list argument of the
         * upload call for that kind. That lets the emitted list be passed straight to the upload.
         */
        Flowable<List<TenMinuteDaoData>> getUploadTenMinuteData();

        /**
         * Unlike the local reads around it, this returns its step list wrapped in the server's
         * BaseEntity.
         */
        Flowable<BaseEntity<List<StepData>>> requestStepDataFromNet();

        Flowable<List<StepData>> getUploadStepData();

        Flowable<List<SleepData>> getUploadSleepData();

        Flowable<List<SportDetailData>> getUploadSportData();

        // upload data
        Flowable<BaseEntity> uploadRawData(String timeStamp, String sign, String times, int num, List<String> data);

        /**
         * Each upload takes a list of local records and expects a BaseEntity carrying an
         * UploadBean, the argument type of the saveUploadSuccess methods.
         */
        Flowable<BaseEntity<UploadBean>> uploadTenMinuteData(List<TenMinuteDaoData> tenMinuteDataList);

        Flowable<BaseEntity<UploadBean>> uploadStepData(List<StepData> stepDataList);

        Flowable<BaseEntity<UploadBean>> uploadSportData(List<SportDetailData> sportDataList);

        Flowable<BaseEntity<UploadBean>> uploadSleepData(List<SleepData> stepDataList);

        // download data
        Flowable<BaseEntity<List<DownloadRawBean>>> downloadRawData(String timeStamp, String sign, String times, int num, int page);

        /**
         * All download calls take timeStamp, sign and times, and their element types match the
         * arguments of the saveDownload methods. Of the downloads, only downloadRawData also takes
         * num and page and has no matching saveDownload method.
         */
        Flowable<BaseEntity<List<DownloadTenMinuteBean>>> downloadTenMinuteData(String timeStamp, String sign, String times);

        Flowable<BaseEntity<List<DownloadStepBean>>> downloadStepData(String timeStamp, String sign, String times);

        Flowable<BaseEntity<List<DownloadSleepBean>>> downloadSleepData(String timeStamp, String sign, String times);

        Flowable<BaseEntity<List<DownloadSportBean>>> downloadSportData(String timeStamp, String sign, String times);

        // save raw data
        Flowable<EcgData> saveEcgData(ECGData ecgData);

        /**
         * Three overloads share this name and are chosen at compile time by the argument's static
         * type: MapData, SingleWorkoutData or SingleCircleData. Each emits a SportDetailData, as
         * saveSportData does for ForgingData.
         */
        Flowable<SportDetailData> saveSportDetailData(MapData mapData);

        Flowable<SportDetailData> saveSportDetailData(SingleWorkoutData workoutData);

        Flowable<HrvData> saveHrvData(HRVData hrvData);

        Flowable<SportDetailData> saveSportDetailData(SingleCircleData circleData);

        Flowable<SleepData> saveSleepData(SleepTotalData sleepTotalData);

        Flowable<SleepData> saveSleepDetailData(SleepChartData sleepChartData);

        /**
         * The parameter is Object, so any reference compiles here and the compiler checks nothing
         * about what step source is passed.
         */
        Flowable<StepData> saveStepData(Object stepData);

        Flowable<SportDetailData> saveSportData(ForgingData forgingData);


        /**
         * Returns a StepData built from the real-time bean, whereas saveRealStepData takes the
         * same bean type and returns nothing.
         */
        StepData saveRealSportData(RealSportData realSportData);

        void saveRealStepData(RealSportData realSportData);

        /**
         * Each list variant takes several RealSingleHealthBean readings and returns a single
         * record of its Real type.
         */
        RealOxygenData saveRealOxygenDataList(List<RealSingleHealthBean> healthBean);
        RealThermometerData saveRealThermometerDataList(List<RealSingleHealthBean> thermometerList);
        RealBloodData saveRealBloodDataList(List<RealSingleHealthBean> bloodList);
        RealHeartData saveRealHeartDataList(List<RealSingleHealthBean> heartList);

        /**
         * Single-reading forms of the list methods above, returning the same Real record types.
         */
        RealHeartData saveRealHeartData(RealSingleHealthBean heartList);
        RealBloodData saveRealBloodData(RealSingleHealthBean bloodList);
        RealOxygenData saveRealOxygenData(RealSingleHealthBean oxygenList);
        RealThermometerData saveRealThermometerData(RealSingleHealthBean thermometerList);

        // request user info
        Flowable<BaseEntity<UserInfo>> requestUserInfoFromService(String timeStamp, String sign);

        /**
         * Looks the user up locally by userId. The server form, requestUserInfoFromService, takes
         * timeStamp and sign instead and returns a BaseEntity.
         */
        Flowable<UserInfo> requestUserInfoFromDao(String userId);

        // update user info
        Flowable<UserInfo> updateUserInfoToDao(UserInfo userInfo, boolean type);

        // dao
        Flowable<List<AlarmClockData>> getAlarmClockDataFromDao(String timeStamp);

        // bind device
        Flowable<BaseEntity> bindDeviceToService(String macAddress, int deviceId, int platformType);

        // login
        Flowable<BaseEntity> loginFromService(String macAddress, String pass);
    }

    /**
     * Calls driven from the device side: response handlers, sync start and cancel, download, user
     * and login requests, and connection-state callbacks.
     */
    public interface IHPlusServicePresenter extends IPresenter {
        /**
         * Takes one Bluetooth response as a String together with an int model;
         * dealBluetoothUIResponseData takes the string alone.
         */
        void dealBluetoothResponseData(int model, String data);

        void dealBluetoothUIResponseData(String data);

        void synData();

        void synUIData();

        /**
         * Takes no argument, so whatever sync it cancels has to come from state the implementation
         * keeps.
         */
        void cancelSynData();

        void downloadData();

        void requestUserInfoFromNet(UserInfo userInfo);

        /**
         * The boolean type passes straight through to the model's updateUserInfoToDao, which takes
         * the same pair.
         */
        void updateUserInfo(UserInfo userInfo, boolean type);

        void requestUserAutoLogin();

        void onConnectWriteUIToDevice();

        void onConnectWriteToDevice();

        void onConnectFailDeal();

        void onBindRequestFail();

        /**
         * Only the success callback receives the BluetoothDevice. The write, fail and bind-fail
         * callbacks take no argument, so any device they act on has to be held by the
         * implementation.
         */
        void onConnectSuccessDeal(BluetoothDevice bluetoothDevice);
    }

    /**
     * Each callback has no payload, except that none of them carries failure details.
     */
    public interface IHPlusServiceView extends IView {
        void loginFail();
        void requestUserInfoSuccess();
        void requestUserInfoFail();
        void unregistFail();
    }
}
