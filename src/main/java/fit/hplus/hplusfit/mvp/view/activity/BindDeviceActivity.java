/*
 * Lists nearby Bluetooth devices so the user can pick one and bind to it, then moves on to the
 * main screen once the device is ready. initData builds the list and starts a chain of checks: GPS
 * is checked first, then Bluetooth, then location permissions, and only then does scanning start.
 * Two routes re-enter the chain: onActivityResult after the system Bluetooth or location screens,
 * and the scan-again button. onScanner appends each new device to mList, and an item tap starts a
 * connection. HPlusBleManager's scan and connection callbacks end it with either a toast or
 * navigation.
 */
package fit.hplus.hplusfit.mvp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.bluetooth.bean.DeviceInfoData;
import fit.hplus.bluetooth.callback.HPlusFitBluetoothListener;
import fit.hplus.bluetooth.scanner.ScannerListener;
import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.adapter.BindDeviceAdapter;
import fit.hplus.hplusfit.base.BaseBluetoothDataActivity;
import fit.hplus.hplusfit.mvp.Contract.BindDeviceContract;
import fit.hplus.hplusfit.mvp.presenter.BindDevicePresenter;
import fit.hplus.hplusfit.tool.GpsUtil;
import fit.hplus.hplusfit.tool.ImageLoadUtil;
import fit.hplus.hplusfit.tool.LogUtil;
import fit.hplus.hplusfit.tool.SPUtils;
import fit.hplus.hplusfit.widgets.AlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BindDeviceActivity extends BaseBluetoothDataActivity<BindDeviceContract.IBindDevicePresenter>
        implements BindDeviceContract.IBindDeviceView, ScannerListener, HPlusFitBluetoothListener {
    /**
     * Request codes passed to startActivityForResult; onActivityResult matches on them to tell the
     * Bluetooth-enable screen from the location settings screen.
     */
    private static final int REQUEST_ENABLE_BT = 1001;
    private static final int REQUEST_ENABLE_GPS = 1002;
    private RecyclerView mRecyclerView;
    private BindDeviceAdapter mAdapter;
    /**
     * Devices shown in the list, in scan order. The adapter holds this same list, so each change
     * here must be followed by a notify call, and item clicks index into it by adapter position.
     */
    private List<BluetoothDevice> mList = new ArrayList<>();
    /**
     * Filled once in initData with the devices already bonded to the phone.
     */
    private List<BluetoothDevice> mBindDeviceList = new ArrayList<>();
    private TextView scanTv;
    private TextView noBindTv;
    private ImageView scanIv;


    public static void startBindDeviceActivity(Context context){
        Intent intent = new Intent(context,BindDeviceActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        mRecyclerView=findViewById(R.id.bind_device_recyclerView);
        scanTv=findViewById(R.id.bind_device_scan_again);
        noBindTv=findViewById(R.id.bind_device_not_yet);
        scanIv=findViewById(R.id.bind_device_scan_iv);
        noBindTv.setOnClickListener(this);
        scanTv.setOnClickListener(this);
        // Both listeners are removed again in onDestroy, where scanning is also stopped.
        HPlusBleManager.get().getScannerController().addScanListener(this);
        HPlusBleManager.get().registerBluetoothListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mAdapter = new BindDeviceAdapter(mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> deviceSet = adapter.getBondedDevices();
        if (deviceSet!=null&&deviceSet.size()>0){
            mBindDeviceList.addAll(deviceSet);
        }
        // Tapping a row shows the loading indicator and connects to that device. The indicator is
        // cleared by onDisConnect, connectFail or onDeviceNoSupport, while onDeviceReady leaves
        // the screen.
        mAdapter.setOnItemClickListener((adapter1, view, position) -> {
            showLoading();
            HPlusBleManager.get().connectDevice(mList.get(position));
        });
        // Starts the GPS, then Bluetooth, then permission chain that ends in scanning.
        checkGpsLocation();
    }

    @Override
    protected BindDeviceContract.IBindDevicePresenter createPresenter() {
        return new BindDevicePresenter(this);
    }

    @Override
    public void onClickView(View view) {
        super.onClickView(view);
        if (view.getId()==R.id.bind_device_scan_again){
            // True makes requestBluetooth restart the scan from an empty list instead of starting
            // a first scan.
            requestBluetooth(true);
        }else if (view.getId()==R.id.bind_device_not_yet){
            goToMain();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HPlusBleManager.get().getScannerController().stopScan();
        HPlusBleManager.get().getScannerController().removeScanListener(this);
        HPlusBleManager.get().unregisterBluetoothListener(this);
    }

    @Override
    public void onScanner(BluetoothDevice device) {
        // A device counts as already listed only when both its address and name are non-empty and
        // equal to an entry's. A device with an empty name or address never matches, so each
        // report of it is appended.
        boolean isRepeat = false;
        for (BluetoothDevice bluetoothDevice : mList) {
            if (device!=null&&bluetoothDevice!=null&&!TextUtils.isEmpty(bluetoothDevice.getAddress())&&!TextUtils.isEmpty(device.getAddress())&&!TextUtils.isEmpty(bluetoothDevice.getName())&&!TextUtils.isEmpty(device.getName())){
                if (bluetoothDevice.getAddress().equals(device.getAddress())&&bluetoothDevice.getName().equals(device.getName())) {
                    isRepeat = true;
                    break;
                }
            }
        }
        // The size taken before add is the new row's position. For example, with 3 entries the
        // device lands at index 3, and only that row is inserted.
        if (!isRepeat){
            int size = mList.size();
            mList.add(device);
            mAdapter.notifyItemInserted(size);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_device;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Bluetooth flow resumes only if the user accepted enabling it. Returning from
        // location settings always re-runs the GPS check, which shows the dialog again if location
        // is still off.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK){
          requestBluetooth(false);
        }else if (requestCode==REQUEST_ENABLE_GPS){
            checkGpsLocation();
        }
    }

    private void checkGpsLocation(){
        // With location on, continue to the Bluetooth step. Otherwise the dialog sends the user to
        // system location settings, and cancelling leaves scanning not started.
        if (GpsUtil.isOpen(this)){
            requestBluetooth(false);
        }else {
            new AlertDialog(this).builder()
                    .setTitle(getString(R.string.string_tip))
                    .setMsg(getString(R.string.please_open_Gps))
                    .setPositiveButton(getString(R.string.sure), v -> {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent,REQUEST_ENABLE_GPS);
                    })
                    .setNegativeButton(getString(R.string.cancel), v -> {
                    }).show();
        }
    }

    private void requestBluetooth(boolean isRestart){
        if (HPlusBleManager.get().isBleEnabled()){
            // A rescan stops the running scan and empties the list before starting again, so rows
            // from the earlier scan disappear. This path does not request permissions or start the
            // search animation.
            if (isRestart){
                HPlusBleManager.get().getScannerController().stopScan();
                mList.clear();
                mAdapter.notifyDataSetChanged();
                HPlusBleManager.get().getScannerController().startScan();
            }else {
                requestStartScan();
            }
        }else {
            // Bluetooth is off: the dialog asks the system to enable it, and the answer returns
            // through onActivityResult with REQUEST_ENABLE_BT.
            new AlertDialog(this).builder()
                    .setTitle(getString(R.string.string_tip))
                    .setMsg(getString(R.string.please_open_bluetooth))
                    .setPositiveButton(getString(R.string.sure), v -> {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    })
                    .setNegativeButton(getString(R.string.cancel), v -> {
                    }).show();
        }
    }

    private void goToMain(){
        MainActivity.startMainActivity(getViewContext(),true);
        // Finishing removes this screen from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

    private void requestStartScan(){
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(aBoolean -> {
                    if (!aBoolean){
                        return;
                    }
                    HPlusBleManager.get().getScannerController().startScan();
                    // The animated search image is shown only once scanning has actually started.
                    ImageLoadUtil.getInstance(mContext).loadImageGif(R.mipmap.binding_search,scanIv);
                },throwable -> {
                });
    }

    @Override
    public void onBonded(BluetoothDevice device) {

    }

    @Override
    public void onBondingFailed(BluetoothDevice device) {

    }

    @Override
    public void onConnectSuccess(BluetoothDevice device) {

    }

    @Override
    public void onConnecting(BluetoothDevice device) {

    }

    @Override
    public void onDataUIWrite(String uuid) {

    }

    @Override
    public void onDataWrite(String uuid) {

    }

    @Override
    public void onDeviceNoSupport(BluetoothDevice device) {
        hideLoading();
    }

    @Override
    public void onDeviceReady(BluetoothDevice device) {
        LogUtil.e(getClass(), "onDeviceReady");
        showToast(getString(R.string.bind_success));
        // Saves the is_unbind flag as true through SPUtils before leaving the screen.
        SPUtils.put(mContext, "is_unbind", true);
        //绑定成功 跳转到首页
        goToMain();
    }

    @Override
    public void onDisConnect(BluetoothDevice device) {
        // A dropped connection during binding is reported as a connection failure, and clearing
        // the loading indicator lets the user pick another device.
        showToast(getString(R.string.connect_fail));
        hideLoading();
    }

    @Override
    public void onDisConnecting(BluetoothDevice device) {

    }

    @Override
    public void onScanFail() {

    }

    @Override
    public void onServicesDiscovered(BluetoothDevice device) {

    }

    @Override
    public void connectFail(BluetoothDevice device) {
        showToast(getString(R.string.connect_fail));
        hideLoading();
    }

    @Override
    public void onDeviceInfo(DeviceInfoData deviceInfoData) {
        super.onDeviceInfo(deviceInfoData);
    }
}
