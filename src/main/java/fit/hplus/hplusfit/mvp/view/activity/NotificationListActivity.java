/*
 * Lets the user switch notification forwarding on or off and lists per-app notification entries.
 * The on/off state lives in the shared preference "notification_switch_open", and
 * onNotifyNotificationApp keeps that preference, the switch image and the adapter's flag in step.
 * Turning the switch on goes through runtime permissions, a prompt dialog and the system
 * notification-listener settings. onActivityResult then reads the real listener state to decide
 * between on and off. initData asks the presenter for the app list, which arrives through
 * onResponseNotificationList.
 */
package fit.hplus.hplusfit.mvp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.adapter.NotificationListAdapter;
import fit.hplus.hplusfit.base.BaseActivity;
import fit.hplus.hplusfit.bean.NotificationPackBean;
import fit.hplus.hplusfit.daemon.keeplive.IntentWrapper;
import fit.hplus.hplusfit.mvp.Contract.NotificationListContract;
import fit.hplus.hplusfit.mvp.presenter.NotificationListPresenter;
import fit.hplus.hplusfit.tool.SPUtils;
import fit.hplus.hplusfit.tool.Utils;
import fit.hplus.hplusfit.widgets.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class NotificationListActivity extends BaseActivity<NotificationListContract.INotificationListPresenter> implements NotificationListContract.INotificationListView {
    /**
     * Request code that routes the return from the settings screen to the branch in
     * onActivityResult.
     */
    private static final int REQUEST_NOTIFICATION = 104;
    private List<NotificationPackBean> mNotificationList;
    private NotificationListAdapter mAdapter;
    public final static Intent ACCESSIBILITY_INTENT = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
    /**
     * Opens the system screen where notification-listener access is granted; both the tip link and
     * the dialog launch it with REQUEST_NOTIFICATION.
     */
    public final static Intent NOTIFICATION_LISTENER_INTENT = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
    private ImageView switchButton;

    public static void startNotificationListActivity(Context context) {
        context.startActivity(new Intent(context, NotificationListActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_notification_list;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.string_mine_notification_switch));
        RecyclerView recyclerView = findViewById(R.id.notification_recyclerView);

        mNotificationList = new ArrayList<>();

        mAdapter = new NotificationListAdapter(this, R.layout.adapter_notification_list_item, mNotificationList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        switchButton = findViewById(R.id.notification_switchButton);
        // The starting image comes from the stored flag, which defaults to off when it was never
        // saved.
        boolean isopen2 = (boolean) SPUtils.get(mContext, "notification_switch_open", false);
        switchButton.setImageResource(isopen2 ? R.mipmap.switch_bg_on : R.mipmap.switch_bg_off);
        switchButton.setOnClickListener(v -> {
            // Each tap reads the stored flag, not the image, and asks for the opposite value; a
            // stored false asks to turn on.
            boolean isOpen = (boolean) SPUtils.get(mContext, "notification_switch_open", false);
            onCheckNotificationOpen(!isOpen);
        });
        TextView notificationTipTv = findViewById(R.id.notification_tip);
        String text = getString(R.string.string_notification_tip);
        // The tip text must contain the notification_use text; if it doesn't, start is -1 and
        // setSpan throws for the negative range.
        int start = text.indexOf(getString(R.string.notification_use));
        int end = start + getString(R.string.notification_use).length();
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append(text);
        ClickableSpan weatherClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                // The link opens listener settings for a result, so it ends in the same
                // onActivityResult branch as the dialog path.
                NotificationListActivity.this.startActivityForResult(NOTIFICATION_LISTENER_INTENT, REQUEST_NOTIFICATION);
            }
        };
        sp.setSpan(weatherClickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        notificationTipTv.setText(sp);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        sp.setSpan(blueSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets taps reach the ClickableSpan, and the text is set again
        // so the view shows the span with the blue colour added.
        notificationTipTv.setMovementMethod(LinkMovementMethod.getInstance());
        notificationTipTv.setText(sp);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (mPresenter != null) {
            mPresenter.requestNotificationAppData();
        }
    }

    @Override
    protected NotificationListContract.INotificationListPresenter createPresenter() {
        return new NotificationListPresenter(this);
    }

    @Override
    public void onResponseNotificationList(List<NotificationPackBean> list) {
        if (mAdapter != null) {
            // The old size is read before clearing so the removal notice covers every row that was
            // shown. mNotificationList is the list given to the adapter, so it is refilled in
            // place.
            int industryStartPos = mNotificationList.size();
            mNotificationList.clear();
            mAdapter.notifyItemRangeRemoved(0, industryStartPos);
            mNotificationList.addAll(list);
            mAdapter.notifyItemRangeChanged(0, mNotificationList.size() + 1);
        }
    }

    @Override
    public void onResponseNotificationEmpty() {

    }

    @Override
    protected boolean isInitLoadingView() {
        return true;
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public boolean isUseToolbar() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is ignored: the listener state is re-read with Utils.isNotificationEnabled,
        // so what the user actually chose in settings decides the switch.
        switch (requestCode) {
            case REQUEST_NOTIFICATION:
                if (Utils.isNotificationEnabled(getViewContext())) {
                    // The keep-alive whitelist prompt runs only once access is granted, and any
                    // exception from it is printed without stopping the switch from turning on.
                    try {
                        IntentWrapper.whiteListMatters(this, getString(R.string.app_keepAlive));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    switchButton.setImageResource(R.mipmap.switch_bg_on);
                    SPUtils.put(mContext, "notification_switch_open", true);
                    onNotifyNotificationApp(true);
                } else {
                    switchButton.setImageResource(R.mipmap.switch_bg_off);
                    SPUtils.put(mContext, "notification_switch_open", false);
                    onNotifyNotificationApp(false);
                }
                break;
        }

    }

    /**
     * Three outcomes. Turning off takes effect at once. Turning on with listener access already
     * enabled also takes effect at once and adds the whitelist prompt. Turning on without access
     * starts the permission and settings flow and changes nothing until that flow ends.
     */
    private void onCheckNotificationOpen(boolean isChecked) {
        if (isChecked) {
            if (!Utils.isNotificationEnabled(getViewContext())) {
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.READ_SMS,
                        Manifest.permission.RECEIVE_SMS).subscribe(aBoolean -> {
                    // RxPermissions emits true only when all five permissions are granted; a
                    // denial or an error turns the switch off.
                    if (aBoolean) {
                        AlertDialog alertDialog = new AlertDialog(NotificationListActivity.this).builder();
                        alertDialog.setTitle(getString(R.string.notificationlistener_prompt_title));
                        alertDialog.setMsg(getString(R.string.notificationlistener_prompt_content));
                        alertDialog.setPositiveButton(getString(R.string.sure), view -> {
                            alertDialog.dismiss();
                            startActivityForResult(NOTIFICATION_LISTENER_INTENT, REQUEST_NOTIFICATION);
                        });
                        // Cancelling only closes the dialog, so the switch stays off.
                        alertDialog.setNegativeButton(getString(R.string.cancel), view -> {
                            alertDialog.dismiss();
                        });
                        // The dialog is not cancelable, so only one of its two buttons closes it.
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    } else {
                        switchButton.setImageResource(R.mipmap.switch_bg_off);
                        SPUtils.put(mContext, "notification_switch_open", false);
                        onNotifyNotificationApp(false);
                    }
                }, throwable -> {
                    switchButton.setImageResource(R.mipmap.switch_bg_off);
                    SPUtils.put(mContext, "notification_switch_open", false);
                    onNotifyNotificationApp(false);
                });
            } else {
                switchButton.setImageResource(R.mipmap.switch_bg_on);
                SPUtils.put(mContext, "notification_switch_open", true);
                onNotifyNotificationApp(true);
                try {
                    IntentWrapper.whiteListMatters(this, getString(R.string.app_keepAlive));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            switchButton.setImageResource(R.mipmap.switch_bg_off);
            SPUtils.put(mContext, "notification_switch_open", false);
            onNotifyNotificationApp(false);
        }
    }

    private void onNotifyNotificationApp(boolean isOpen) {
        // Writes the flag, passes it to the adapter and refreshes the rows so each item shows the
        // new switch state.
        SPUtils.put(mContext, "notification_switch_open", isOpen);
        mAdapter.setNotificationSwitch(isOpen);
        mAdapter.notifyItemRangeChanged(0, mNotificationList.size() + 1);
    }
}
