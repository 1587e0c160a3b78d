/*
 * Connects account and device actions to the server API and the local database: logout,
 * unregistering, nickname changes, firmware info and firmware files. The user name comes from
 * shared preferences, the token from UserManager's current user, and the device identity from
 * device info JSON saved in preferences. A nickname change chains a database read, a network
 * update and a conditional database write inside one Flowable. The local write happens only after
 * the server accepts the change.
 */
package fit.hplus.hplusfit.mvp.model;

import android.content.Context;

import com.google.gson.Gson;

import fit.hplus.bluetooth.bean.DeviceInfoData;
import fit.hplus.bluetooth.util.HexUtil;
import fit.hplus.hplusfit.base.BaseModel;
import fit.hplus.hplusfit.bean.DeviceVersionServiceBean;
import fit.hplus.hplusfit.bean.daoBean.UserInfo;
import fit.hplus.hplusfit.common.UserManager;
import fit.hplus.hplusfit.db.UserInfoDao;
import fit.hplus.hplusfit.http.BaseEntity;
import fit.hplus.hplusfit.mvp.Contract.CommonMineContract;
import fit.hplus.hplusfit.tool.SPUtils;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.ResponseBody;

public class CommonMineModel extends BaseModel implements CommonMineContract.ICommonMineModel{

    public CommonMineModel(Context mContext) {
        super(mContext);
    }

    @Override
    public Flowable<BaseEntity> logoutToService() {
        // The logged-in user's name is read from preferences under "userName" and is the only
        // logout argument.
        String userName = (String) SPUtils.get(mContext, "userName", "");
        return getApi().logout(userName);
    }

    @Override
    public Flowable<BaseEntity> unregistToService(String userName, String pwd) {
        return getApi().unregist(userName,pwd);
    }

    @Override
    public Flowable<UserInfo> getUserFromDao(String oldNickname, String nickname) {
        // retUser is the one object the whole chain mutates. flatMap's u is the same instance, so
        // the map step sees the copied fields and the new nickname.
        UserInfo retUser = new UserInfo();
        retUser.init();
        return Flowable.just(retUser)
                .flatMap(u -> {
                    // Runs when the Flowable is subscribed, not when the method is called. It
                    // looks up the stored record of UserManager's current user.
                    List<UserInfo> users = getDB().getUserInfoDao()
                                            .queryBuilder()
                                            .where(UserInfoDao.Properties.Username.eq(UserManager.get().getUserInfo().getUserName()))
                                            .build().forCurrentThread().list();
                    if(users!=null && users.size() > 0){
                        // Only the first match is copied; if none is stored, u keeps the defaults
                        // set by init.
                        u.covert(users.get(0));
                    }
                    u.setNickname(nickname);
                    return updateUserInfoFromNet(u);
                }).map(entity -> {
                    // Status 200 means the server accepted the change, and only then is the record
                    // saved with its row id set back. Otherwise the nickname is reset to
                    // oldNickname and nothing is written.
                    if(entity.getStatus()==200){
                        long id = getDB().getUserInfoDao().insertOrReplace(retUser);
                        retUser.setId(id);
                    }else{
                        retUser.setNickname(oldNickname);
                    }
                    return retUser;
                });
    }

    @Override
    public Flowable<BaseEntity<DeviceVersionServiceBean>> getFirmwareVersionFromNet() {
        String userName = (String) SPUtils.get(mContext, "userName", "");
        String token = UserManager.get().getUserInfo().getToken();
        String deviceInfo = (String) SPUtils.get(mContext, "deviceInfo", "");
        // Parses the saved device info JSON to get the product and function numbers sent with the
        // firmware request.
        DeviceInfoData deviceInfoData = new Gson().fromJson(deviceInfo, DeviceInfoData.class);
        int productNumer = deviceInfoData.getProductNumber();
        // Splits the product number into its high and low bytes; for example, 258 gives 0x01 then
        // 0x02. The casts keep only the low 16 bits.
        byte[] productNumerByte = new byte[]{
                (byte) (productNumer >> 8),
                (byte) (productNumer & 0xFF),
        };
        // The function number is sent as a single byte, so only its low 8 bits survive the cast.
        byte[] funBytes = new byte[]{
                (byte) deviceInfoData.getFunctionNumber(),
        };

        // Both numbers reach the server as hex text of those bytes, alongside the user name and
        // token.
        return getApi().getFirmwareInfo(userName,
                HexUtil.encodeHexStr(productNumerByte, false),
                HexUtil.encodeHexStr(funBytes, false), token);
    }

    @Override
    public Flowable<ResponseBody> getFirmwareDataFromNet() {
        String userName = (String) SPUtils.get(mContext, "userName", "");
        String token = UserManager.get().getUserInfo().getToken();
        String deviceInfo = (String) SPUtils.get(mContext, "deviceInfo", "");
        DeviceInfoData deviceInfoData = new Gson().fromJson(deviceInfo, DeviceInfoData.class);
        int productNumer = deviceInfoData.getProductNumber();
        byte[] productNumerByte = new byte[]{
                (byte) (productNumer >> 8),
                (byte) (productNumer & 0xFF),
        };
        byte[] funBytes = new byte[]{
                (byte) deviceInfoData.getFunctionNumber(),
        };

        // Uses the same parameters as getFirmwareVersionFromNet but returns the raw response body
        // instead of a parsed entity.
        return getApi().getFirmwareData(userName,
                HexUtil.encodeHexStr(productNumerByte, false),
                HexUtil.encodeHexStr(funBytes, false), token);
    }

    @Override
    public Flowable<BaseEntity> updateUserInfoFromNet(UserInfo userInfo) {
        // The gender boolean is sent as the string "True" or "False". The other fields, including
        // the token, pass straight from the record.
        return getApi().updateUserInfo(userInfo.getUserName(),
                                            userInfo.getWeight(),
                                            userInfo.getHeight(),
                                        userInfo.getGender()?"True":"False",
                                            userInfo.getBirthyear(),
                                            userInfo.getToken(),
                                            userInfo.getNickname());
    }
}
