/*
 * Lists watch dials in a three-column grid with section headers and pushes the chosen dial to the
 * connected device over Bluetooth. The presenter loads the list at start, after device info
 * arrives, or on retry. It returns the result through onResponseDialDataList or onResponseEmpty.
 * Tapping a dial asks for confirmation, checks that no sync is running and that the stored battery
 * is above 50, and then asks the presenter for a dial index. The view callback
 * onResponseClickDialData starts the push, with this fragment as the callback, and opens a
 * progress dialog. That dialog closes on success, on failure or on disconnect.
 */
package fit.hplus.hplusfit.mvp.view.fragment;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;

import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.bluetooth.bean.DeviceInfoData;
import fit.hplus.bluetooth.dial.DialFileCallback;
import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.adapter.DialAdapter;
import fit.hplus.hplusfit.adapter.GridSectionAverageGapItemDecoration;
import fit.hplus.hplusfit.base.BaseBluetoothDataFragment;
import fit.hplus.hplusfit.bean.DialData;
import fit.hplus.hplusfit.mvp.Contract.DialContract;
import fit.hplus.hplusfit.mvp.presenter.DialPresenter;
import fit.hplus.hplusfit.tool.LogUtil;
import fit.hplus.hplusfit.tool.SPUtils;
import fit.hplus.hplusfit.widgets.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 表盘
 */

public class DialFragment extends BaseBluetoothDataFragment<DialContract.IDialPresenter> implements DialContract.IDialView, BaseQuickAdapter.OnItemClickListener, DialFileCallback {

    private RecyclerView mRecyclerView;
    private DialAdapter mAdapter;

    /**
     * Passed to the adapter when it is built, and refilled in onResponseDialDataList; header rows
     * sit in it beside dial rows, so click positions index it directly.
     */
    private List<DialData> mDialList;
    /**
     * Highest progress shown during the current push; lower or repeated values are ignored, and it
     * resets to 0 when a showing dialog is hidden.
     */
    private int mCurrentProgress;
    private ProgressDialog mProgressDialog;

    public static DialFragment newInstance() {
        DialFragment fragment = new DialFragment();
        return fragment;
    }

    @Override
    public void notInternetPermission() {

    }

    @Override
    public void notFileWritePermission() {

    }

    @Override
    protected void initPrepare() {
        LogUtil.d(DialFragment.class, "initPrepare");
    }

    @Override
    protected void onInvisible() {
        LogUtil.d(DialFragment.class, "onInvisible");
    }

    @Override
    protected void initData() {
        LogUtil.d(DialFragment.class, "initData");
        // The loading view shows while the list is empty and stays until the presenter answers.
        mAdapter.setEmptyView(mLoadingView);
        if (null != mPresenter) {
            mPresenter.getDialData();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        LogUtil.e(DialFragment.class, "initView");
        mRecyclerView = mView.findViewById(R.id.recyclerView);
        mDialList = new ArrayList<>();
        mAdapter = new DialAdapter(R.layout.adapter_item_dial_detail,
                R.layout.adapter_item_dial_title, mDialList, getContext());
        mAdapter.setEmptyView(mLoadingView);
        mAdapter.setOnItemClickListener(this);
        // Three dials per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.addItemDecoration(new GridSectionAverageGapItemDecoration(
                10,
                10,
                10,
                10));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.e(DialFragment.class, "onDestroyView");
    }

    @Override
    protected DialContract.IDialPresenter createPresenter() {
        return new DialPresenter(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_dial;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(R.color.color_write).fitsSystemWindows(true).init();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        AlertDialog alertDialog = new AlertDialog(getActivity()).builder();
        alertDialog.setTitle(getString(R.string.string_tip));
        alertDialog.setMsg(getString(R.string.change_biaopan));
        alertDialog.setNegativeButton(getString(R.string.cancel), v -> alertDialog.dismiss())
                .setPositiveButton(getString(R.string.sure), v -> {
                    alertDialog.dismiss();
                    try {
                        // A data sync that is still running blocks the push.
                        if (HPlusBleManager.get().getSynData()) {
                            Toast.makeText(mContext, getString(R.string.bluetooth_is_syn_data_ing), Toast.LENGTH_SHORT).show();
                        } else {
                            // The battery level is read from stored preferences with a default of
                            // 0, so an unknown level refuses the push; 50 is refused and 51 goes
                            // on.
                            int battery = (int) SPUtils.get(mContext, "deviceBattery", 0);
                            if (battery <= 50) {
                                Toast.makeText(mContext, getString(R.string.string_low_battery_to_upgrade_firmware), Toast.LENGTH_SHORT).show();
                            } else {
                                // The list can change while the dialog is open (for example, it is
                                // cleared on unbind), so the position is checked again here.
                                if (position < mDialList.size()) {
                                    DialData dialData = mDialList.get(position);
                                    if (null != dialData && !dialData.isHeader) {
                                        // 请求表盘序号挂载在表盘位置
                                        if (null != mPresenter) {
                                            mPresenter.requestDialIndex(dialData.getPosition(), dialData);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in these checks is only printed; the dialog has already
                        // been dismissed.
                        e.printStackTrace();
                    }
                }).show();
    }

    @Override
    public void onResponseDeviceInfo(DeviceInfoData data) {
        super.onResponseDeviceInfo(data);
        LogUtil.d(getClass().getSimpleName(), "onResponseDeviceInfo");
        // The dial list is fetched again each time device info arrives.
        if (null != mPresenter) {
            mPresenter.getDialData();
        }
    }

    @Override
    public void onResponseDialDataList(List<DialData> data) {
        if (null != mAdapter) {
            // The old size is taken before clearing so that the removal notice covers the rows
            // that were shown; for example, 6 old and 9 new rows remove positions 0 to 5 and then
            // mark positions 0 to 9 as changed.
            int position = mDialList.size();
            mDialList.clear();
            mAdapter.notifyItemRangeRemoved(0, position);
            mDialList.addAll(data);
            mAdapter.notifyItemRangeChanged(0, data.size() + 1);
        }
    }

    @Override
    public void onResponseClickDialData(DialData item) {
        // Sends the layout and resource lists of the chosen item; progress and the outcome come
        // back through the DialFileCallback methods below.
        HPlusBleManager.get().getDialController().pushDial(item.getPushLayoutList(), item.getPushResList(), this);
        // Opened after the push starts; a new dialog is created for every push.
        showDialLoadingDialog();
    }

    @Override
    protected void onRequestAgain() {
        super.onRequestAgain();
        if (null != mAdapter) {
            mAdapter.setEmptyView(mLoadingView);
        }
        if (null != mPresenter) {
            mPresenter.getDialData();
        }
    }

    @Override
    public void onResponseEmpty() {
        LogUtil.d(getClass().getSimpleName(), "onResponseEmpty");
        // Replaces the loading view; onRequestAgain puts the loading view back before it retries.
        mAdapter.setEmptyView(noDataEmptyView);
    }

    /**
     * 换表盘提示对话框
     */
    private void showUnbindDialog() {
        AlertDialog alertDialog = new AlertDialog(getActivity()).builder();
        alertDialog.setTitle(getString(R.string.string_tip));
        alertDialog.setMsg(getString(R.string.change_biaopan));
        alertDialog.setNegativeButton(getString(R.string.cancel), v -> {
            alertDialog.dismiss();
        }).setPositiveButton(getString(R.string.sure), v -> {
            alertDialog.dismiss();
        }).show();
    }

    @Override
    public void onConnectSuccess(BluetoothDevice device) {
        super.onConnectSuccess(device);
        LogUtil.d(getClass().getSimpleName(), "onConnectSuccess");
    }

    @Override
    public void onDisconnect(BluetoothDevice device) {
        super.onDisconnect(device);
        LogUtil.d(getClass().getSimpleName(), "onDisconnect");
        // Both loaders close when the connection drops, so neither stays open without a device;
        // isFirst is an inherited flag that is cleared here.
        hideLoading();
        hideDialLoadingDialog();
        isFirst = false;
    }

    @Override
    public void onUnBind() {
        super.onUnBind();
        if (null != mAdapter) {
            // Clears the adapter's rows so that dials from the unbound device are no longer shown.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getFailDialFile(String url) {
        LogUtil.e(getClass(), "getFailDialFile = " + url);
    }

    @Override
    public void pushDialLoading() {
        LogUtil.e(getClass(), "pushDialLoading");
    }

    @Override
    public void pushDialSuccess() {
        LogUtil.e(getClass(), "pushDialSuccess");
        hideDialLoadingDialog();
        showToast(getString(R.string.push_dial_success));
    }

    @Override
    public void pushDialFail() {
        LogUtil.e(getClass(), "pushDialFail");
        hideDialLoadingDialog();
        showToast(getString(R.string.push_dial_fail));
    }

    @Override
    public void pushDialProgress(int progress) {
        LogUtil.e("DialFragment", "progress = " + progress);
        // Progress only moves forward, and only while the dialog is showing; for example, 40
        // followed by 35 leaves the bar at 40.
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            if (progress > mCurrentProgress) {
                mProgressDialog.setProgress(progress);
                mCurrentProgress = progress;
            }
        }
    }

    private void showDialLoadingDialog() {
        // A horizontal bar from 0 to 100 that the user cannot cancel, so it closes only through
        // hideDialLoadingDialog.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle(getString(R.string.string_tip));
        mProgressDialog.setMessage(getString(R.string.push_dial_data_ing));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgress(0);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();
    }

    private void hideDialLoadingDialog() {
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            // Reset only when a showing dialog is dismissed, so the next push starts counting from
            // 0.
            mCurrentProgress = 0;
        }
    }
}
