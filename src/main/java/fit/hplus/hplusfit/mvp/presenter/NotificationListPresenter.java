/*
 * Builds the list of apps whose notifications can be forwarded and hands it to the view, marking
 * each app as checked when its package is already in the saved notification list.
 * requestNotificationAppData reads the installed packages, drops system apps through isSystemApp
 * and sorts the rest. It then puts two fixed entries for SMS and phone calls at the top. The
 * loading indicator is shown before the work and hidden in doFinally, on both success and error.
 */
package fit.hplus.hplusfit.mvp.presenter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.base.BasePresenter;
import fit.hplus.hplusfit.bean.NotificationPackBean;
import fit.hplus.hplusfit.common.NotificationAppListManager;
import fit.hplus.hplusfit.mvp.Contract.NotificationListContract;
import fit.hplus.hplusfit.mvp.model.NotificationListModel;
import fit.hplus.hplusfit.tool.LogUtil;
import fit.hplus.hplusfit.tool.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationListPresenter extends BasePresenter<NotificationListContract.INotificationListModel, NotificationListContract.INotificationListView> implements NotificationListContract.INotificationListPresenter {

    public NotificationListPresenter(NotificationListContract.INotificationListView iNotificationListView) {
        super(iNotificationListView);
    }

    @Override
    protected NotificationListContract.INotificationListModel createModel() {
        return new NotificationListModel(mContext);
    }

    @Override
    public void requestNotificationAppData() {
        if (mRootView != null) {
            mRootView.showLoading();
        }

        // Flowable.just takes an already computed value, so getInstalledPackages runs on the
        // calling thread when this method is invoked, before any scheduler from rxSchedulerHelper
        // applies.
        Disposable disposable = Flowable.just(mContext.getPackageManager().getInstalledPackages(0))
                .map(packageInfos -> {
                    // The saved list holds both real package names and the two pseudo names used
                    // below, so a single contains check serves every entry.
                    List<String> notificationList = NotificationAppListManager.get().getNotificationAppList();
                    List<NotificationPackBean> appPackBeans = new ArrayList<>();

                    // apk应用信息
                    for (PackageInfo packageInfo : packageInfos) {
                        if (!isSystemApp(packageInfo.applicationInfo)) {
                            NotificationPackBean packBean = new NotificationPackBean();
                            packBean.setAppName(mContext.getPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString());
                            packBean.setIcon(mContext.getPackageManager().getApplicationIcon(packageInfo.applicationInfo));
                            packBean.setPackageName(packageInfo.packageName);
                            packBean.setChecked(notificationList.contains(packageInfo.packageName));
                            appPackBeans.add(packBean);
                        }
                    }
                    // Sorts by package name in descending, case-insensitive order; for example,
                    // com.b.app comes before com.A.app.
                    Collections.sort(appPackBeans, (o1, o2) -> o2.getPackageName().compareToIgnoreCase(o1.getPackageName()));

                    // 拨号和短信放在前面
                    NotificationPackBean packBeansSms = new NotificationPackBean();
                    packBeansSms.setChecked(notificationList.contains("sms_message"));
                    packBeansSms.setPackageName("sms_message");
                    packBeansSms.setIcon(mContext.getResources().getDrawable(R.mipmap.ic_message_sms));
                    packBeansSms.setAppName(mContext.getString(R.string.string_app_sms));
                    // These inserts happen after the sort, so the fixed entries are never
                    // reordered with the apps. The result is SMS, then phone, then the sorted
                    // apps.
                    appPackBeans.add(0, packBeansSms);

                    NotificationPackBean packBeansPhone = new NotificationPackBean();
                    packBeansPhone.setChecked(notificationList.contains("phone_message"));
                    packBeansPhone.setPackageName("phone_message");
                    packBeansPhone.setIcon(mContext.getResources().getDrawable(R.mipmap.ic_message_phone));
                    packBeansPhone.setAppName(mContext.getString(R.string.string_app_phone));
                    // Index 1 is valid even when there are no user apps, because the SMS entry has
                    // just been added at index 0.
                    appPackBeans.add(1, packBeansPhone);
                    return appPackBeans;
                })
                .compose(RxUtil.rxSchedulerHelper())
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(notificationPackBeans -> {
                    LogUtil.d(getClass().getSimpleName(), "notificationPackBeans = " + notificationPackBeans.toString());
                    if (mRootView != null) {
                        mRootView.onResponseNotificationList(notificationPackBeans);
                    }
                }, throwable -> {
                    LogUtil.e(getClass().getSimpleName(), "throwable = " + throwable.getMessage());
                    if (mRootView != null) {
                        // Any failure while building the list reports an empty list to the view
                        // instead of a partial one.
                        mRootView.onResponseNotificationEmpty();
                    }
                });
        addCompositeDisposable(disposable);
    }

    /**
     * Treats an app as system when it was preinstalled or is an updated copy of a preinstalled
     * app; either flag alone is enough to leave it out of the list.
     */
    private boolean isSystemApp(ApplicationInfo applicationInfo) {
        // 判断是否是系统自带
        return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                // 判断是否是更新程序
                || (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

}
