/*
 * Fetches the watch-face catalogue and one chosen face's layout and resource lists for the
 * connected band, and hands them to the dial view. Both requests need a live Bluetooth connection
 * and the stored deviceInfo JSON. The product and function numbers from that JSON are hex-encoded
 * into each query. getDialData builds the list the view shows, made of DialData entries.
 * requestDialIndex is later called with one of those entries and its index, fills that same object
 * with push lists and returns it through onResponseClickDialData.
 */
package fit.hplus.hplusfit.mvp.presenter;

import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;

import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.bluetooth.bean.DeviceInfoData;
import fit.hplus.bluetooth.util.HexUtil;
import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.base.BasePresenter;
import fit.hplus.hplusfit.bean.DialData;
import fit.hplus.hplusfit.bean.DialDetailInfo;
import fit.hplus.hplusfit.bean.DialInfo;
import fit.hplus.hplusfit.common.UserManager;
import fit.hplus.hplusfit.http.BaseEntity;
import fit.hplus.hplusfit.mvp.Contract.DialContract;
import fit.hplus.hplusfit.mvp.model.DialModel;
import fit.hplus.hplusfit.tool.LogUtil;
import fit.hplus.hplusfit.tool.RxUtil;
import fit.hplus.hplusfit.tool.SPUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 表盘设置管理
 */

public class DialPresenter extends BasePresenter<DialContract.IDialModel,DialContract.IDialView>implements DialContract.IDialPresenter{
    public DialPresenter(DialContract.IDialView rootView) {
        super(rootView);
    }

    @Override
    protected DialContract.IDialModel createModel() {
        return new DialModel(mContext);
    }

    /**
     * 从服务器获取表盘数据
     */
    @Override
    public void getDialData() {
        // Without a connection the view is told the list is empty as well as shown a toast, so it
        // can leave any waiting state; no request is made.
        if (!HPlusBleManager.get().isConnected()){
            if (mRootView != null){
                mRootView.onResponseEmpty();
                mRootView.showToast(mContext.getString(R.string.bluetooth_is_not_connected));
            }
            return;
        }

        // deviceInfo is JSON stored under this key; an empty or absent value ends the call with
        // onResponseEmpty before any parsing is attempted.
        String deviceInfo = (String) SPUtils.get(mContext, "deviceInfo", "");
        String userName = UserManager.get().getUserInfo().getUserName();
        String token = UserManager.get().getUserInfo().getToken();
        if (TextUtils.isEmpty(deviceInfo)){
            if (mRootView != null){
                mRootView.onResponseEmpty();
            }
            return;
        }
        String dial_path = Environment.getExternalStorageDirectory() + File.separator + mContext.getPackageName() + File.separator + "dial";
        DeviceInfoData deviceInfoData = new Gson().fromJson(deviceInfo,DeviceInfoData.class);
        int productNumber = deviceInfoData.getProductNumber();
        int functionNumber = deviceInfoData.getFunctionNumber();
        // The product number is sent as two bytes, high byte first, then hex-encoded, so only its
        // low 16 bits survive: 4660 (0x1234) becomes the bytes 0x12 and 0x34.
        byte[] productBytes = new byte[2];
        productBytes[0] = (byte) (productNumber>>8);
        productBytes[1] = (byte) (productNumber&0xff);
        String productStr = HexUtil.encodeHexStr(productBytes,false);
        // The byte cast keeps only the low 8 bits of the function number: 300 (0x12C) is sent as
        // the single byte 0x2C.
        byte[] functionByte = new byte[1];
        functionByte[0] = (byte) functionNumber;
        String functionStr = HexUtil.encodeHexStr(functionByte,false);
        addCompositeDisposable(mModel.getDialFromService(userName,productStr,functionStr,token)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<BaseEntity<DialInfo>>() {
                    @Override
                    public void accept(BaseEntity<DialInfo> baseEntity) {
                        // Only status 200 with at least one ui file produces a list. Any other
                        // status, a null body or an empty file list all end in onResponseEmpty.
                        if (baseEntity.getStatus() == 200 ){
                            DialInfo dialInfo = baseEntity.getData();
                            if (dialInfo == null || dialInfo.getUi_files() == null || dialInfo.getUi_files().size() <= 0){
                                if (mRootView != null){
                                    mRootView.onResponseEmpty();
                                }
                                LogUtil.e(getClass(),"dialInfoBaseEntity = "+baseEntity.toString());
                                return;
                            }
                            List<DialDetailInfo> list = dialInfo.getUi_files();
                            List<DialData> dialDataList = new ArrayList<>(list.size());
                            List<DialData> hourList = new ArrayList<>();
                            List<DialData> secondList = new ArrayList<>();
                            // Each ui file is sorted by type: 0 goes into hourList, 1 into
                            // secondList, and any other type is dropped. Position is i+1, the
                            // 1-based index in the server list taken before filtering, so it stays
                            // tied to the server's numbering. With types [1, 0], the type-0 entry
                            // gets position 2.
                            for ( int i =0; i< list.size();i++){
                                DialDetailInfo dialDetails = list.get(i);
                                if (dialDetails.getType() == 0){
                                    DialData dialData = new DialData(false,0);
                                    dialData.setProduceNumber(dialInfo.getProduct_name());
                                    dialData.setEffec_path(dialInfo.getEffec_path());
                                    dialData.setPosition(i+1);
                                    dialData.setRes_file(dialDetails.getRes_file());
                                    dialData.setEffect_file(dialDetails.getEffect_file());
                                    dialData.setLayout_file(dialDetails.getLayout_file());
                                    hourList.add(dialData);
                                }else if ( dialDetails.getType() == 1){
                                    DialData dialData = new DialData(false,1);
                                    dialData.setProduceNumber(dialInfo.getProduct_name());
                                    dialData.setEffec_path(dialInfo.getEffec_path());
                                    dialData.setPosition(i+1);
                                    dialData.setRes_file(dialDetails.getRes_file());
                                    dialData.setEffect_file(dialDetails.getEffect_file());
                                    dialData.setLayout_file(dialDetails.getLayout_file());
                                    secondList.add(dialData);
                                }
                            }
                            // Each non-empty group is preceded by a header entry built with true
                            // and the group's type. Types [1, 0, 0] yield header 0, positions 2
                            // and 3, then header 1 and position 1. A group with no entries gets no
                            // header.
                            if (hourList.size() >0){
                                DialData dialData = new DialData(true,0);
                                dialDataList.add(dialData);
                                dialDataList.addAll(hourList);
                            }
                            if (secondList.size() >0){
                                DialData dialData = new DialData(true,1);
                                dialDataList.add(dialData);
                                dialDataList.addAll(secondList);
                            }
                            mRootView.onResponseDialDataList(dialDataList);
                        }else {
                            if (mRootView != null){
                                mRootView.onResponseEmpty();
                            }
                        }
                        // Runs for every response that reaches this point, both the 200 path and
                        // other statuses.
                        LogUtil.e(getClass(),"dialInfoBaseEntity = "+baseEntity.toString());
                    }
                }, throwable -> {
                    if (mRootView != null){
                        mRootView.onResponseEmpty();
                    }
                    LogUtil.e(getClass(),"throwable = "+throwable.getMessage());
                }));
    }

    /**
     * 请求表盘索引数据
     * @param index
     */
    @Override
    public void requestDialIndex(int index, DialData dialData) {
        // Unlike getDialData, a missing connection only shows a toast. It returns before
        // showLoading, so there is no loading indicator left to hide.
        if (!HPlusBleManager.get().isConnected()){
            if (mRootView != null){
                mRootView.showToast(mContext.getString(R.string.bluetooth_is_not_connected));
            }
            return;
        }
        if (mRootView != null){
            mRootView.showLoading();
        }
        String deviceInfo = (String) SPUtils.get(mContext, "deviceInfo", "");
        String userName = UserManager.get().getUserInfo().getUserName();
        String token = UserManager.get().getUserInfo().getToken();
        // Loading is already showing and the doFinally below is not attached yet, so this early
        // exit must hide it itself.
        if (TextUtils.isEmpty(deviceInfo)){
            if (mRootView != null){
                mRootView.hideLoading();
            }
            return;
        }
        DeviceInfoData deviceInfoData = new Gson().fromJson(deviceInfo,DeviceInfoData.class);
        int productNumber = deviceInfoData.getProductNumber();
        int functionNumber = deviceInfoData.getFunctionNumber();
        byte[] productBytes = new byte[2];
        productBytes[0] = (byte) (productNumber>>8);
        productBytes[1] = (byte) (productNumber&0xff);
        String productStr = HexUtil.encodeHexStr(productBytes,false);
        byte[] functionByte = new byte[1];
        functionByte[0] = (byte) functionNumber;
        String functionStr = HexUtil.encodeHexStr(functionByte,false);
        // The dial index is zero-padded to at least two digits for the request: 3 becomes "03", 12
        // stays "12" and 123 stays "123".
        addCompositeDisposable(((DialContract.IDialModel)mModel).getDialIndexDataFromService(userName,productStr,functionStr,String.format(Locale.getDefault(),"%02d",index),token)
                .compose(RxUtil.rxSchedulerHelper())
                .doFinally(()->{
                    if (mRootView != null){
                        mRootView.hideLoading();
                    }
                })
                .subscribe(listBaseEntity -> {
                    // The passed DialData is filled in place and handed back only when the status
                    // is 200 and data, layout and res are all present. In every other case, errors
                    // included, the view gets no callback beyond hideLoading.
                    if (listBaseEntity.getStatus() == 200 ){
                        if (listBaseEntity.getData() != null && listBaseEntity.getData().getLayout() != null && listBaseEntity.getData().getRes() != null){
                            dialData.setPushLayoutList(listBaseEntity.getData().getLayout());
                            dialData.setPushResList(listBaseEntity.getData().getRes());
                            if (mRootView != null){
                                mRootView.onResponseClickDialData(dialData);
                            }
                        }
                    }
                }, throwable -> {}));
    }
}
