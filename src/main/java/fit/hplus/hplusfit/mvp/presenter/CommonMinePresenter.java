/*
 * Drives the "mine" screen: it loads menu item lists from bundled JSON assets, refreshes the
 * current user, checks for firmware upgrades, and handles logout and account removal. Every
 * request is a Flowable passed through RxUtil.rxSchedulerHelper() and registered with
 * addCompositeDisposable, and many view callbacks are guarded by a mRootView null check. Logout
 * and account removal share a teardown order: reset stored login preferences, clear the greenDAO
 * session cache, post an unPair_device event with the current Bluetooth device, disconnect it,
 * then open the login screen. getInfoFile maps an item type to the asset name that getInfoList
 * expects.
 */
package fit.hplus.hplusfit.mvp.presenter;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.bluetooth.bean.DeviceInfoData;
import fit.hplus.bluetooth.bean.DeviceVersionBean;
import fit.hplus.bluetooth.util.DfuUtils;
import fit.hplus.bluetooth.util.HexUtil;
import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.base.BasePresenter;
import fit.hplus.hplusfit.bean.DeviceVersionServiceBean;
import fit.hplus.hplusfit.bean.MineInfo;
import fit.hplus.hplusfit.bean.daoBean.UserInfo;
import fit.hplus.hplusfit.common.CommonConstant;
import fit.hplus.hplusfit.common.MessageEvent;
import fit.hplus.hplusfit.common.UserManager;
import fit.hplus.hplusfit.mvp.Contract.CommonMineContract;
import fit.hplus.hplusfit.mvp.model.CommonMineModel;
import fit.hplus.hplusfit.mvp.view.activity.LoginActivity;
import fit.hplus.hplusfit.tool.DbUtils;
import fit.hplus.hplusfit.tool.FileIOUtils;
import fit.hplus.hplusfit.tool.FileUtils;
import fit.hplus.hplusfit.tool.LogUtil;
import fit.hplus.hplusfit.tool.NetWorkUtils;
import fit.hplus.hplusfit.tool.RxUtil;
import fit.hplus.hplusfit.tool.SPUtils;

import io.reactivex.Flowable;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonMinePresenter extends BasePresenter<CommonMineContract.ICommonMineModel,CommonMineContract.ICommonMineView>
    implements CommonMineContract.ICommonMinePresenter {


    public CommonMinePresenter(CommonMineContract.ICommonMineView iView) {
        super(iView);
    }

    @Override
    protected CommonMineContract.ICommonMineModel createModel() {
        return new CommonMineModel(mContext);
    }

    @Override
    public void getInfoList(Context context,String infoFile) {
        // The asset is read line by line and the lines are joined without separators, which is
        // enough for JSON. Gson then parses the text into a List<MineInfo> through a TypeToken,
        // because a plain class literal cannot carry the element type. A read or parse failure is
        // only logged, and the view gets no list.
        addCompositeDisposable(Flowable.just(infoFile)
                .map(file -> {
                    InputStream is = context.getResources().getAssets().open(file);

                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuffer builder = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null){
                        builder.append(line);
                    }
                    return (List<MineInfo>) new Gson().fromJson(builder.toString(),new TypeToken<List<MineInfo>>(){}.getType());
                })
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(resultList -> {
                    if(mRootView != null){
                        mRootView.addInfoList(resultList);
                    }
                },throwable -> {
                    LogUtil.e(getClass(),"info list error "+throwable.getMessage());
                }));
    }

    @Override
    public void saveNickName(String nickName,String password,int position) {
        if(mRootView != null){
            mRootView.showLoading();
        }
        addCompositeDisposable(mModel.getUserFromDao(nickName,password)
        .compose(RxUtil.rxSchedulerHelper())
        .doFinally(()->{
            if(mRootView != null){
                mRootView.hideLoading();
            }
        })
        .subscribe(userInfo -> {
            UserManager.get().setUserInfo(userInfo);
            if(mRootView != null){
                mRootView.saveUserNameSuccess(position);
            }
            EventBus.getDefault().post(new MessageEvent("update_user_name"));
        },throwable -> {

        }));
    }

    @Override
    public void getServiceFirmwareVersion() {
        String deviceInfoJson = (String) SPUtils.get(mContext,"deviceInfo","");
        // Without a stored deviceInfo JSON there is no product to match, so the check stops before
        // any loading indicator appears.
        if(TextUtils.isEmpty(deviceInfoJson)){
            return;
        }

        if(mRootView != null){
            mRootView.showLoading();
        }

        DeviceInfoData deviceInfoData = new Gson().fromJson(deviceInfoJson,DeviceInfoData.class);
        int productNumberInt = deviceInfoData.getProductNumber();
        // Example: product number 258 (0x0102) splits into high byte 0x01 and low byte 0x02 and
        // becomes a two-byte hex string. The function number keeps only its low eight bits as one
        // byte. Together they name the downloaded zip as product_function.zip.
        byte[] dataBuffer = new byte[2];
        dataBuffer[0] = (byte)(productNumberInt>>8);
        dataBuffer[1] = (byte)(productNumberInt);

        String productNumber = HexUtil.encodeHexStr(dataBuffer,false);

        dataBuffer = new byte[1];
        dataBuffer[0] = (byte)(deviceInfoData.getFunctionNumber());

        String functionNumber = HexUtil.encodeHexStr(dataBuffer,false);

        addCompositeDisposable(
                Flowable.zip(mModel.getFirmwareVersionFromNet(),mModel.getFirmwareDataFromNet(),((baseEntity, responseBody) -> {
                    // A null data payload makes the next line throw, and that error reaches
                    // onResponseNewDfuUpgrade.
                    DeviceVersionServiceBean deviceVersionBean = baseEntity.getData();

                    DeviceVersionBean versionBean = deviceVersionBean.getDirectoryListing();
                    // The expected hash comes from the server listing and stays empty when no
                    // listing is returned.
                    String localMd5 = "";
                    if(versionBean != null){
                        localMd5 = versionBean.getMd5();
                        LogUtil.e(getClass(),"local md5 = "+localMd5);
                    }

                    // The download is written into a dfu folder, named after the app package, on
                    // external storage; the folder is created first if it is absent.
                    File dfuFile = new File(Environment.getExternalStorageDirectory()+File.separator+mContext.getPackageName()+File.separator+"dfu");
                    FileUtils.createOrExistsDir(dfuFile);

                    File deviceVersionZip = new File(dfuFile,productNumber+"_"+functionNumber+".zip");

                    FileIOUtils.writeFileFromBytesByStream(deviceVersionZip,responseBody.bytes());

                    // The hash of the file just written is compared with the listing's hash, and
                    // filePath is set only when they match. A bean without filePath still reaches
                    // startDfuUpgrade.
                    String serviceMd5 = DfuUtils.md5(deviceVersionZip.getPath());
                    LogUtil.e(getClass(),"serviceMd5 = "+serviceMd5);
                    if(serviceMd5.equals(localMd5)){
                        deviceVersionBean.setFilePath(deviceVersionZip.getPath());
                    }

                    return deviceVersionBean;
                }))
                .compose(RxUtil.rxSchedulerHelper())
                .doFinally(()->{
                    if(mRootView != null){
                        mRootView.hideLoading();
                    }
                })
                .subscribe(deviceVersionServiceBean -> {
                    if(deviceVersionServiceBean != null && mRootView != null){
                        mRootView.startDfuUpgrade(deviceVersionServiceBean);
                    }

                },throwable -> {
                    // Every failure, including network errors and a missing payload, sends the
                    // view onResponseNewDfuUpgrade rather than an error message.
                    if(mRootView != null){
                        mRootView.onResponseNewDfuUpgrade();
                    }

                    LogUtil.e(getClass(),"firmware error = "+throwable.getMessage());

                })

        );
    }

    @Override
    public void logout() {
        if(mRootView != null){
            mRootView.showLoading();
        }
        addCompositeDisposable(
                mModel.logoutToService()
                        .compose(RxUtil.rxSchedulerHelper())
                        .doFinally(()->{
                            if(mRootView != null){
                                mRootView.hideLoading();
                            }
                        })
                        .subscribe(baseEntity -> {
                    // Success handling runs only while a view is attached. When mRootView is null,
                    // the server logout still happens, but no local credentials, flags or
                    // connection are cleared.
                    if(baseEntity.isSuccess()){
                        if(mRootView != null){

                            mRootView.showToast(mContext.getString(R.string.logout_success));
                            // The credentials, the token and the login, unbind and bind-request
                            // flags are reset one by one instead of clearing every preference, so
                            // other keys such as deviceInfo survive logout.
                            SPUtils.put(mContext,"userName","");
                            SPUtils.put(mContext,"userPassword","");
                            SPUtils.put(mContext,"userToken","");
                            SPUtils.put(mContext,"is_login",false);
                            SPUtils.put(mContext,"is_unbind",false);
                            SPUtils.put(mContext,"request_bind",false);

                            UserManager.get().removeUserInfo();

                            // DaoSession.clear() empties greenDAO's in-memory entity cache only;
                            // the stored rows stay in the database.
                            DbUtils.get().getDaoSession().clear();

                            // The device is read for the event before disConnectDevice runs, so
                            // listeners receive the device that was connected.
                            EventBus.getDefault().post(new MessageEvent("unPair_device", HPlusBleManager.get().getBluetoothDevice()));
                            HPlusBleManager.get().disConnectDevice();

                            LoginActivity.startLoginActivity(mContext);
                            // The view hears of success half a second after the login screen is
                            // started, and the current thread is blocked for that time.
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mRootView.logoutSuccess();

                        }
                    }else if(mRootView != null){
                        mRootView.showToast(mContext.getString(R.string.logout_fail));
                    }
                },throwable -> {
                    // A network failure only shows a toast and leaves the session and stored state
                    // untouched.
                    mRootView.showToast(mContext.getString(R.string.network_error));
                }));
    }

    @Override
    public void unregist() {
        String userName = (String) SPUtils.get(mContext,"userName","");
        String userPassword = (String) SPUtils.get(mContext,"userPassword","");
        boolean isLogin = (boolean) SPUtils.get(mContext,"is_login",false);
        //没有网络的情况，弹出网络错误提示，并中止继续向下执行
        if(!NetWorkUtils.isConnect(mContext)){

            Toast.makeText(mContext,mContext.getString(R.string.network_error),Toast.LENGTH_SHORT).show();
            return;
        }

        if(!isLogin){
            return;
        }


        if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPassword)){
            //本地没有用户名或密码，不执行注销
            return;

        }

        addCompositeDisposable(mModel.unregistToService(userName,userPassword)
        .compose(RxUtil.rxSchedulerHelper())
        .subscribe(baseEntity -> {
            // Status 200 means success, and 10080 marks a demo account that cannot be removed. Any
            // other status shows the generic failure toast.
            int status = baseEntity.getStatus();

            if(status == 200){

                // The in-memory user takes the returned token and the stored name and password,
                // and is set again before the unregist_success event is posted. The user table
                // itself is emptied further down.
                UserInfo userInfo = UserManager.get().getUserInfo();
                userInfo.setToken(baseEntity.getToken());
                userInfo.setUserName(userName);
                userInfo.setPassword(userPassword);

                UserManager.get().setUserInfo(userInfo);

                EventBus.getDefault().post(new MessageEvent("unregist_success",true));

                // After the session cache is cleared, each deleteAll empties one whole table. This
                // covers the summary data, the real-time readings, alarms, sport details,
                // ten-minute data and the user table.
                DbUtils.get().getDaoSession().clear();

                DbUtils.get().getDaoSession().getStepDataDao().deleteAll();
                DbUtils.get().getDaoSession().getSleepDataDao().deleteAll();
                DbUtils.get().getDaoSession().getHeartDataDao().deleteAll();
                DbUtils.get().getDaoSession().getThermometerDataDao().deleteAll();
                DbUtils.get().getDaoSession().getBloodDataDao().deleteAll();
                DbUtils.get().getDaoSession().getHrvDataDao().deleteAll();
                DbUtils.get().getDaoSession().getEcgDataDao().deleteAll();
                DbUtils.get().getDaoSession().getAlarmClockDataDao().deleteAll();
                DbUtils.get().getDaoSession().getSportDetailDataDao().deleteAll();


                DbUtils.get().getDaoSession().getRealBloodDataDao().deleteAll();
                DbUtils.get().getDaoSession().getRealHeartDataDao().deleteAll();
                DbUtils.get().getDaoSession().getRealThermometerDataDao().deleteAll();
                DbUtils.get().getDaoSession().getRealOxygenDataDao().deleteAll();

                DbUtils.get().getDaoSession().getUserInfoDao().deleteAll();

                DbUtils.get().getDaoSession().getTenMinuteDaoDataDao().deleteAll();


                // SPUtils.clear wipes every preference, so is_login is written again afterwards to
                // leave an explicit false.
                SPUtils.clear(mContext);

                EventBus.getDefault().post(new MessageEvent("unPair_device", HPlusBleManager.get().getBluetoothDevice()));
                HPlusBleManager.get().disConnectDevice();
                SPUtils.put(mContext,"is_login",false);
                LoginActivity.startLoginActivity(mContext);
                ((CommonMineContract.ICommonMineView)mRootView).unregistSuccess();

            }else if(status == 10080){
                ((CommonMineContract.ICommonMineView)mRootView).showToast("Demo account, do not remove!");
            }else{

                ((CommonMineContract.ICommonMineView)mRootView).showToast(mContext.getString(R.string.unregist_fail));
            }
        },throwable -> {

            // A request error also marks the user as logged out locally, although no data is
            // deleted.
            SPUtils.put(mContext,"is_login",false);
            ((CommonMineContract.ICommonMineView)mRootView).showToast(mContext.getString(R.string.unregist_fail));

        }));
    }

    /**
     * Sends the current UserManager user to the server. The outcome is only logged, so callers get
     * no feedback.
     */
    @Override
    public void updateUserInfoToNet() {
        addCompositeDisposable(mModel.updateUserInfoFromNet(UserManager.get().getUserInfo())
        .compose(RxUtil.rxSchedulerHelper())
        .subscribe(bean -> {
            LogUtil.e(getClass(),"update userInfo success");
        },throwable -> {
            LogUtil.e(getClass(),"update userInfo error "+throwable.getMessage());
        }));

    }



    @Override
    public String getInfoFile(int itemType) {
        if (itemType == CommonConstant.TYPE_MINE_INFO) {//个人信息
            return "simple_mine_info.json";
        } else if (itemType == CommonConstant.TYPE_MINE_STATUS) {//我的状态
            return "simple_mine_status.json";
        } else if (itemType == CommonConstant.TYPE_MINE_DEVICE) {//设备状态
            return "simple_mine_device.json";
        }else if(itemType == CommonConstant.TYPE_MINE_SETTING){//setting
            return "simple_mine_setting.json";
        }else if(itemType == CommonConstant.TYPE_MINE_GOAL){//计步设置
            return "simple_mine_goal.json";
        }else if(itemType == CommonConstant.TYPE_MINE_ALARM_CLOCK_SET){//闹钟
            return "simple_mine_clock.json";
        }else if(itemType == CommonConstant.TYPE_MINE_UNIT_SETTING){//计量单位
            return "simple_mine_unit_setting.json";
        }else if(itemType == CommonConstant.TYPE_MINE_SEDENTARY_REMINDER){//久坐提醒
            return "simple_mine_sedentary_reminder.json";
        }else if(itemType == CommonConstant.TYPE_MINE_MORE){//更多设置
            return "simple_mine_more.json";
        }

        return "";
    }
}
