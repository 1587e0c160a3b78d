/*
 * Drives one of several settings screens, picked by an integer type in the launching intent. The
 * presenter loads that type's rows into a RecyclerView, and each tap is routed by the row's own
 * type to a picker, a confirmation dialog, a device command or another screen. Profile edits are
 * saved at once, and several are also sent to the device and the server. Alarm, sedentary and goal
 * values stay in fields until the toolbar save writes them together. Camera and gallery photos
 * normally pass through a crop before being stored on the user as a string. The activity also
 * tracks firmware-upgrade progress in a dialog and restarts auto-connect after the device
 * disconnects.
 */
package fit.hplus.hplusfit.mvp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.bluetooth.bean.DeviceInfoData;
import fit.hplus.bluetooth.bean.DeviceVersionBean;
import fit.hplus.hplusfit.HPlusApp;
import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.adapter.MineInfoAdapter;
import fit.hplus.hplusfit.base.AppManager;
import fit.hplus.hplusfit.base.BaseBluetoothDataActivity;
import fit.hplus.hplusfit.bean.DeviceVersionServiceBean;
import fit.hplus.hplusfit.bean.MineInfo;
import fit.hplus.hplusfit.bean.daoBean.UserInfo;
import fit.hplus.hplusfit.common.AutoConnect;
import fit.hplus.hplusfit.common.CommonConstant;
import fit.hplus.hplusfit.common.MessageEvent;
import fit.hplus.hplusfit.common.UserManager;
import fit.hplus.hplusfit.mvp.Contract.CommonMineContract;
import fit.hplus.hplusfit.mvp.presenter.CommonMinePresenter;
import fit.hplus.hplusfit.tool.DateUtils;
import fit.hplus.hplusfit.tool.DbUtils;
import fit.hplus.hplusfit.tool.ImageUtil;
import fit.hplus.hplusfit.tool.LogUtil;
import fit.hplus.hplusfit.tool.SPUtils;
import fit.hplus.hplusfit.tool.Utils;
import fit.hplus.hplusfit.widgets.AlertDialog;
import fit.hplus.hplusfit.widgets.EditTextDialog;
import fit.hplus.hplusfit.widgets.SelectDialog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import org.greenrobot.eventbus.EventBus;

public class CommonMineActivity extends BaseBluetoothDataActivity<CommonMineContract.ICommonMinePresenter>
        implements CommonMineContract.ICommonMineView, BaseQuickAdapter.OnItemClickListener,
        SelectDialog.OnSelectListener, DfuProgressListener {

    private RecyclerView mRecyclerView;
    private MineInfoAdapter mAdapter;
    /**
     * Handed to the adapter in initData and filled only by addInfoList, so the list stays empty
     * until the presenter answers.
     */
    private List<MineInfo> mList = new ArrayList<>();
    /**
     * Screen kind from the intent, 0 when absent. It picks the toolbar save button, the row file
     * asked of the presenter, the values initDeviceInfo buffers and what onClickRightTitle saves.
     */
    private int mType;
    /**
     * Name of a string resource, not a numeric id; initData resolves it by name at run time for
     * the toolbar title.
     */
    private String mResId;
    /**
     * Camera-or-gallery choice dialog, created once in chooseIcon; this activity is its listener,
     * so the choices arrive in onFirstSelect and onSecondSelect.
     */
    private SelectDialog mIconDialog;
    /**
     * Assigned in onFirstSelect and read again in the camera branch of onActivityResult, so that
     * branch relies on onFirstSelect having run in this same activity instance.
     */
    private File mTempFile;// 照相机拍照得到的图片
    /**
     * Rebuilt after each camera or gallery result; the crop is started from its own file Uri, not
     * from this field.
     */
    private Uri mTempFileUri;// 照相机拍照得到的图片
    private EditTextDialog mNameDialog;
    /**
     * Each picker field from here on is built on its first tap and then reused, so its item list,
     * its opening selection and the adapter position its listener refreshes all come from that
     * first build.
     */
    private OptionsPickerView mPvSexOptions;
    private OptionsPickerView mPvHeightOptions;
    private OptionsPickerView mPvWeightOptions;
    private OptionsPickerView mPvScreenTimeOptions;
    private TimePickerView mPvBirthTime;
    private OptionsPickerView mPvStepGoalOptions;
    private OptionsPickerView mPvRunGoalOptions;
    private OptionsPickerView mPvClimbGoalOptions;
    private OptionsPickerView mPvRideGoalOptions;
    private OptionsPickerView mPvSwimGoalOptions;
    private OptionsPickerView mPvIndoorRunGoalOptions;
    private OptionsPickerView mPvWalkGoalOptions;
    private TimePickerView mPvSleepGoalView;
    private OptionsPickerView mAlarmClockDataOptions;
    private OptionsPickerView mSedentaryStartTimeOptions;
    private OptionsPickerView mSedentaryEndTimeOptions;
    private OptionsPickerView mPvSedentaryIntervalOptions;
    /**
     * Alarm buffer. initDeviceInfo fills it, the switch callback and the time picker change it,
     * and onClickRightTitle saves it. The time is an "hh:mm" string read on a twelve-hour wheel,
     * with a separate morning flag.
     */
    private boolean mAlarmOpen;
    private String mAlarmTime;
    private boolean isAlarmClockMorning;
    /**
     * Sedentary buffer, filled and saved in the same way as the alarm fields. Start and end each
     * carry their own morning flag, and both use the same "hh:mm" twelve-hour form.
     */
    private boolean mSedentaryOpen;
    private boolean isSedentaryStartTimeMorning;
    private boolean isSedentaryEndTimeMorning;
    private String mSedentaryStartTime;
    private String mSedentaryEndTime;
    /**
     * Interval in minutes; its picker offers only 45, 60, 120, 180 and 240.
     */
    private int mSedentaryInterval;
    /**
     * Activity goals for the goal screen. Pickers change only these fields and the row objects;
     * onClickRightTitle copies them to the user and sends them to the device.
     */
    private int mIndoorRunGoal;
    private int mSwimGoal;
    private int mRideGoal;
    private int mClimbGoal;
    private int mRunGoal;
    private int mWalkGoal;
    private int mStepGoal;
    /**
     * Adapter position of the icon row, kept when the row is tapped, because the photo flow
     * returns later through onActivityResult and uploadUserIcon then refreshes this position.
     */
    private int mIconPosition;
    private boolean isFromCamera;// 区分照相机拍照和从相册选择图片
    private static final int REQUEST_CODE_CAMERA = 101;// 照相机
    private static final int REQUEST_CODE_PHOTO_CUT = 102;// 照片裁切
    /**
     * MIME filter that lets the picker or crop intent accept any image type.
     */
    private static final String IMAGE_UNSPECIFIED = "image/*";
    private static final int REQUEST_CODE_GALLERY = 103;// 相册类型
    /**
     * Output file for the crop whose result comes back under REQUEST_CODE_PHOTO_CUT. The path
     * comes from the application singleton's external files directory and is fixed when the
     * activity object is created.
     */
    private File mCropFile = new File(HPlusApp.getInstance().getExternalFilesDir(null), "PHOTO_FILE_NAME.jpg");
    private int mNotificationPosition;
    /**
     * Set by photograph to the absolute path of the camera output file.
     */
    private String coverPath;
    /**
     * Working user object taken from UserManager in initData. Profile edits mutate it and pass it
     * to updateUserInfo, so every save on this screen writes this one object.
     */
    private UserInfo mUserInfo;
    /**
     * Current firmware-upgrade progress dialog; the progress and finish callbacks touch it only
     * while it exists and is showing.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Shared file name for the captured photo in the app's external files directory, used by
     * onFirstSelect, the camera result and photograph; each capture overwrites the same file.
     */
    private final String DIAL_BG = "user_photo_raw.png";
    /**
     * Path of the last library crop result, set when that result is handled.
     */
    private String ALBUM_PATH = "";
    /**
     * Target crop size in pixels, used by startPhotoZoom both as the exact resize size and as the
     * smallest allowed crop box.
     */
    private int corpWidth = 240;
    private int corpHeigth = 240;

    /**
     * Opens a new instance of this screen. onItemClick calls it for nested menu rows with the
     * row's own type and title resource name, so this one class serves each level of the settings
     * tree.
     */
    public static void startMineActivity(Context context, int type, String resId) {
        Intent intent = new Intent(context, CommonMineActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("resId", resId);
        context.startActivity(intent);
    }

    /**
     * The presenter is built with this view, so the view callbacks such as addInfoList,
     * logoutSuccess and saveUserNameSuccess land here.
     */
    @Override
    protected CommonMineContract.ICommonMinePresenter createPresenter() {
        return new CommonMinePresenter(this);
    }

    /**
     * Reads the screen kind and the title resource name; with a null intent they keep their
     * defaults, 0 and null.
     */
    @Override
    protected void initParams(Intent intent) {
        super.initParams(intent);
        if (null != intent) {
            mType = intent.getIntExtra("type", 0);
            mResId = intent.getStringExtra("resId");
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_common_mine;
    }

    @Override
    public boolean isUseToolbar() {
        return true;
    }

    /**
     * Registers for firmware-update progress. The matching unregister is in onDestroy, so the
     * DfuProgressListener methods below fire for the activity's whole life.
     */
    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        DfuServiceListenerHelper.registerProgressListener(this, this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Looks the title up by name. An unknown name gives identifier 0, getString then throws,
        // and the catch keeps the default toolbar title.
        if (!TextUtils.isEmpty(mResId)) {
            try {
                setToolbarTitle(mContext.getString(mContext.getResources().getIdentifier(mResId, "string", mContext.getPackageName())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only the alarm, sedentary and goal screens buffer their edits, so only they get a save
        // button on the right of the toolbar.
        if (mType == CommonConstant.TYPE_MINE_ALARM_CLOCK_SET) {
            setRightTitle(getString(R.string.save));
        } else if (mType == CommonConstant.TYPE_MINE_SEDENTARY_REMINDER) {
            setRightTitle(getString(R.string.save));
        } else if (mType == CommonConstant.TYPE_MINE_GOAL) {
            setRightTitle(getString(R.string.save));
        }
        mAdapter = new MineInfoAdapter(this, mList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // The presenter maps the screen kind to a row file; an empty name means no rows are
        // requested and the list stays empty.
        String infoFile = mPresenter.getInfoFile(mType);
        if (!TextUtils.isEmpty(infoFile)) {
            mPresenter.getInfoList(mContext, infoFile);
        }
        mAdapter.setOnItemClickListener(this);
        // Must run before initDeviceInfo, which copies buffered values out of this object.
        mUserInfo = UserManager.get().getUserInfo();
        initPhotoError();
        initDeviceInfo();
    }

    /**
     * Pairs with the register in initView, so progress events stop once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DfuServiceListenerHelper.unregisterProgressListener(this, this);
    }

    /**
     * Copies only the values the current screen edits into fields, so the pickers and the toolbar
     * save work on a buffer and nothing reaches the store before save. Any other screen kind
     * copies nothing.
     */
    private void initDeviceInfo() {
        int type = this.mType;
        if (type == CommonConstant.TYPE_MINE_ALARM_CLOCK_SET) {
            mAlarmOpen = mUserInfo.getAlarmClockSwitch();
            mAlarmTime = mUserInfo.getAlarmClockData();
            isAlarmClockMorning = mUserInfo.getIsAlarmClockDataMorning();
        } else if (type == CommonConstant.TYPE_MINE_SEDENTARY_REMINDER) {
            mSedentaryOpen = mUserInfo.getSedentaryReminderSwitch();
            isSedentaryEndTimeMorning = mUserInfo.getIsSedentaryReminderEndTimeMorning();
            isSedentaryStartTimeMorning = mUserInfo.getIsSedentaryReminderStartTimeMorning();
            mSedentaryStartTime = mUserInfo.getSedentaryReminderStartTime();
            mSedentaryEndTime = mUserInfo.getSedentaryReminderEndTime();
            mSedentaryInterval = mUserInfo.getSedentaryReminderInterval();
        } else if (type == CommonConstant.TYPE_MINE_GOAL) {
            mStepGoal = mUserInfo.getStepGoal();
            mWalkGoal = mUserInfo.getWalkGoal();
            mRunGoal = mUserInfo.getRunGoal();
            mClimbGoal = mUserInfo.getClimbGoal();
            mRideGoal = mUserInfo.getRideGoal();
            mSwimGoal = mUserInfo.getSwimGoal();
            mIndoorRunGoal = mUserInfo.getIndoorRunGoal();
        }
    }

    /**
     * Writes the buffered values to the store, then sends them to the device and closes. The alarm
     * command is sent only when its switch is on; the sedentary command carries its switch.
     */
    @Override
    public void onClickRightTitle() {
        // Each branch saves the user record first and then talks to the device, so the stored
        // values are updated even if the command does not reach the band.
        super.onClickRightTitle();
        int type = this.mType;
        if (type == CommonConstant.TYPE_MINE_ALARM_CLOCK_SET) {
            mUserInfo.setAlarmClockSwitch(mAlarmOpen);
            mUserInfo.setAlarmClockData(mAlarmTime);
            mUserInfo.setIsAlarmClockDataMorning(isAlarmClockMorning);
            UserManager.get().updateUserInfo(mUserInfo);
            if (mAlarmOpen) {
                // Converts the twelve-hour wheel value to a 24-hour hour. A morning "07:30" sends
                // hour 7 and minute 30; an afternoon "07:30" sends 19 and 30. With the switch off
                // the stored time changes but nothing is sent.
                HPlusBleManager.get().getSendCommand().setAlarmClock(isAlarmClockMorning ? Integer.parseInt(mAlarmTime.split(":")[0]) : Integer.parseInt(mAlarmTime.split(":")[0]) + 12, Integer.parseInt(mAlarmTime.split(":")[1]));
            }
            // The screen closes straight after the send call returns.
            finish();
        } else if (type == CommonConstant.TYPE_MINE_GOAL) {
            mUserInfo.setStepGoal(mStepGoal);
            mUserInfo.setWalkGoal(mWalkGoal);
            mUserInfo.setRunGoal(mRunGoal);
            mUserInfo.setClimbGoal(mClimbGoal);
            mUserInfo.setRideGoal(mRideGoal);
            mUserInfo.setSwimGoal(mSwimGoal);
            mUserInfo.setIndoorRunGoal(mIndoorRunGoal);
            UserManager.get().updateUserInfo(mUserInfo);
            // Two separate commands: the step goal first, then the walk, run, climb, ride, swim
            // and indoor-run goals together in that argument order.
            HPlusBleManager.get().getSendCommand().setStepGoalCommand(mStepGoal);
            HPlusBleManager.get().getSendCommand().setForgingGoalCommand(mWalkGoal, mRunGoal, mClimbGoal, mRideGoal, mSwimGoal, mIndoorRunGoal);
            finish();
        } else if (type == CommonConstant.TYPE_MINE_SEDENTARY_REMINDER) {
            mUserInfo.setSedentaryReminderSwitch(mSedentaryOpen);
            mUserInfo.setIsSedentaryReminderStartTimeMorning(isSedentaryStartTimeMorning);
            mUserInfo.setIsSedentaryReminderEndTimeMorning(isSedentaryEndTimeMorning);
            mUserInfo.setSedentaryReminderStartTime(mSedentaryStartTime);
            mUserInfo.setSedentaryReminderEndTime(mSedentaryEndTime);
            mUserInfo.setSedentaryReminderInterval(mSedentaryInterval);
            UserManager.get().updateUserInfo(mUserInfo);
            // Start and end use the same half-day rule as the alarm: afternoon "01:00" becomes
            // 13:00. The interval is sent in minutes as picked; a switch turned off is sent too.
            HPlusBleManager.get().getSendCommand().sendSedentaryCommand(mSedentaryOpen, mSedentaryInterval, isSedentaryStartTimeMorning ? Integer.parseInt(mSedentaryStartTime.split(":")[0]) : Integer.parseInt(mSedentaryStartTime.split(":")[0]) + 12, Integer.parseInt(mSedentaryStartTime.split(":")[1]), isSedentaryEndTimeMorning ? Integer.parseInt(mSedentaryEndTime.split(":")[0]) : Integer.parseInt(mSedentaryEndTime.split(":")[0]) + 12, Integer.parseInt(mSedentaryEndTime.split(":")[1]));

            finish();
        }
    }

    @Override
    public void addInfoList(List<MineInfo> list) {
        // On the settings screen, when the stored "is_login" flag is false, the logout row is
        // dropped before display. The break stops the loop right after the removal, so the
        // for-each never advances over the changed list, and only the first logout row is removed.
        if (mType == CommonConstant.TYPE_MINE_SETTING) {
            boolean isLogin = (boolean) SPUtils.get(mContext, "is_login", false);
            if (!isLogin) {
                for (MineInfo info : list) {
                    if (info.getType() == CommonConstant.TYPE_MINE_LOGOUT) {
                        list.remove(info);
                        break;
                    }
                }
            }
        }
        // The presenter's list is appended, so rows from a second call would follow the first set.
        mList.addAll(list);
        mAdapter.notifyItemRangeChanged(0, mList.size());
    }

    @Override
    public void logoutSuccess() {// 登出成功后需要解绑设备
        // "unbind" is posted before "logout", so subscribers handle the device release before the
        // sign-out.
        EventBus.getDefault().post(new MessageEvent("unbind"));
        EventBus.getDefault().post(new MessageEvent("logout"));
        finish();
    }

    /**
     * Only announces the account removal on the event bus; other subscribers react, and this
     * screen just closes.
     */
    @Override
    public void unregistSuccess() {
        EventBus.getDefault().post(new MessageEvent("unregist_success"));
        finish();
    }

    /**
     * Changes only the buffered flag; it reaches the store and the device when the toolbar save
     * runs.
     */
    @Override
    public void updateAlarmClockOpen(boolean open) {
        this.mAlarmOpen = open;
    }

    /**
     * Same buffering as the alarm switch: the flag is stored and sent only by onClickRightTitle,
     * and a switch turned off is still sent there.
     */
    @Override
    public void updateSedentaryOpen(boolean open) {
        this.mSedentaryOpen = open;
    }

    @Override
    public void saveUserNameSuccess(int pos) {
        // The presenter saved a new user object: later edits on this screen go to it.
        mUserInfo = UserManager.get().getUserInfo();
        showToast(getString(R.string.revise_success));
        // The row type passed as the payload lets the adapter do a partial rebind of just that
        // row.
        mAdapter.notifyItemChanged(pos, CommonConstant.TYPE_MINE_NAME);
        if (mPresenter != null) {
            // Server sync comes after the local save, so the server gets the new name.
            mPresenter.updateUserInfoToNet();
        }
    }

    @Override
    public void startDfuUpgrade(final DeviceVersionServiceBean bean) {
        DeviceVersionBean directoryListing = bean.getDirectoryListing();
        final int version = directoryListing.getVer();
        // The last device info is kept as JSON under "deviceInfo". Its version string is parsed as
        // a plain integer, and an empty version leaves oldVer at 0, so any server version counts
        // as newer.
        String deviceInfo = (String) SPUtils.get(mContext, "deviceInfo", "");
        int oldVer = 0;
        Gson gson = new Gson();
        DeviceInfoData infoData = gson.fromJson(deviceInfo, DeviceInfoData.class);
        if (!TextUtils.isEmpty(infoData.getVersion()))
            oldVer = Integer.parseInt(infoData.getVersion());
        // The server's object field chooses the prompt. With 0 the upgrade dialog is always
        // offered. With 1 it is offered only when the server version is higher than the device's.
        // Any other value offers it with both versions in the message.
        if (directoryListing.getObject() == 0) {
            final AlertDialog alertDialog = new AlertDialog(this).builder();
            alertDialog.setTitle(getString(R.string.string_tip));
            alertDialog.setMsg(getString(R.string.string_firmware_upgrade_force, version));
            alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On confirm, the auto-connect upgrade flag is raised before the transfer
                    // starts, and the progress dialog then opens. Only onDeviceDisconnected lowers
                    // the flag again.
                    alertDialog.dismiss();
                    AutoConnect.get().setDfuUpgrade(true);
                    HPlusBleManager.get().getDfuController().startFirmwareUpgrade(bean.getFilePath());
                    showDfuLoadingDialog();
                }
            });
            alertDialog.show();
        } else if (directoryListing.getObject() == 1) {
            // Example: server version 105 against a stored "104" shows the dialog; 104 against 104
            // shows the up-to-date toast instead.
            if (version > oldVer) {
                final AlertDialog alertDialog = new AlertDialog(this).builder();
                alertDialog.setTitle(getString(R.string.string_tip));
                alertDialog.setMsg(getString(R.string.string_firmware_upgrade_force, version));
                alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        AutoConnect.get().setDfuUpgrade(true);
                        HPlusBleManager.get().getDfuController().startFirmwareUpgrade(bean.getFilePath());
                        showDfuLoadingDialog();
                    }
                });
                alertDialog.show();
            } else {
                showToast(getString(R.string.string_new_firmware));
            }
        } else {
            final AlertDialog alertDialog = new AlertDialog(this).builder();
            alertDialog.setTitle(getString(R.string.string_tip));
            // This message passes both versions, current first, then the server's.
            alertDialog.setMsg(getString(R.string.string_firmware_upgrade_content, oldVer, version));
            alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    AutoConnect.get().setDfuUpgrade(true);
                    HPlusBleManager.get().getDfuController().startFirmwareUpgrade(bean.getFilePath());
                    showDfuLoadingDialog();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Shows the same up-to-date toast as the object-1 branch of startDfuUpgrade.
     */
    @Override
    public void onResponseNewDfuUpgrade() {
        Toast.makeText(mContext, getString(R.string.string_new_firmware), Toast.LENGTH_SHORT).show();
    }

    /**
     * Dispatches on the tapped row's type, not its position. The position goes on to the pickers
     * and dialogs so they can refresh that exact row later.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MineInfo info = (MineInfo) adapter.getData().get(position);
        // Menu rows for units, more, goals and sedentary open another instance of this activity
        // with the row's type, and the row's resId becomes that screen's title.
        if (info.getType() == CommonConstant.TYPE_MINE_UNIT_SETTING || info.getType() == CommonConstant.TYPE_MINE_MORE || info.getType() == CommonConstant.TYPE_MINE_GOAL || info.getType() == CommonConstant.TYPE_MINE_SEDENTARY_REMINDER) {
            startMineActivity(getViewContext(), info.getType(), info.getResId());
        } else if (info.getType() == CommonConstant.TYPE_MINE_ALARM_CLOCK_SET) {
            // The alarm row opens a separate screen, not this activity with the alarm type.
            AlarmClockReminderActivity.startAlarmClockReminderActivity(this);
        } else if (info.getType() == CommonConstant.TYPE_MINE_ICON) {
            mIconPosition = position;
            chooseIcon();
        } else if (info.getType() == CommonConstant.TYPE_MINE_NAME) {
            reviseNickName(position);
        } else if (info.getType() == CommonConstant.TYPE_MINE_SEX) {
            chooseSex(position);
        } else if (info.getType() == CommonConstant.TYPE_MINE_BIRTH) {//选择日期
            chooseBirth(position);
        } else if (info.getType() == CommonConstant.TYPE_MINE_HEIGHT) {//身高
            chooseHeight(position);
        } else if (info.getType() == CommonConstant.TYPE_MINE_WEIGHT) {//体重
            chooseWeight(position);
        } else if (info.getType() == CommonConstant.TYPE_MINE_UNBIND) {
            final AlertDialog alertDialog = new AlertDialog(this).builder();
            alertDialog.setTitle(getString(R.string.string_tip));
            alertDialog.setMsg(getString(R.string.string_is_sure_unbind_device));
            alertDialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The unpair event carries the current device before the disconnect. Both bind
                    // flags in preferences are then set to false, and "unbind" is posted. The
                    // screen closes after a half-second pause.
                    EventBus.getDefault().post(new MessageEvent("unPair_device", HPlusBleManager.get().getBluetoothDevice()));
                    HPlusBleManager.get().disConnectDevice();
                    SPUtils.put(mContext, "is_unbind", false);
                    SPUtils.put(mContext, "request_bind", false);
                    alertDialog.dismiss();
                    EventBus.getDefault().post(new MessageEvent("unbind"));
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    finish();
                }
            });
            alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.setCancelable(true);
            alertDialog.show();
        } else if (info.getType() == CommonConstant.TYPE_MINE_KEEP_SCREEN_TIME) {//选择屏幕保持时间
            chooseKeepScreenTime(position);
        } else if (info.getType() == CommonConstant.TYPE_MINE_STEP_GOAL) {//选择运动步数目标
            chooseStepGoal(position);
        } else if (info.getType() == CommonConstant.TYPE_MINE_WALK) {//选择步行目标
            chooseWalkGoal(position);
        } else if (info.getType() == CommonConstant.TYPE_MINE_RUN) {//选择跑步目标
            chooseRunGoal(position);
        } else if (info.getType() == CommonConstant.TYPE_MINE_CLIMB) {//选择爬楼目标
            chooseClimbGoal(position);
        } else if (info.getType() == CommonConstant.TYPE_MINE_RIDING) {//选择骑行目标
            chooseRidingGoal(position);
        } else if (info.getType() == CommonConstant.TYPE_MINE_SWIM) {//选择游泳目标
            chooseSwimGoal(position);
        } else if (info.getType() == CommonConstant.TYPE_MINE_INDOOR_RUN) {//室内跑目标
            chooseIndoorRunGoal(position);
        } else if (info.getType() == CommonConstant.TYPE_MINE_SLEEP_GOAL) {//选择睡眠目标
            chooseSleepGoal(position);
        } else if (info.getType() == CommonConstant.TYPE_MINE_ALARM_CLOCK_SET_DATA) {//闹钟
            chooseAlarmClockData(position);
        } else if (info.getType() == CommonConstant.TYPE_MINE_SEDENTARY_REMINDER_START_TIME) {//久坐开始时间
            chooseSedentaryStartTime(position);
        } else if (info.getType() == CommonConstant.TYPE_MINE_SEDENTARY_REMINDER_END_TIME) {//久坐结束时间
            chooseSedentaryEndTime(position);
        } else if (info.getType() == CommonConstant.TYPE_MINE_SEDENTARY_REMINDER_INTERVAL) {//久坐间隔
            chooseSedentaryInterval(position);
        } else if (info.getType() == CommonConstant.TYPE_MINE_LOGOUT) {//登出
            final AlertDialog alertDialog = new AlertDialog(this).builder();
            alertDialog.setTitle(getString(R.string.string_tip));
            alertDialog.setMsg(getString(R.string.string_is_sure_logout));
            alertDialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The presenter reports back through logoutSuccess, which posts the unbind and
                    // logout events and closes the screen.
                    if (mPresenter != null) {
                        mPresenter.logout();
                    }
                    alertDialog.dismiss();
                }
            });
            alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.setCancelable(true);
            alertDialog.show();
        } else if (info.getType() == CommonConstant.TYPE_MINE_CLEAR_DEVICE_DATA) {//清除设备数据
            final AlertDialog alertDialog = new AlertDialog(this).builder();
            alertDialog.setTitle(getString(R.string.string_tip));
            alertDialog.setMsg(getString(R.string.string_is_sure_clear_device_data));
            alertDialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The device command is sent as soon as the user confirms; the dialog then
                    // closes with no further feedback here.
                    HPlusBleManager.get().getSendCommand().clearHistoryData();
                    alertDialog.dismiss();
                }
            });
            alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.setCancelable(true);
            alertDialog.show();
        } else if (info.getType() == CommonConstant.TYPE_MINE_SHUT_DOWN) {//关机
            final AlertDialog alertDialog = new AlertDialog(this).builder();
            alertDialog.setTitle(getString(R.string.string_tip));
            alertDialog.setMsg(getString(R.string.string_is_sure_clear_shut_down));
            alertDialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HPlusBleManager.get().getSendCommand().sendShutdownDeviceCommand();
                    alertDialog.dismiss();
                }
            });
            alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.setCancelable(true);
            alertDialog.show();
        } else if (info.getType() == CommonConstant.TYPE_MINE_RESET) {//重启
            final AlertDialog alertDialog = new AlertDialog(this).builder();
            alertDialog.setTitle(getString(R.string.string_tip));
            alertDialog.setMsg(getString(R.string.string_is_sure_clear_reset));
            alertDialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HPlusBleManager.get().getSendCommand().sendRestartDeviceCommand();
                    alertDialog.dismiss();
                }
            });
            alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.setCancelable(true);
            alertDialog.show();
        } else if (info.getType() == CommonConstant.TYPE_MINE_UNIT_METRIC) {//公制
            // The unit choice is written twice, to the "metric" preference and to the user record.
            // Every row then rebinds so unit labels refresh, and "update_metric" tells other
            // screens. The imperial branch below mirrors this with false.
            SPUtils.put(mContext, "metric", true);
            UserManager.get().getUserInfo().setIsMetric(true);
            UserManager.get().updateUserInfo();
            mAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new MessageEvent("update_metric"));
        } else if (info.getType() == CommonConstant.TYPE_MINE_UNIT_IMPERIAL) {//英制
            SPUtils.put(mContext, "metric", false);
            UserManager.get().getUserInfo().setIsMetric(false);
            UserManager.get().updateUserInfo();
            mAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new MessageEvent("update_metric"));

        } else if (info.getType() == CommonConstant.TYPE_MINE_FIRMWARE_VERSION) {//检测固件版本升级
            // Firmware checks need the last stored battery level above 50. With no stored level
            // the default 0 blocks the check. Example: 50 is refused and 51 goes on to ask the
            // presenter for the server version.
            int battery = (int) SPUtils.get(mContext, "deviceBattery", 0);
            if (battery <= 50) {
                Toast.makeText(mContext, getString(R.string.string_low_battery_to_upgrade_firmware), Toast.LENGTH_SHORT).show();
            } else {
                if (mPresenter != null)
                    mPresenter.getServiceFirmwareVersion();
            }
        } else if (info.getType() == CommonConstant.TYPE_REVISE_PASSWORD) {//修改登录密码
            // Two fixed account names get an explanatory toast and return, so the password screen
            // opens only for other accounts.
            String username = UserManager.get().getUserInfo().getUserName();
            if (username.equals("sample_user")) {
                Toast.makeText(mContext, getString(R.string.noaccount_chang_pwd), Toast.LENGTH_LONG).show();
                return;
            }
            if (username.equals("sample_demo")) {
                Toast.makeText(mContext, getString(R.string.noaccount_demo_pwd), Toast.LENGTH_LONG).show();
                return;
            }
            SetPasswordActivity.startSetPasswordActivity(getViewContext(), UserManager.get().getUserInfo().getUserName(), "", 1);
        } else if (info.getType() == CommonConstant.TYPE_CLEAN_APP_CACHE) {//清除数据
            final AlertDialog alertDialog = new AlertDialog(this).builder();
            alertDialog.setTitle(getString(R.string.string_tip));
            alertDialog.setMsg(getString(R.string.string_is_clear_app_cache));
            alertDialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The DAO session's entity cache is cleared first, so no cached objects
                    // outlive the deletes. Each listed table is then emptied, including the user
                    // table, and all preferences are cleared. Finally the device is unpaired and
                    // disconnected, every tracked activity is finished and the login screen
                    // starts.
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
                    SPUtils.clear(mContext);
                    EventBus.getDefault().post(new MessageEvent("unPair_device", HPlusBleManager.get().getBluetoothDevice()));
                    HPlusBleManager.get().disConnectDevice();
                    AppManager.getAppManager().finishAllActivity();
                    alertDialog.dismiss();
                    Toast.makeText(CommonMineActivity.this, R.string.clear_success, Toast.LENGTH_SHORT).show();
                    LoginActivity.startLoginActivity(CommonMineActivity.this);
                }
            });
            alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.setCancelable(true);
            alertDialog.show();
        } else if (info.getType() == CommonConstant.TYPE_CLEAN_APP_UNREGIST) {//注销账号
            final AlertDialog alertDialog = new AlertDialog(this).builder();
            alertDialog.setTitle(getString(R.string.string_unregist_title));
            alertDialog.setMsg(getString(R.string.string_unregist_notify));
            alertDialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPresenter != null) {
                        // The presenter answers through unregistSuccess, which posts
                        // "unregist_success" and closes this screen.
                        mPresenter.unregist();
                    }
                    alertDialog.dismiss();
                }
            });
            alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.setCancelable(true);
            alertDialog.show();
        } else if (info.getType() == CommonConstant.TYPE_MINE_NOTIFICATION_SWITCH) {//消息提醒
            // Notification forwarding needs the notification-listener grant. Without it, the user
            // is sent to the system listener settings from a prompt marked non-cancelable.
            if (Utils.isNotificationEnabled(getViewContext())) {
                NotificationListActivity.startNotificationListActivity(getViewContext());
            } else {
                final AlertDialog alertDialog = new AlertDialog(this).builder();
                alertDialog.setTitle(getString(R.string.notificationlistener_prompt_title));
                alertDialog.setMsg(getString(R.string.notificationlistener_prompt_content));
                alertDialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                    }
                });
                alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        }
    }

    @Override
    public void onChangeBattery(int batteryNum) {
        super.onChangeBattery(batteryNum);
        List<MineInfo> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            MineInfo info = list.get(i);
            // Rows are matched by the id 10005, not by type. The matching row's object becomes the
            // new battery level, and only that row rebinds, with the id as the payload; the loop
            // keeps scanning, so every row with that id is updated.
            if (info.getId() == 10005) {
                info.setObject(batteryNum);
                mAdapter.notifyItemChanged(i, 10005);
            }
        }
    }

    @Override
    public void onConnectSuccess(BluetoothDevice device) {
        // Connection changes rebind the id-10005 row without changing its data, so the adapter
        // redraws it against the current connection state. The connecting and disconnect handlers
        // below do the same.
        super.onConnectSuccess(device);
        List<MineInfo> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == 10005) {
                mAdapter.notifyItemChanged(i, 10005);
            }
        }
    }

    @Override
    public void onConnecting(BluetoothDevice device) {
        super.onConnecting(device);
        List<MineInfo> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == 10005) {
                mAdapter.notifyItemChanged(i, 10005);
            }
        }
    }


    @Override
    public void onDisconnect(BluetoothDevice device) {
        super.onDisconnect(device);
        List<MineInfo> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == 10005) {
                mAdapter.notifyItemChanged(i, 10005);
            }
        }
    }

    /**
     * Reuses one dialog: a showing dialog is dismissed and then shown again, so repeated taps
     * never stack a second copy.
     */
    private void chooseIcon() {
        if (mIconDialog != null && mIconDialog.isShowing()) {
            mIconDialog.dismiss();
        }
        if (mIconDialog == null) {
            mIconDialog = new SelectDialog(this, this);
        }
        mIconDialog.show();
    }

    /**
     * The dialog is built once, so pos is fixed by the first call; the name it compares with is
     * the current one at each confirm.
     */
    private void reviseNickName(final int pos) {
        if (mNameDialog != null && mNameDialog.isShowing()) {
            mNameDialog.dismiss();
        }
        if (mNameDialog == null) {
            mNameDialog = new EditTextDialog(this, new EditTextDialog.OnSelectListener() {
                @Override
                public void onSure(String selectText) {
                    String oldname = UserManager.get().getUserInfo().getNickname();
                    if (TextUtils.isEmpty(selectText)) {
                        showToast(getString(R.string.username_is_not_null));
                    } else {
                        // An unchanged name skips the presenter. A changed one is handed over with
                        // the old name and the row position; an empty entry only shows a toast.
                        if (!oldname.equals(selectText)) {
                            if (mPresenter != null) {
                                mPresenter.saveNickName(oldname, selectText, pos);
                            }
                        }
                    }
                }
            });
            // The prefill and the title are set only when the dialog is first built.
            mNameDialog.setEditText(UserManager.get().getUserInfo().getNickname());
            mNameDialog.setTitle(getString(R.string.revise_name));
        }
        mNameDialog.show();
    }

    /**
     * Camera choice. Once CAMERA is granted, the photo target is DIAL_BG in the external files
     * directory, exposed through the app's file provider; that is why the intent grants read
     * access. The result returns under REQUEST_CODE_CAMERA.
     */
    @Override
    public void onFirstSelect() {
        new RxPermissions(this).request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            try {
                                mTempFile = new File(HPlusApp.getInstance().getExternalFilesDir(null).getAbsolutePath(), DIAL_BG);
                                mTempFileUri = FileProvider.getUriForFile(CommonMineActivity.this, "fit.hplus.fileProvider", mTempFile);
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mTempFileUri);
                                startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
                            } catch (Exception e) {
                                showToast(getString(R.string.open_camera_fail));
                                e.printStackTrace();
                            }
                        } else {
                            // A denied permission and an error from the permission stream give the
                            // same toast.
                            showToast(getString(R.string.please_open_camera_permission));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showToast(getString(R.string.please_open_camera_permission));
                    }
                });
    }

    @Override
    public void onSecondSelect() {
        // Gallery choice after READ_EXTERNAL_STORAGE. requestEach emits one Permission for the
        // single permission asked, so the consumer runs once for each tap.
        new RxPermissions(this).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) {
                if (permission.granted) {
                    Intent intent1 = new Intent(Intent.ACTION_OPEN_DOCUMENT, null);
                    intent1.addCategory(Intent.CATEGORY_OPENABLE);
                    intent1.setType(IMAGE_UNSPECIFIED);
                    intent1.putExtra("return-data", true);
                    // The literal 103 equals REQUEST_CODE_GALLERY, so this result lands in the
                    // gallery branch of onActivityResult.
                    startActivityForResult(intent1, 103);
                } else {
                    showToast(getString(R.string.please_open_storage_permission));
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                showToast(getString(R.string.please_open_storage_permission));
            }
        });
    }

    /**
     * Media-store pick with the same any-image filter; its result also returns under
     * REQUEST_CODE_GALLERY.
     */
    private void selectPictureFromAlbum() {
        Intent selectImageIntent = new Intent(Intent.ACTION_PICK, null);
        selectImageIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        startActivityForResult(selectImageIntent, REQUEST_CODE_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(getClass(), "requestCode = " + requestCode + " ; resultCode = " + resultCode);
        // Camera result. The Uri field is rebuilt for the API level, but the crop is started from
        // a plain file Uri of the same DIAL_BG file, and only while external storage is mounted.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {//拍照返回
            isFromCamera = true;
            if (Build.VERSION.SDK_INT >= 24) {
                mTempFileUri = FileProvider.getUriForFile(this, "fit.hplus.fileProvider", mTempFile);
            } else {
                mTempFileUri = Uri.fromFile(mTempFile);
                //内部文件路径
            }
            // 判断内存卡是否可用
            if (hasSdcard()) {
                File picture = new File(HPlusApp.getInstance().getExternalFilesDir(null).getAbsolutePath(), DIAL_BG);
                Uri pictureUri = Uri.fromFile(picture);
                startPhotoZoom(pictureUri);
            } else {
                Toast.makeText(this, getResources().getString(R.string.find_no_sdcard), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == REQUEST_CODE_PHOTO_CUT && resultCode == Activity.RESULT_OK) {       // 照片裁切回掉
            // Result of the intent-based crop: the image is read back from mCropFile through the
            // provider, decoded and stored as the icon; a missing file is only logged.
            Uri uri = FileProvider.getUriForFile(this, "fit.hplus.fileProvider", mCropFile);
            try {
                uploadUserIcon(ImageUtil.convertIconToString(BitmapFactory.decodeStream(getContentResolver().openInputStream(uri))));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CODE_GALLERY && resultCode == Activity.RESULT_OK) {

            // Gallery result. With a data Uri, the real file path is resolved and passed to the
            // crop. Without one, a bitmap in the "data" extra is stored directly, uncropped, and
            // any failure there is only logged.
            if (data != null && data.getData() != null) {
                isFromCamera = false;
                Uri uri = data.getData();
                mTempFileUri = Uri.fromFile(new File(ImageUtil.getPath(getApplicationContext(), uri)));
                albumSelectionResult(data);
            } else {
                try {
                    uploadUserIcon(ImageUtil.convertIconToString((Bitmap) data.getExtras().get("data")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 203) {//裁剪结果
            // 获取返回数据
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Result of the library crop, read with CropImage.getActivityResult. Nothing happens
            // when the intent carries no result or the result has no Uri.
            if (null == result) {
                return;
            }
            Uri resultUri = result.getUri();
            Log.e("sample_tag", "自定义裁剪工具  result=" + result + ",resultUri=" + resultUri);
            if (null == resultUri) {
                return;
            }

            final BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel instead of four and drops alpha before the bitmap
            // is encoded for storage.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            ALBUM_PATH = resultUri.getPath();
            Bitmap bm = BitmapFactory.decodeFile(resultUri.getPath(),
                    options);
            Log.e("sample_tag", "自定义裁剪工具  bm.getWidth()=" + bm.getWidth() + "*" + bm.getHeight());

            try {
                uploadUserIcon(ImageUtil.convertIconToString(bm));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only for MEDIA_MOUNTED; read-only or missing storage counts as unavailable.
     */
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * Starts the library crop screen with guidelines shown and a fixed aspect ratio. The output is
     * resized exactly to corpWidth by corpHeigth, and the crop box cannot be made smaller than
     * that size.
     */
    private void startPhotoZoom(Uri uri) {
        CropImage.activity(uri).setGuidelines(CropImageView.Guidelines.ON).
                setRequestedSize(corpWidth, corpHeigth, CropImageView.RequestSizeOptions.RESIZE_EXACT).
                setMinCropResultSize(corpWidth, corpHeigth).setFixAspectRatio(true).
                start(this);
    }

    /**
     * Resolves the picked content Uri to a file path and hands a file Uri to the crop. A missing
     * Uri shows a toast; any exception, for example from path resolution, is only logged.
     */
    public void albumSelectionResult(Intent result) {

        try {

            if (null != result && null != result.getData()) {

                Log.e("sample_tag", "------albumSelectionResult------" + result.getData());

                Uri destinationUri;

                Uri originalUri = result.getData();

                destinationUri = Uri.fromFile(new File(ImageUtil.getPath(getApplicationContext(), originalUri)));

                if (hasSdcard()) {
                    startPhotoZoom(destinationUri);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.find_no_sdcard), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "图片无效，请重试", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 24 and later this replaces the process VM policy with one built from a fresh builder.
     */
    private void initPhotoError() {
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    /**
     * Stores the encoded image string on the user, saves it, rebinds the icon row recorded in
     * onItemClick and posts "update_user_icon" for other screens. Nothing goes to the device or
     * the server here.
     */
    private void uploadUserIcon(String icon) {
        mUserInfo.setUserIcon(icon);
        UserManager.get().updateUserInfo(mUserInfo);
        mAdapter.notifyItemChanged(mIconPosition, CommonConstant.TYPE_MINE_ICON);
        EventBus.getDefault().post(new MessageEvent("update_user_icon"));
    }

    /**
     * Crop through the system crop intent. The output target is mCropFile and return-data is
     * false, so the image comes back through that file, not in the result intent, under
     * REQUEST_CODE_PHOTO_CUT.
     */
    private void crop(Uri uri) {
        if (uri == null) {
            return;
        }
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            showToast(getString(R.string.no_external_storage));
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            Uri outputUri = Uri.fromFile(mCropFile);
            intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//只读
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//只写
        } else {
            Uri outputUri = Uri.fromFile(mCropFile);
            if (Build.VERSION.SDK_INT >= 19) {
                String realUrl = ImageUtil.getPath(this, uri);
                intent.setDataAndType(Uri.fromFile(new File(realUrl)), IMAGE_UNSPECIFIED);
            } else {
                intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        }
        // Runs after either branch, so the intent's data is the Uri passed in on each API level.
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);// 输出图片大小
        intent.putExtra("outputY", 100);
        intent.putExtra("scale", true);//黑边
        intent.putExtra("scaleUpIfNeeded", true);//黑边
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//图片格式
        intent.putExtra("noFaceDetection", true);// 头像识别
        intent.putExtra("return-data", false); // true:不返回uri
        // If no app handles the crop action, starting the intent throws, and the catch only logs
        // it.
        try {
            startActivityForResult(intent, REQUEST_CODE_PHOTO_CUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Index 0 is the male label and maps to gender true; the picker opens on the stored gender. A
     * pick is stored, saved, sent to the device and synced to the server at once, without the
     * toolbar save.
     */
    private void chooseSex(final int pos) {
        if (mPvSexOptions == null) {
            List<String> list = new ArrayList<>(2);
            list.add(getString(R.string.male));
            list.add(getString(R.string.Female));
            mPvSexOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    mUserInfo.setGender(options1 == 0);
                    UserManager.get().updateUserInfo(mUserInfo);
                    mAdapter.notifyItemChanged(pos, CommonConstant.TYPE_MINE_SEX);
                    HPlusBleManager.get().getSendCommand().setSexCommand(options1 == 0);
                    if (null != mPresenter) {
                        mPresenter.updateUserInfoToNet();
                    }
                }
            }).setTitleText(getString(R.string.string_mine_sex))
                    .setContentTextSize(20)
                    .setDividerColor(getResources().getColor(R.color.color_EBEBEB))
                    .setSelectOptions(UserManager.get().getUserInfo().getGender() ? 0 : 1)
                    .setBgColor(-1)
                    .setTitleBgColor(-1)
                    .setTitleColor(getResources().getColor(R.color.color_888888))
                    .setCancelColor(getResources().getColor(R.color.color_ED3131))
                    .setSubmitColor(getResources().getColor(R.color.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(R.color.color_2A2A2A))
                    .isRestoreItem(true)
                    .isCenterLabel(false)
                    .setOutSideColor(0X00000000)
                    .build();
            mPvSexOptions.setPicker(list);
        }
        mPvSexOptions.show();
    }

    private void chooseBirth(final int pos) {
        // One "yyyy" format serves two jobs: parsing the stored year into the opening date and
        // formatting the picked date back into a year.
        final SimpleDateFormat sf = new SimpleDateFormat("yyyy", Locale.getDefault());
        if (mPvBirthTime == null) {
            int birthyear = mUserInfo.getBirthyear();
            Date date = null;
            try {
                date = sf.parse(birthyear + "");
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                // Calendar months are zero-based, so this is 1 February 1900. With only the year
                // column shown, the effective range runs from 1900 to the current year.
                startDate.set(1900, 1, 1);
                selectedDate.setTime(date);
                mPvBirthTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String year = sf.format(date);
                        mUserInfo.setBirthyear(Integer.parseInt(year));
                        mUserInfo.setAge(DateUtils.getAge(date));
                        UserManager.get().updateUserInfo(mUserInfo);
                        mAdapter.notifyItemChanged(pos, CommonConstant.TYPE_MINE_BIRTH);
                        //发送到设备
                        HPlusBleManager.get().getSendCommand().setAgeCommand(DateUtils.getAge(date));
                        if (null != mPresenter) {
                            mPresenter.updateUserInfoToNet();
                        }
                    }
                })
                        .setTitleText(getString(R.string.set_birth_title))
                        .setType(new boolean[]{true, false, false, false, false, false})// 只显示年份
                        .isDialog(false)
                        .setBgColor(-1)
                        .setTitleBgColor(-1)
                        .setTitleColor(getResources().getColor(R.color.color_888888))
                        .setCancelColor(getResources().getColor(R.color.color_ED3131))
                        .setSubmitColor(getResources().getColor(R.color.color_2C7AFF))
                        .setTextColorOut(getResources().getColor(R.color.color_C4C4C4))
                        .setTextColorCenter(getResources().getColor(R.color.color_2A2A2A))
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .build();
                // The bottom-sheet styling runs only when the picker actually returns a dialog.
                Dialog mDialog = mPvBirthTime.getDialog();
                if (mDialog != null) {

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM);

                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    mPvBirthTime.getDialogContainerLayout().setLayoutParams(params);

                    Window dialogWindow = mDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                        dialogWindow.setDimAmount(0.1f);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        mPvBirthTime.show();
    }

    /**
     * Values 1 to 250 in order, so the index is the value minus 1: a stored 170 opens on index
     * 169. A pick is stored, sent to the device and synced at once.
     */
    private void chooseHeight(final int pos) {
        if (mPvHeightOptions == null) {
            final List<Integer> list = new ArrayList<>(250);
            int height = mUserInfo.getHeight();
            for (int i = 1; i < 251; i++) {
                list.add(i);
            }
            mPvHeightOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    mUserInfo.setHeight(list.get(options1));
                    UserManager.get().updateUserInfo(mUserInfo);
                    mAdapter.notifyItemChanged(pos, CommonConstant.TYPE_MINE_HEIGHT);
                    HPlusBleManager.get().getSendCommand().setHeightCommand(list.get(options1));
                    if (null != mPresenter) {
                        mPresenter.updateUserInfoToNet();
                    }
                }
            }).setTitleText(getString(R.string.set_height_title))
                    .setContentTextSize(20)
                    .setDividerColor(getResources().getColor(R.color.color_EBEBEB))
                    .setSelectOptions(height - 1)
                    .setBgColor(-1)
                    .setTitleBgColor(-1)
                    .setTitleColor(getResources().getColor(R.color.color_888888))
                    .setCancelColor(getResources().getColor(R.color.color_ED3131))
                    .setSubmitColor(getResources().getColor(R.color.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(R.color.color_2A2A2A))
                    .isRestoreItem(true)
                    .isCenterLabel(false)
                    .setOutSideColor(0X00000000)
                    .build();
            mPvHeightOptions.setPicker(list);
        }
        mPvHeightOptions.show();
    }

    /**
     * Same 1 to 250 list and value-minus-1 index as the height picker; a stored 65 opens on index
     * 64.
     */
    private void chooseWeight(final int pos) {
        if (mPvWeightOptions == null) {
            final List<Integer> list = new ArrayList<>(250);
            int weight = mUserInfo.getWeight();
            for (int i = 1; i < 251; i++) {
                list.add(i);
            }
            mPvWeightOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    mUserInfo.setWeight(list.get(options1));
                    UserManager.get().updateUserInfo(mUserInfo);
                    mAdapter.notifyItemChanged(pos, CommonConstant.TYPE_MINE_WEIGHT);
                    HPlusBleManager.get().getSendCommand().setWeightCommand(list.get(options1));
                    if (null != mPresenter) {
                        mPresenter.updateUserInfoToNet();
                    }
                }
            }).setTitleText(getString(R.string.set_weight_title))
                    .setContentTextSize(20)
                    .setDividerColor(getResources().getColor(R.color.color_EBEBEB))
                    .setSelectOptions(weight - 1)
                    .setBgColor(-1)
                    .setTitleBgColor(-1)
                    .setTitleColor(getResources().getColor(R.color.color_888888))
                    .setCancelColor(getResources().getColor(R.color.color_ED3131))
                    .setSubmitColor(getResources().getColor(R.color.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(R.color.color_2A2A2A))
                    .isRestoreItem(true)
                    .isCenterLabel(false)
                    .setOutSideColor(0X00000000)
                    .build();
            mPvWeightOptions.setPicker(list);
        }
        mPvWeightOptions.show();
    }

    /**
     * Seconds from 5 to 60 in steps of 5, twelve items; the index is value / 5 - 1, so 15 opens on
     * index 2. A stored value above 60 falls back to 5. Picks go to the store and the device but
     * not to the server.
     */
    private void chooseKeepScreenTime(final int pos) {
        if (mPvScreenTimeOptions == null) {
            List<Integer> list = new ArrayList<>();
            int keepScreenTime = mUserInfo.getKeepScreenTime();
            if (keepScreenTime > 60) {
                keepScreenTime = 5;
            }
            for (int i = 5; i <= 60; i += 5) {
                list.add(i);
            }
            mPvScreenTimeOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    mUserInfo.setKeepScreenTime(list.get(options1));
                    UserManager.get().updateUserInfo(mUserInfo);
                    mAdapter.notifyItemChanged(pos, CommonConstant.TYPE_MINE_KEEP_SCREEN_TIME);
                    //发送到设备
                    HPlusBleManager.get().getSendCommand().setScreenSaveCommand(list.get(options1));
                }
            }).setTitleText(getString(R.string.string_mine_keep_screen_time) + "(" + getString(R.string.second) + ")")
                    .setContentTextSize(20)
                    .setDividerColor(getResources().getColor(R.color.color_EBEBEB))
                    .setSelectOptions(keepScreenTime / 5 - 1)
                    .setBgColor(-1)
                    .setTitleBgColor(-1)
                    .setTitleColor(getResources().getColor(R.color.color_888888))
                    .setCancelColor(getResources().getColor(R.color.color_ED3131))
                    .setSubmitColor(getResources().getColor(R.color.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(R.color.color_2A2A2A))
                    .isRestoreItem(true)
                    .isCenterLabel(false)
                    .setOutSideColor(0X00000000)
                    .build();
            mPvScreenTimeOptions.setPicker(list);
        }
        mPvScreenTimeOptions.show();
    }

    /**
     * Steps from 5000 to 100000 in steps of 1000, 96 items. The index is (goal - 5000) / 1000, so
     * 8000 opens on 3 and 8500 rounds down to 3. A pick changes only mStepGoal and the row object;
     * the toolbar save sends it.
     */
    private void chooseStepGoal(final int pos) {
        if (mPvStepGoalOptions == null) {
            List<Integer> list = new ArrayList<>();
            for (int i = 5000; i <= 100000; i += 1000) {
                list.add(i);
            }
            mPvStepGoalOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    mStepGoal = list.get(options1);
                    mAdapter.getData().get(pos).setObject(mStepGoal);
                    mAdapter.notifyItemChanged(pos, CommonConstant.TYPE_MINE_STEP_GOAL);
                }
            }).setTitleText(getString(R.string.string_mine_step_goal) + "(" + getString(R.string.step_unit) + ")")
                    .setContentTextSize(20)
                    .setDividerColor(getResources().getColor(R.color.color_EBEBEB))
                    .setSelectOptions((mStepGoal - 5000) / 1000)
                    .setBgColor(-1)
                    .setTitleBgColor(-1)
                    .setTitleColor(getResources().getColor(R.color.color_888888))
                    .setCancelColor(getResources().getColor(R.color.color_ED3131))
                    .setSubmitColor(getResources().getColor(R.color.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(R.color.color_2A2A2A))
                    .isRestoreItem(true)
                    .isCenterLabel(false)
                    .setOutSideColor(0X00000000)
                    .build();
            mPvStepGoalOptions.setPicker(list);
        }
        mPvStepGoalOptions.show();
    }

    /**
     * Same step scale and index rule as the step goal; a pick only updates mWalkGoal and the row
     * until save.
     */
    private void chooseWalkGoal(final int pos) {
        if (mPvWalkGoalOptions == null) {
            List<Integer> list = new ArrayList<>();
            for (int i = 5000; i <= 100000; i += 1000) {
                list.add(i);
            }
            mPvWalkGoalOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    mWalkGoal = list.get(options1);
                    mAdapter.getData().get(pos).setObject(mWalkGoal);
                    mAdapter.notifyItemChanged(pos, CommonConstant.TYPE_MINE_WALK);
                }
            }).setTitleText(getString(R.string.string_mine_walk) + "(" + getString(R.string.step_unit) + ")")
                    .setContentTextSize(20)
                    .setDividerColor(getResources().getColor(R.color.color_EBEBEB))
                    .setSelectOptions((mWalkGoal - 5000) / 1000)
                    .setBgColor(-1)
                    .setTitleBgColor(-1)
                    .setTitleColor(getResources().getColor(R.color.color_888888))
                    .setCancelColor(getResources().getColor(R.color.color_ED3131))
                    .setSubmitColor(getResources().getColor(R.color.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(R.color.color_2A2A2A))
                    .isRestoreItem(true)
                    .isCenterLabel(false)
                    .setOutSideColor(0X00000000)
                    .build();
            mPvWalkGoalOptions.setPicker(list);
        }
        mPvWalkGoalOptions.show();
    }

    /**
     * Whole numbers from 5 to 100, index goal - 5, so 10 opens on 5. The title unit follows the
     * "metric" preference, kilometers by default, but the list values are the same in both units.
     */
    private void chooseRunGoal(final int pos) {
        if (mPvRunGoalOptions == null) {
            List<Integer> list = new ArrayList<>();
            for (int i = 5; i <= 100; i++) {
                list.add(i);
            }
            mPvRunGoalOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    mRunGoal = list.get(options1);
                    mAdapter.getData().get(pos).setObject(mRunGoal);
                    mAdapter.notifyItemChanged(pos, CommonConstant.TYPE_MINE_RUN);
                }
            }).setTitleText(getString(R.string.string_mines_run) + "(" + getString(((boolean) SPUtils.get(mContext, "metric", true)) ? R.string.kilometer : R.string.miles) + ")")
                    .setContentTextSize(20)
                    .setDividerColor(getResources().getColor(R.color.color_EBEBEB))
                    .setSelectOptions(mRunGoal - 5)
                    .setBgColor(-1)
                    .setTitleBgColor(-1)
                    .setTitleColor(getResources().getColor(R.color.color_888888))
                    .setCancelColor(getResources().getColor(R.color.color_ED3131))
                    .setSubmitColor(getResources().getColor(R.color.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(R.color.color_2A2A2A))
                    .isRestoreItem(true)
                    .isCenterLabel(false)
                    .setOutSideColor(0X00000000)
                    .build();
            mPvRunGoalOptions.setPicker(list);
        }
        mPvRunGoalOptions.show();
    }

    /**
     * Uses the step scale and step unit label, with the same (goal - 5000) / 1000 index as the
     * step goal.
     */
    private void chooseClimbGoal(final int pos) {
        if (mPvClimbGoalOptions == null) {
            List<Integer> list = new ArrayList<>();
            for (int i = 5000; i <= 100000; i += 1000) {
                list.add(i);
            }
            mPvClimbGoalOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    mClimbGoal = list.get(options1);
                    mAdapter.getData().get(pos).setObject(mClimbGoal);
                    mAdapter.notifyItemChanged(pos, CommonConstant.TYPE_MINE_CLIMB);
                }
            }).setTitleText(getString(R.string.string_mine_climb) + "(" + getString(R.string.step_unit) + ")")
                    .setContentTextSize(20)
                    .setDividerColor(getResources().getColor(R.color.color_EBEBEB))
                    .setSelectOptions((mClimbGoal - 5000) / 1000)
                    .setBgColor(-1)
                    .setTitleBgColor(-1)
                    .setTitleColor(getResources().getColor(R.color.color_888888))
                    .setCancelColor(getResources().getColor(R.color.color_ED3131))
                    .setSubmitColor(getResources().getColor(R.color.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(R.color.color_2A2A2A))
                    .isRestoreItem(true)
                    .isCenterLabel(false)
                    .setOutSideColor(0X00000000)
                    .build();
            mPvClimbGoalOptions.setPicker(list);
        }
        mPvClimbGoalOptions.show();
    }

    /**
     * Whole numbers from 5 to 200, 196 items, with index goal - 5. Like the run goal, the unit
     * label follows the "metric" preference.
     */
    private void chooseRidingGoal(final int pos) {
        if (mPvRideGoalOptions == null) {
            List<Integer> list = new ArrayList<>();
            for (int i = 5; i <= 200; i++) {
                list.add(i);
            }
            mPvRideGoalOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    mRideGoal = list.get(options1);
                    mAdapter.getData().get(pos).setObject(mRideGoal);
                    mAdapter.notifyItemChanged(pos, CommonConstant.TYPE_MINE_RIDING);
                }
            }).setTitleText(getString(R.string.string_mine_riding) + "(" + getString(((boolean) SPUtils.get(mContext, "metric", true)) ? R.string.kilometer : R.string.miles) + ")")
                    .setContentTextSize(20)
                    .setDividerColor(getResources().getColor(R.color.color_EBEBEB))
                    .setSelectOptions(mRideGoal - 5)
                    .setBgColor(-1)
                    .setTitleBgColor(-1)
                    .setTitleColor(getResources().getColor(R.color.color_888888))
                    .setCancelColor(getResources().getColor(R.color.color_ED3131))
                    .setSubmitColor(getResources().getColor(R.color.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(R.color.color_2A2A2A))
                    .isRestoreItem(true)
                    .isCenterLabel(false)
                    .setOutSideColor(0X00000000)
                    .build();
            mPvRideGoalOptions.setPicker(list);
        }
        mPvRideGoalOptions.show();
    }

    /**
     * Whole numbers from 1 to 50, with index goal - 1, so a stored 10 opens on 9.
     */
    private void chooseSwimGoal(final int pos) {
        if (mPvSwimGoalOptions == null) {
            List<Integer> list = new ArrayList<>();
            for (int i = 1; i <= 50; i++) {
                list.add(i);
            }
            mPvSwimGoalOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    mSwimGoal = list.get(options1);
                    mAdapter.getData().get(pos).setObject(mSwimGoal);
                    mAdapter.notifyItemChanged(pos, CommonConstant.TYPE_MINE_SWIM);
                }
            }).setTitleText(getString(R.string.string_mine_swim) + "(" + getString(R.string.circle) + ")")
                    .setContentTextSize(20)
                    .setDividerColor(getResources().getColor(R.color.color_EBEBEB))
                    .setSelectOptions(mSwimGoal - 1)
                    .setBgColor(-1)
                    .setTitleBgColor(-1)
                    .setTitleColor(getResources().getColor(R.color.color_888888))
                    .setCancelColor(getResources().getColor(R.color.color_ED3131))
                    .setSubmitColor(getResources().getColor(R.color.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(R.color.color_2A2A2A))
                    .isRestoreItem(true)
                    .isCenterLabel(false)
                    .setOutSideColor(0X00000000)
                    .build();
            mPvSwimGoalOptions.setPicker(list);
        }
        mPvSwimGoalOptions.show();
    }

    /**
     * Step scale again: a stored 12000 opens on index (12000 - 5000) / 1000 = 7.
     */
    private void chooseIndoorRunGoal(final int pos) {
        if (mPvIndoorRunGoalOptions == null) {
            List<Integer> list = new ArrayList<>();
            for (int i = 5000; i <= 100000; i += 1000) {
                list.add(i);
            }
            mPvIndoorRunGoalOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    mIndoorRunGoal = list.get(options1);
                    mAdapter.getData().get(pos).setObject(mIndoorRunGoal);
                    mAdapter.notifyItemChanged(pos, CommonConstant.TYPE_MINE_INDOOR_RUN);
                }
            }).setTitleText(getString(R.string.string_mine_indoor_run) + "(" + getString(R.string.step_unit) + ")")
                    .setContentTextSize(20)
                    .setDividerColor(getResources().getColor(R.color.color_EBEBEB))
                    .setSelectOptions((mIndoorRunGoal - 5000) / 1000)
                    .setBgColor(-1)
                    .setTitleBgColor(-1)
                    .setTitleColor(getResources().getColor(R.color.color_888888))
                    .setCancelColor(getResources().getColor(R.color.color_ED3131))
                    .setSubmitColor(getResources().getColor(R.color.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(R.color.color_2A2A2A))
                    .isRestoreItem(true)
                    .isCenterLabel(false)
                    .setOutSideColor(0X00000000)
                    .build();
            mPvIndoorRunGoalOptions.setPicker(list);
        }
        mPvIndoorRunGoalOptions.show();
    }

    /**
     * Hours and minutes only, in a custom layout. The stored hour and minute are formatted as
     * "HH:mm" and parsed to set the opening time, and a pick writes them back and saves at once.
     * Nothing goes to the device or the server.
     */
    private void chooseSleepGoal(final int pos) {
        final SimpleDateFormat sf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        if (mPvSleepGoalView == null) {
            int hour = mUserInfo.getSleepGoalHour();
            int minute = mUserInfo.getSleepGoalMinute();
            String alarmClock = String.format(Locale.getDefault(), "%02d", hour) + ":" + String.format(Locale.getDefault(), "%02d", minute);
            Date date = null;
            try {
                date = sf.parse(alarmClock);
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.setTime(date);
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                // The parsed time falls on 1 January 1970, inside the range from February 1900 to
                // now, so the opening date is within bounds.
                startDate.set(1900, 1, 1);
                mPvSleepGoalView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = sf.format(date);
                        int hour = Integer.parseInt(time.split(":")[0]);
                        int minute = Integer.parseInt(time.split(":")[1]);
                        mUserInfo.setSleepGoalHour(hour);
                        mUserInfo.setSleepGoalMinute(minute);
                        UserManager.get().updateUserInfo(mUserInfo);
                        mAdapter.notifyItemChanged(pos, CommonConstant.TYPE_MINE_SLEEP_GOAL);
                    }
                }).setLayoutRes(R.layout.layout_base_wheel_view, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvTitle = v.findViewById(R.id.tvTitle);
                        tvTitle.setText(getString(R.string.string_mine_sleep_goal));
                        View ivCancel = v.findViewById(R.id.btnCancel);
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPvSleepGoalView.dismiss();
                            }
                        });
                        View tvSubmit = v.findViewById(R.id.btnSubmit);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With a custom layout, the submit button must call returnData for
                                // onTimeSelect to run; dismissing alone would close without
                                // saving.
                                mPvSleepGoalView.returnData();
                                mPvSleepGoalView.dismiss();
                            }
                        });
                    }
                })
                        .setType(new boolean[]{false, false, false, true, true, false})
                        .isCenterLabel(true)
                        .setLabel("", "", "", getString(R.string.hour_unit), getString(R.string.minute_unit), "")
                        .isDialog(true)
                        .setBgColor(-1)
                        .setContentTextSize(20)
                        .setTextColorOut(getResources().getColor(R.color.color_C4C4C4))
                        .setTextColorCenter(getResources().getColor(R.color.color_2A2A2A))
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .build();

                Dialog mDialog = mPvSleepGoalView.getDialog();
                if (mDialog != null) {

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM);

                    mPvSleepGoalView.getDialogContainerLayout().setLayoutParams(params);

                    Window dialogWindow = mDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                        dialogWindow.setDimAmount(0.1f);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        mPvSleepGoalView.show();
    }

    private void chooseAlarmClockData(final int pos) {
        if (mAlarmClockDataOptions == null) {
            // Rereads the morning flag from the stored user when the picker is first built,
            // replacing the buffered value.
            isAlarmClockMorning = UserManager.get().getUserInfo().getIsAlarmClockDataMorning();
            final int defaultHour = Integer.parseInt(mAlarmTime.split(":")[0]);
            final int defaultMinute = Integer.parseInt(mAlarmTime.split(":")[1]);
            // 上午/下午集合
            List<String> options1Items = new ArrayList<>();
            // 小时集合
            List<List<Integer>> options2Items = new ArrayList<>();
            // 分钟集合
            List<List<List<Integer>>> options3Items = new ArrayList<>();
            options1Items.add(getString(R.string.morning));
            options1Items.add(getString(R.string.afternoon));

            // Linked wheels: half of day, then hour, then minute. The morning list has hours 0 to
            // 12, thirteen items, and the afternoon list has 0 to 11, each with minutes 0 to 59.
            // The stored hour and minute therefore serve directly as indexes: afternoon "07:30"
            // opens on 1, 7, 30.
            for (int i = 0; i < options1Items.size(); i++) {
                int count = 13;
                if (i == 1) {
                    count = 12;
                }
                List<Integer> items2 = new ArrayList<>();
                List<List<Integer>> items3 = new ArrayList<>();
                for (int j = 0; j < count; j++) {
                    items2.add(j);
                    List<Integer> item3 = new ArrayList<>();
                    for (int z = 0; z < 60; z++) {
                        item3.add(z);
                    }
                    items3.add(item3);
                }
                options2Items.add(items2);
                options3Items.add(items3);
            }
            mAlarmClockDataOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Rebuilt from list values with zero padding. Afternoon index 1, hour 9 and
                    // minute 5 give "09:05", and the row shows the afternoon label, a space and
                    // that text.
                    String alarmClock = String.format(Locale.getDefault(), "%02d", options2Items.get(options1).get(options2)) + ":" + String.format(Locale.getDefault(), "%02d", options3Items.get(options1).get(options2).get(options3));
                    mAlarmTime = alarmClock;
                    isAlarmClockMorning = options1 == 0;
                    mAdapter.getData().get(pos).setObject(options1Items.get(options1) + " " + mAlarmTime);
                    mAdapter.notifyItemChanged(pos, CommonConstant.TYPE_MINE_ALARM_CLOCK_SET_DATA);
                }
            }).setTitleText(getString(R.string.string_mine_alarm_clock_time))
                    .setContentTextSize(20)
                    .setDividerColor(getResources().getColor(R.color.color_EBEBEB))
                    .setSelectOptions(isAlarmClockMorning ? 0 : 1, defaultHour, defaultMinute)
                    .setBgColor(-1)
                    .setTitleBgColor(-1)
                    .setTitleColor(getResources().getColor(R.color.color_888888))
                    .setCancelColor(getResources().getColor(R.color.color_ED3131))
                    .setSubmitColor(getResources().getColor(R.color.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(R.color.color_2A2A2A))
                    .isRestoreItem(true)
                    .isCenterLabel(false)
                    .setOutSideColor(0X00000000)
                    .build();
            mAlarmClockDataOptions.setPicker(options1Items, options2Items, options3Items);
        }
        mAlarmClockDataOptions.show();
    }

    private void chooseSedentaryStartTime(final int pos) {
        if (mSedentaryStartTimeOptions == null) {
            // Same wheel layout and index rule as the alarm picker, fed from the buffered start
            // time. Its morning flag is reread from the store on the first build.
            isSedentaryStartTimeMorning = UserManager.get().getUserInfo().getIsSedentaryReminderStartTimeMorning();
            final int defaultHour = Integer.parseInt(mSedentaryStartTime.split(":")[0]);
            final int defaultMinute = Integer.parseInt(mSedentaryStartTime.split(":")[1]);
            // 上午/下午集合
            List<String> options1Items = new ArrayList<>();
            // 小时集合
            List<List<Integer>> options2Items = new ArrayList<>();
            // 分钟集合
            List<List<List<Integer>>> options3Items = new ArrayList<>();
            options1Items.add(getString(R.string.morning));
            options1Items.add(getString(R.string.afternoon));

            for (int i = 0; i < options1Items.size(); i++) {
                int count = 13;
                if (i == 1) {
                    count = 12;
                }
                List<Integer> items2 = new ArrayList<>();
                List<List<Integer>> items3 = new ArrayList<>();
                for (int j = 0; j < count; j++) {
                    items2.add(j);
                    List<Integer> item3 = new ArrayList<>();
                    for (int z = 0; z < 60; z++) {
                        item3.add(z);
                    }
                    items3.add(item3);
                }
                options2Items.add(items2);
                options3Items.add(items3);
            }
            mSedentaryStartTimeOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    String alarmClock = String.format(Locale.getDefault(), "%02d", options2Items.get(options1).get(options2)) + ":" + String.format(Locale.getDefault(), "%02d", options3Items.get(options1).get(options2).get(options3));
                    mSedentaryStartTime = alarmClock;
                    isSedentaryStartTimeMorning = options1 == 0;
                    isSedentaryStartTimeMorning = options1 == 0;
                    mAdapter.getData().get(pos).setObject(options1Items.get(options1) + " " + mSedentaryStartTime);
                    mAdapter.notifyItemChanged(pos, CommonConstant.TYPE_MINE_SEDENTARY_REMINDER_START_TIME);
                }
            }).setTitleText(getString(R.string.string_mine_sedentary_reminder_start_time))
                    .setContentTextSize(20)
                    .setDividerColor(getResources().getColor(R.color.color_EBEBEB))
                    .setSelectOptions(isSedentaryStartTimeMorning ? 0 : 1, defaultHour, defaultMinute)
                    .setBgColor(-1)
                    .setTitleBgColor(-1)
                    .setTitleColor(getResources().getColor(R.color.color_888888))
                    .setCancelColor(getResources().getColor(R.color.color_ED3131))
                    .setSubmitColor(getResources().getColor(R.color.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(R.color.color_2A2A2A))
                    .isRestoreItem(true)
                    .isCenterLabel(false)
                    .setOutSideColor(0X00000000)
                    .build();
            mSedentaryStartTimeOptions.setPicker(options1Items, options2Items, options3Items);
        }
        mSedentaryStartTimeOptions.show();
    }

    private void chooseSedentaryEndTime(final int pos) {
        if (mSedentaryEndTimeOptions == null) {
            // Same wheel layout and index rule again, fed from the buffered end time; a pick
            // changes only the end fields and the row.
            isSedentaryEndTimeMorning = UserManager.get().getUserInfo().getIsSedentaryReminderEndTimeMorning();
            final int defaultHour = Integer.parseInt(mSedentaryEndTime.split(":")[0]);
            final int defaultMinute = Integer.parseInt(mSedentaryEndTime.split(":")[1]);
            // 上午/下午集合
            List<String> options1Items = new ArrayList<>();
            // 小时集合
            List<List<Integer>> options2Items = new ArrayList<>();
            // 分钟集合
            List<List<List<Integer>>> options3Items = new ArrayList<>();
            options1Items.add(getString(R.string.morning));
            options1Items.add(getString(R.string.afternoon));

            for (int i = 0; i < options1Items.size(); i++) {
                int count = 13;
                if (i == 1) {
                    count = 12;
                }
                List<Integer> items2 = new ArrayList<>();
                List<List<Integer>> items3 = new ArrayList<>();
                for (int j = 0; j < count; j++) {
                    items2.add(j);
                    List<Integer> item3 = new ArrayList<>();
                    for (int z = 0; z < 60; z++) {
                        item3.add(z);
                    }
                    items3.add(item3);
                }
                options2Items.add(items2);
                options3Items.add(items3);
            }
            mSedentaryEndTimeOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    String alarmClock = String.format(Locale.getDefault(), "%02d", options2Items.get(options1).get(options2)) + ":" + String.format(Locale.getDefault(), "%02d", options3Items.get(options1).get(options2).get(options3));
                    mSedentaryEndTime = alarmClock;
                    isSedentaryEndTimeMorning = options1 == 0;
                    mAdapter.getData().get(pos).setObject(options1Items.get(options1) + " " + mSedentaryEndTime);
                    mAdapter.notifyItemChanged(pos, CommonConstant.TYPE_MINE_SEDENTARY_REMINDER_END_TIME);
                }
            }).setTitleText(getString(R.string.string_mine_sedentary_reminder_end_time))
                    .setContentTextSize(20)
                    .setDividerColor(getResources().getColor(R.color.color_EBEBEB))
                    .setSelectOptions(isSedentaryEndTimeMorning ? 0 : 1, defaultHour, defaultMinute)
                    .setBgColor(-1)
                    .setTitleBgColor(-1)
                    .setTitleColor(getResources().getColor(R.color.color_888888))
                    .setCancelColor(getResources().getColor(R.color.color_ED3131))
                    .setSubmitColor(getResources().getColor(R.color.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(R.color.color_2A2A2A))
                    .isRestoreItem(true)
                    .isCenterLabel(false)
                    .setOutSideColor(0X00000000)
                    .build();
            mSedentaryEndTimeOptions.setPicker(options1Items, options2Items, options3Items);
        }
        mSedentaryEndTimeOptions.show();
    }

    private void chooseSedentaryInterval(final int pos) {
        if (mPvSedentaryIntervalOptions == null) {
            // Five fixed choices. The opening index is found by value, so a stored interval
            // outside this list makes indexOf return -1.
            List<Integer> list = new ArrayList<>();
            list.add(45);
            list.add(60);
            list.add(120);
            list.add(180);
            list.add(240);
            mPvSedentaryIntervalOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    mSedentaryInterval = list.get(options1);
                    mAdapter.getData().get(pos).setObject(mSedentaryInterval);
                    mAdapter.notifyItemChanged(pos, CommonConstant.TYPE_MINE_SEDENTARY_REMINDER_INTERVAL);
                }
            }).setTitleText(getString(R.string.string_mine_sedentary_reminder_interval) + "(" + getString(R.string.minute_unit) + ")")
                    .setContentTextSize(20)
                    .setDividerColor(getResources().getColor(R.color.color_EBEBEB))
                    .setSelectOptions(list.indexOf(mSedentaryInterval))
                    .setBgColor(-1)
                    .setTitleBgColor(-1)
                    .setTitleColor(getResources().getColor(R.color.color_888888))
                    .setCancelColor(getResources().getColor(R.color.color_ED3131))
                    .setSubmitColor(getResources().getColor(R.color.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(R.color.color_2A2A2A))
                    .isRestoreItem(true)
                    .isCenterLabel(false)
                    .setOutSideColor(0X00000000)
                    .build();
            mPvSedentaryIntervalOptions.setPicker(list);
        }
        mPvSedentaryIntervalOptions.show();
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Quoted IMG, then the date and time in the pattern shown, then ".jpg"; the time part
        // contains colons.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyy-MM-dd_HH:mm:ss", Locale.getDefault());
        return dateFormat.format(date) + ".jpg";
    }

    public void photograph() {
        // Camera capture to the DIAL_BG file, with its path kept in coverPath. Below API 24 a file
        // Uri is used; from 24 on, a provider Uri. The result returns under REQUEST_CODE_CAMERA.
        if (Utils.isExistCamera(CommonMineActivity.this)) {
            File sdcardTempFile = new File(HPlusApp.getInstance().getExternalFilesDir(null).getAbsolutePath(), DIAL_BG);
            coverPath = sdcardTempFile.getAbsolutePath();
            Uri uri;
            if (Build.VERSION.SDK_INT < 24)
                uri = Uri.fromFile(sdcardTempFile);
            else
                uri = FileProvider.getUriForFile(this, "fit.hplus.hplusfit.fileprovider", sdcardTempFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("orientation", 0);
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } else {
            Toast.makeText(CommonMineActivity.this, "no camera", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates a new non-cancelable 0–100 progress dialog on each call. Only onDfuCompleted,
     * onDfuAborted and onError close it.
     */
    private void showDfuLoadingDialog() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle(getString(R.string.string_tip));
        mProgressDialog.setMessage(getString(R.string.firmware_is_upgrading));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgress(0);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.show();
    }

    /**
     * Does nothing when no dialog has been made or it is already closed.
     */
    private void hideDfuLoadingDialog() {
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The connecting, starting and mode-switch stages of the upgrade are only logged; the dialog
     * changes only on progress, completion, abort or error.
     */
    @Override
    public void onDeviceConnecting(String deviceAddress) {
        LogUtil.i(getClass(), "onDeviceConnecting");
    }

    @Override
    public void onDeviceConnected(String deviceAddress) {
        LogUtil.i(getClass(), "onDeviceConnected");
    }

    @Override
    public void onDfuProcessStarting(String deviceAddress) {
        LogUtil.i(getClass(), "onDfuProcessStarting");
    }

    @Override
    public void onDfuProcessStarted(String deviceAddress) {
        LogUtil.i(getClass(), "onDfuProcessStarted");
    }

    @Override
    public void onEnablingDfuMode(String deviceAddress) {
        LogUtil.i(getClass(), "onEnablingDfuMode");
    }

    /**
     * Moves the bar only while the dialog is showing; percent is matched against the setMax(100)
     * scale.
     */
    @Override
    public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
        LogUtil.e(getClass(), "onProgressChanged = " + percent);
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.setProgress(percent);
        }
    }

    @Override
    public void onFirmwareValidating(String deviceAddress) {
        LogUtil.e(getClass(), "onFirmwareValidating");
    }

    @Override
    public void onDeviceDisconnecting(String deviceAddress) {
        LogUtil.i(getClass(), "onDeviceDisconnecting");
    }

    @Override
    public void onDeviceDisconnected(String deviceAddress) {
        // A Handler made without a looper argument uses the calling thread's looper. After 3000 ms
        // it lowers the upgrade flag raised on confirm and restarts auto-connect, so the device
        // can be found again after it reboots from the transfer.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AutoConnect.get().setDfuUpgrade(false);
                AutoConnect.get().startAutoConnect();
            }
        }, 3000);
        LogUtil.i(getClass(), "onDeviceDisconnected");
    }

    @Override
    public void onDfuCompleted(String deviceAddress) {
        LogUtil.i(getClass(), "onDfuCompleted");
        // Completion only closes the dialog; reconnecting is left to onDeviceDisconnected.
        hideDfuLoadingDialog();
    }

    @Override
    public void onDfuAborted(String deviceAddress) {
        // Logs and closes the progress dialog.
        LogUtil.i(getClass(), "onDfuAborted");
        hideDfuLoadingDialog();
    }

    @Override
    public void onError(String deviceAddress, int error, int errorType, String message) {
        // Errors close the dialog without telling the user; the message is only logged.
        LogUtil.i(getClass(), "onError = " + message);
        hideDfuLoadingDialog();
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void openNotification(MineInfo info, boolean open) {

    }
}
