/*
 * Listens to posted system notifications and forwards their text to the band while it is connected
 * over BLE. onNotificationPosted applies a chain of filters: package present, stored master switch
 * on, band connected, non-empty ticker text, not one of a fixed set of ticker texts, not this
 * app's own package, tag not "charging_state", and package present in NotificationAppListManager's
 * list. Packages whose name contains "whatsapp" send "title : text" built by
 * getNotidicationTextForN. Every other package sends the raw ticker text. getNotificationText
 * reads title and content from the content view by reflection, and onNotificationPosted does not
 * use it.
 */
package fit.hplus.hplusfit.notification;

import android.app.Notification;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.RemoteViews;

import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.hplusfit.common.NotificationAppListManager;
import fit.hplus.hplusfit.tool.LogUtil;
import fit.hplus.hplusfit.tool.SPUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class NotificationReceiver extends NotificationListenerService {
    /**
     * Matched against each reflected action's "type" field in getNotificationText; actions with
     * either value count as title or content.
     */
    private static final int NOTIFICATION_TITLE_TYPE = 9;
    private static final int NOTIFICATION_CONTENT_TYPE = 10;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn.getPackageName() == null){
            return;
        }
        Notification notification = sbn.getNotification();

        LogUtil.e(getClass(), "Notification = " + notification.tickerText);

        boolean notification_switch_open = (boolean) SPUtils.get(this, "notification_switch_open",false);
        if (!notification_switch_open){
            return;
        }

        if (HPlusBleManager.get().isConnected()) {
            if (notification.tickerText != null && !TextUtils.isEmpty(notification.tickerText)) {
                String tip = sbn.getNotification().tickerText.toString();
                // These checks need an exact match of the whole ticker text, so any other wording
                // passes through.
                if ("QQ 正在后台运行".equals(tip)) {
                    return;
                }
                if ("点击查看详情".equals(tip)) {
                    return;
                }
                if ("数据使用量警报".equals(tip)) {
                    return;
                }
                if ("安全服务启动".equals(tip)) {
                    return;
                }
                if ("连接中".equals(tip)) {
                    return;
                }
                if ("已断开".equals(tip)) {
                    return;
                }
                if ("misscall".equals(tip)){
                    return;
                }

                // Upper-casing with Locale.ENGLISH keeps the comparison independent of the device
                // language, so the app never forwards its own notifications.
                if (sbn.getPackageName().toUpperCase(Locale.ENGLISH).equals("FIT.HPLUS.HPLUSFIT")){
                    return;
                }
                if (sbn.getTag()!=null && sbn.getTag().toString().equals("charging_state")){
                    return;
                }

                if (!NotificationAppListManager.get().getNotificationAppList().contains(sbn.getPackageName())){
                    return;
                }

                String packageName = sbn.getPackageName();
                String[] receive = null;
                // For any other package receive stays null and the ticker branch below is used
                // instead.
                if (packageName.contains("whatsapp")) {
                    receive = getNotidicationTextForN(notification,packageName);
                }

                String content = "";
                if (packageName.contains("whatsapp")) {
                    // Both title and message must be non-empty. For example, title "Ana" and last
                    // line "See you" send "Ana : See you".
                    if (receive !=null && !TextUtils.isEmpty(receive[1])  && !TextUtils.isEmpty(receive[0])) {
                        content = receive[0] + " : " + receive[1];
                        HPlusBleManager.get().getSendCommand().sendNotificationData(content);
                    }
                }else {
                    HPlusBleManager.get().getSendCommand().sendNotificationData(notification.tickerText.toString());
                }
            }
        }
    }

    /**
     * Returns null only for a null notification; otherwise it returns a two-slot array whose
     * entries may themselves be null if the extras lack them.
     */
    private String[] getNotidicationTextForN(Notification notification, String packageName){
        if(notification == null){
            return null;
        }
        String[] receive = new String[2];
        if (packageName.contains("whatsapp")){
            receive[0] = notification.extras.getString(Notification.EXTRA_TITLE);
            CharSequence[] charSequenceArray = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
            // When the notification carries EXTRA_TEXT_LINES (several bundled messages), the last
            // line is taken as the newest; otherwise EXTRA_TEXT is used.
            if (charSequenceArray !=null && charSequenceArray.length>0) {
                receive[1] = charSequenceArray[charSequenceArray.length - 1].toString();
            }else {
                receive[1] = notification.extras.getString(Notification.EXTRA_TEXT);
            }
        }else {
            receive[0] = notification.extras.getString(Notification.EXTRA_TITLE);
            receive[1] = notification.extras.getString(Notification.EXTRA_TEXT);
        }
        return receive;
    }

    /**
     * Returns {"", ""} when there is no content view. It returns null when the mActions field is
     * not found or a setProgress action appears. Otherwise it returns the values of at most two
     * matching actions, so the array can have zero, one or two entries.
     */
    public String[] getNotificationText(Notification notification) {
        String[] text;
        RemoteViews view = notification.contentView;
        if (view == null) {
            text = new String[]{"", ""};
        } else {
            Map<Integer,String> map = new HashMap<>();
            try {
                // Read the text actions of the content view by reflection
                Class<?> secretClass = Class.forName(RemoteViews.class.getName());
                Field[] fields = secretClass.getDeclaredFields();
                Field field = null;
                for (Field field1 : fields) {
                    if (field1.getName().equals("mActions")) {
                        field = field1;
                        break;
                    }
                }
                if (field == null) {
                    return null;
                }
                field.setAccessible(true);
                // The private action list holds one object per setter applied to the RemoteViews,
                // in the order applied.
                ArrayList<Object> actions = (ArrayList<Object>) field.get(view);
                int count = 0;
                //Iterate over the 'actions' to find the required values
                for (Object action : actions) {
                    Class<?> ac = action.getClass();
                    Field[] actionFields = ac.getDeclaredFields();
                    Object value = null;
                    Integer type = null;
                    // Only fields declared on the action's own class are scanned for "value",
                    // "type" and "methodName".
                    for (Field af : actionFields) {
                        af.setAccessible(true);
                        if (af.getName().equals("value")) {
                            value = af.get(action);
                        } else if (af.getName().equals("type")) {
                            type = af.getInt(action);
                        } else if (af.getName().equals("methodName") && ((String) af.get(action)).equals("setProgress")) {
                            // Progress notifications carry no readable text
                            return null;
                        }
                    }
                    if (type != null && (type == NOTIFICATION_TITLE_TYPE || type == NOTIFICATION_CONTENT_TYPE) && value != null) {
                        ++count;
                        // Keys 1 and 2 record the order in which title and content were found; the
                        // loop stops at the second match.
                        map.put(count,value.toString());
                        if (count == 2){
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }
            // Any reflection exception above leaves the map with whatever was collected before it
            // was thrown.
            String[] title_content = map.values().toArray(new String[]{});
            if(title_content == null){
                title_content = new String[]{"", ""};
            }
            text = title_content;
        }
        return text;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The incoming flags are replaced by 1 before delegating, and the superclass result
        // decides the restart behaviour.
        return super.onStartCommand(intent, 1, startId);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false tells the system not to call onRebind when a client binds again later.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
