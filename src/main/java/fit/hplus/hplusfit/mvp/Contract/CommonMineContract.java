/*
 * Declares the view, presenter and model roles of a screen that lists MineInfo entries and offers
 * account actions. The presenter handles the info list, the firmware version, nickname changes,
 * logout and unregistration. The model returns network and stored data as RxJava Flowables.
 * getFirmwareVersionFromNet wraps a DeviceVersionServiceBean in BaseEntity, the same type that the
 * view's startDfuUpgrade takes.
 */
package fit.hplus.hplusfit.mvp.Contract;

import android.content.Context;

import fit.hplus.hplusfit.base.IModel;
import fit.hplus.hplusfit.base.IPresenter;
import fit.hplus.hplusfit.base.IView;
import fit.hplus.hplusfit.bean.DeviceVersionServiceBean;
import fit.hplus.hplusfit.bean.MineInfo;
import fit.hplus.hplusfit.bean.daoBean.UserInfo;
import fit.hplus.hplusfit.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.ResponseBody;

public class CommonMineContract {
    public interface ICommonMineView extends IView {
        void addInfoList(List<MineInfo> mineInfoList);
        void openNotification(MineInfo mineInfo,boolean open);
        void updateSedentaryOpen(boolean open);
        void updateAlarmClockOpen(boolean open);
        void onResponseNewDfuUpgrade();
        void startDfuUpgrade(DeviceVersionServiceBean deviceVersionServiceBean);
        void saveUserNameSuccess(int resultNickName);
        void logoutSuccess();
        void unregistSuccess();
    }

    public interface ICommonMinePresenter extends IPresenter {
        void getInfoList(Context context, String isQuery);
        String getInfoFile(int infoType);
        void getServiceFirmwareVersion();
        void saveNickName(String nickName, String userId, int type);
        void updateUserInfoToNet();
        void logout();
        void unregist();
    }

    public interface ICommonMineModel extends IModel {
        Flowable<BaseEntity<DeviceVersionServiceBean>> getFirmwareVersionFromNet();
        /**
         * Emits the raw ResponseBody, so reading and storing the firmware bytes is left to the
         * subscriber.
         */
        Flowable<ResponseBody> getFirmwareDataFromNet();
        Flowable<UserInfo> getUserFromDao(String account,String id);
        Flowable<BaseEntity> updateUserInfoFromNet(UserInfo mUserInfo);
        Flowable<BaseEntity> logoutToService();
        /**
         * Takes account and token explicitly, unlike logoutToService, which takes no arguments.
         */
        Flowable<BaseEntity> unregistToService(String account, String token);
    }
}
