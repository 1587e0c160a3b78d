/*
 * Profile tab that shows the user's avatar and nickname, routes taps on its menu rows to other
 * screens, and marks the About row when a newer app version is known. The header is filled from
 * UserManager only while the "is_login" preference is true; otherwise a placeholder icon and a
 * login prompt are shown. initData is rerun after login, logout, a user-info update and a
 * successful user-info request, so the header follows the login state. The version badge is
 * checked on initData and again on every onResume, using the server version JSON cached in
 * preferences.
 */
package fit.hplus.hplusfit.mvp.view.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.base.BaseBluetoothDataFragment;
import fit.hplus.hplusfit.bean.AppVersionBean;
import fit.hplus.hplusfit.common.CommonConstant;
import fit.hplus.hplusfit.common.UserManager;
import fit.hplus.hplusfit.mvp.Contract.MineContract;
import fit.hplus.hplusfit.mvp.presenter.MinePresenter;
import fit.hplus.hplusfit.mvp.view.activity.AboutActivity;
import fit.hplus.hplusfit.mvp.view.activity.BindDeviceActivity;
import fit.hplus.hplusfit.mvp.view.activity.CommonMineActivity;
import fit.hplus.hplusfit.mvp.view.activity.LoginActivity;
import fit.hplus.hplusfit.tool.ImageUtil;
import fit.hplus.hplusfit.tool.SPUtils;
import fit.hplus.hplusfit.widgets.CircleImageView;

public class MineFragment extends BaseBluetoothDataFragment<MineContract.IMinePresenter> implements MineContract.IMineView {


    private CircleImageView circleImageView;
    private TextView mNameTv;
    private ImageView mNewVersionIv;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {

        // The stored avatar is a string that ImageUtil turns into a bitmap; an empty value falls
        // back to the oval placeholder drawable.
        String img = UserManager.get().getUserInfo().getUserIcon();
        if ((Boolean) SPUtils.get(mContext, "is_login", false)) {
            if (!TextUtils.isEmpty(img)) {
                Bitmap bitmap = ImageUtil.convertStringToBitmap(img);
                circleImageView.setImageBitmap(bitmap);
            } else {
                circleImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_oval_mine_icon));
            }
            mNameTv.setText(UserManager.get().getUserInfo().getNickname());
        } else {
            circleImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_oval_mine_icon));
            mNameTv.setText(mContext.getString(R.string.please_login_first));
        }

        onSaveUpdateAppVersion();
    }

    @Override
    public void onResume() {
        super.onResume();
        onSaveUpdateAppVersion();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        circleImageView = mView.findViewById(R.id.mine_header_icon_iv);
        // The avatar view is made focusable and given focus when the view is created.
        circleImageView.setFocusable(true);
        circleImageView.requestFocus();

        mNameTv = mView.findViewById(R.id.mine_header_name);
        mNewVersionIv = mView.findViewById(R.id.iv_mine_about_new);

        mView.findViewById(R.id.mine_setting_layout).setOnClickListener(this);
        mView.findViewById(R.id.mine_device_layout).setOnClickListener(this);
        mView.findViewById(R.id.mine_information_layout).setOnClickListener(this);
        mView.findViewById(R.id.mine_about_layout).setOnClickListener(this);
        mView.findViewById(R.id.mine_header_layout).setOnClickListener(this);

    }

    @Override
    protected MineContract.IMinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColor(R.color.color_write)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void onClickView(View view) {
        super.onClickView(view);
        // The "is_unbind" flag picks the device row's target: false opens the binding flow, true
        // opens the device page.
        boolean isUnBind = (boolean) SPUtils.get(mContext, "is_unbind", false);
        // Any row tapped while logged out goes to the login screen instead, before the switch is
        // reached.
        if (!(Boolean) SPUtils.get(mContext, "is_login", false)) {
            LoginActivity.startLoginActivity(getViewContext());
            return;
        }
        switch (view.getId()) {
            case R.id.mine_header_layout:
            case R.id.mine_information_layout:
                CommonMineActivity.startMineActivity(getViewContext(), CommonConstant.TYPE_MINE_INFO, "string_mine_info");
                break;
            case R.id.mine_device_layout:
                if (!isUnBind) {
                    // Android 12+ needs the runtime Bluetooth permissions before binding
                    RxPermissions rxPermissions = new RxPermissions(getActivity());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // The binding screen opens only when both permissions are granted; a
                        // denial or an error leaves the user on this screen.
                        rxPermissions.request(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT).subscribe(granted -> {
                            if (granted) {
                                BindDeviceActivity.startBindDeviceActivity(getViewContext());
                            }
                        }, throwable -> {
                        });
                    } else {
                        // Below Android 12 the binding screen opens without a runtime permission
                        // request from here.
                        BindDeviceActivity.startBindDeviceActivity(getViewContext());
                    }
                } else {
                    CommonMineActivity.startMineActivity(getViewContext(), CommonConstant.TYPE_MINE_DEVICE, "string_mine_device");
                }
                break;
            case R.id.mine_setting_layout:
                CommonMineActivity.startMineActivity(getViewContext(), CommonConstant.TYPE_MINE_SETTING, "string_mine_setting");
                break;
            case R.id.mine_about_layout:
                AboutActivity.startAboutActivity(getViewContext());
                break;
            default:
                break;
        }

    }

    /**
     * Rebuilding through initData refreshes both the header and the version badge.
     */
    @Override
    public void updateUserInfo() {
        super.updateUserInfo();
        initData();
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        initData();
    }

    @Override
    public void onRequestUserInfoSuccess() {
        super.onRequestUserInfoSuccess();
        initData();
    }

    @Override
    public void onLogout() {
        super.onLogout();
        initData();
    }

    /**
     * The badge is only ever made visible here, never hidden, so once shown it stays for the life
     * of this view.
     */
    @Override
    public void onSaveUpdateAppVersion() {
        super.onSaveUpdateAppVersion();
        String serverVersionJson = (String) SPUtils.get(mContext, "server_app_version", "");
        if (!TextUtils.isEmpty(serverVersionJson)) {
            // The cached JSON must parse as AppVersionBean; a missing detail block or an empty
            // version string skips the check.
            AppVersionBean versionBean = new Gson().fromJson(serverVersionJson, AppVersionBean.class);
            if (versionBean.getDetail() != null) {
                String appVersion = versionBean.getDetail().getVer();
                if (!TextUtils.isEmpty(appVersion)) {
                    // Versions are compared by concatenating their three dot-separated parts
                    int localVersion = Integer.parseInt("1.4.4".split("\\.")[0] + "1.4.4".split("\\.")[1] + "1.4.4".split("\\.")[2]);
                    // For example, a server "1.5.0" becomes 150 and the local "1.4.4" becomes 144,
                    // so the badge shows. A version with fewer than three dot parts throws
                    // ArrayIndexOutOfBoundsException, and non-numeric parts throw
                    // NumberFormatException.
                    int serverVersion = Integer.parseInt(appVersion.split("\\.")[0] + appVersion.split("\\.")[1] + appVersion.split("\\.")[2]);
                    if (serverVersion > localVersion) {
                        mNewVersionIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }
}
