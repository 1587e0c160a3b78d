/*
 * Keeps one shared, app-wide list of package names, plus the entries "sms_message" and
 * "phone_message", for which notifications are switched on. The list is stored as a JSON string
 * array under the preference key "notification_open_app". get() creates the single instance
 * lazily, and its constructor either loads the stored list or seeds 17 default entries and saves
 * them. getNotificationAppList hands out the live list, and addOrRemoveNotificationApp changes
 * that same list and rewrites the stored JSON after each change.
 */
package fit.hplus.hplusfit.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fit.hplus.hplusfit.HPlusApp;
import fit.hplus.hplusfit.tool.SPUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NotificationAppListManager {

    private static final String APP_PACKAGE_NAME_QQ = "com.tencent.mobileqq";
    private static final String APP_PACKAGE_NAME_WECHAT = "com.tencent.mm";
    private static final String APP_PACKAGE_NAME_TEL = "com.android.incallui";
    public static final String APP_PACKAGE_NAME_TEL_OTHER = "com.android.dialer";
    public static final String APP_PACKAGE_NAME_SMS_COMMON = "com.android.mms";
    public static final String APP_PACKAGE_NAME_SMS_NUBIA = "cn.nubia.mms";
    public static final String APP_PACKAGE_NAME_SMS_HUAWEI = "com.android.contacts";
    private static final String APP_PACKAGE_NAME_WHATSAPP = "com.whatsapp";
    private static final String APP_PACKAGE_NAME_MESSENGER = "com.facebook.orca";
    private static final String APP_PACKAGE_NAME_GOOGLE_MESSENGER = "com.google.android.apps.messaging";
    private static final String APP_PACKAGE_NAME_TWITTER = "com.twitter.android";
    private static final String APP_PACKAGE_NAME_LINKEDIN = "com.linkedin.android";
    private static final String APP_PACKAGE_NAME_INSTAGRAM = "com.instagram.android";
    private static final String APP_PACKAGE_NAME_FACEBOOK = "com.facebook.katana";
    private static final String APP_PACKAGE_NAME_SKYPE = "com.skype.raider";


    /**
     * The application context is taken once, when the instance is built, so it does not hold on to
     * any activity.
     */
    private Context mContext = HPlusApp.getInstance().getApplicationContext();
    private static NotificationAppListManager instance;
    private List<String> mNotificationList = new ArrayList<>();

    /**
     * Double-checked lazy creation, so the first call also does the preference read in the
     * constructor.
     */
    public static NotificationAppListManager get() {
        if (instance == null) {
            synchronized (NotificationAppListManager.class) {
                if (instance == null) {
                    instance = new NotificationAppListManager();
                }
            }
        }
        return instance;
    }

    private NotificationAppListManager() {
        // The default "" stands for "never saved", which is the case that seeds the defaults
        // below.
        String mNotification_open_app = (String) SPUtils.get(mContext, "notification_open_app", "");
        // Only a missing or empty string reseeds the list. A saved empty list is stored as "[]",
        // which is not empty, so it loads as an empty list and the defaults stay off.
        if (mNotification_open_app == null || TextUtils.isEmpty(mNotification_open_app)) {
            mNotificationList.add(APP_PACKAGE_NAME_QQ);
            mNotificationList.add(APP_PACKAGE_NAME_WECHAT);
            mNotificationList.add(APP_PACKAGE_NAME_TEL);
            mNotificationList.add(APP_PACKAGE_NAME_TEL_OTHER);
            mNotificationList.add(APP_PACKAGE_NAME_SMS_COMMON);
            mNotificationList.add(APP_PACKAGE_NAME_SMS_NUBIA);
            mNotificationList.add(APP_PACKAGE_NAME_SMS_HUAWEI);
            mNotificationList.add(APP_PACKAGE_NAME_WHATSAPP);
            mNotificationList.add(APP_PACKAGE_NAME_MESSENGER);
            mNotificationList.add(APP_PACKAGE_NAME_GOOGLE_MESSENGER);
            mNotificationList.add(APP_PACKAGE_NAME_TWITTER);
            mNotificationList.add(APP_PACKAGE_NAME_LINKEDIN);
            mNotificationList.add(APP_PACKAGE_NAME_INSTAGRAM);
            mNotificationList.add(APP_PACKAGE_NAME_FACEBOOK);
            mNotificationList.add(APP_PACKAGE_NAME_SKYPE);
            mNotificationList.add("sms_message");
            mNotificationList.add("phone_message");
            // Writing the defaults at once means later launches take the load branch.
            SPUtils.put(mContext, "notification_open_app", new Gson().toJson(mNotificationList));
        } else {
            // The TypeToken supplies the generic List<String> type, so Gson builds a list of
            // strings rather than raw objects.
            mNotificationList.addAll((Collection<String>) new Gson().fromJson(mNotification_open_app, new TypeToken<List<String>>() {
            }.getType()));
        }
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show up here but are not saved.
     */
    public List<String> getNotificationAppList(){
        return mNotificationList;
    }

    /**
     * When the flag is true, the name is added only if it is absent, so there are no duplicates
     * and no write when it is already present. When the flag is false, the first match is removed
     * and the JSON is rewritten even if nothing was removed.
     */
    public void addOrRemoveNotificationApp(String appName, boolean isSms) {
        if (isSms) {
            if (!mNotificationList.contains(appName)) {
                mNotificationList.add(appName);
                SPUtils.put(mContext, "notification_open_app", new Gson().toJson(mNotificationList));
            }
        } else {
            mNotificationList.remove(appName);
            SPUtils.put(mContext, "notification_open_app", new Gson().toJson(mNotificationList));
        }
    }
}
