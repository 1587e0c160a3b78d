/*
 * Forwards incoming SMS texts and ringing-call alerts to the connected band through
 * HPlusBleManager's send command. onReceive checks, in order, that the intent has an action, that
 * the stored "notification_switch_open" preference is true, and that the
 * NotificationAppListManager list holds "sms_message" or "phone_message" for the matching action.
 * Only then does it build a text and send it. The preference and contact lookups use the context
 * passed to the constructor, not the one given to onReceive. Send failures are caught and printed.
 */
package fit.hplus.hplusfit.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.hplusfit.tool.LogUtil;
import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.common.NotificationAppListManager;
import fit.hplus.hplusfit.tool.SPUtils;
import fit.hplus.hplusfit.tool.Utils;

public class CallAndSmsReceive extends BroadcastReceiver{

    private static final String TAG = "CallAndSmsReceive";
    private Context mContext;

    public CallAndSmsReceive(Context context) {
        Log.i(TAG, "CallAndSmsReceive(), CallAndSmsReceive created!");
        mContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action==null){
            return;
        }
        // Defaults to false, so nothing is forwarded until the switch has been stored as true.
        boolean notification_switch_open = (boolean) SPUtils.get(mContext, "notification_switch_open",false);
        if (!notification_switch_open){
            return;
        }
        if (action.equals("android.provider.Telephony.SMS_RECEIVED")) {
            if (!NotificationAppListManager.get().getNotificationAppList().contains("sms_message")){
                return;
            }
            String body = "";
            Bundle bundle = intent.getExtras();
            if(bundle != null){
                Object[] pdus = (Object[]) bundle.get("pdus");
                // A long SMS arrives as several PDUs, one SmsMessage per part, all joined into one
                // body.
                SmsMessage[] mges = new SmsMessage[pdus.length];
                for(int i=0; i<mges.length; i++){
                    mges[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
                    // The sender is written once, from the first part, then every part's text
                    // follows in order. For example, parts "Hi " and "there" from +100 give
                    // "+100:Hi there".
                    if(i == 0) {
                        body += mges[i].getOriginatingAddress();
                        body += ":";
                    }
                    body += mges[i].getMessageBody().toString();
                }
                LogUtil.e(TAG,body);
                try {
                    if (!TextUtils.isEmpty(body)){
                        HPlusBleManager.get().getSendCommand().sendSmsRemindCommand(body);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if (action.equals("android.intent.action.PHONE_STATE")){
            if (!NotificationAppListManager.get().getNotificationAppList().contains("phone_message")){
                return;
            }
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            String incoming_number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            LogUtil.e(TAG,"state==" + state + "----------incoming_number==" + incoming_number);
            try {
                // A failed lookup falls back to the unknown_name resource, so name is never empty
                // after this step and the later check effectively tests only the number.
                String name = Utils.getContactNameFromPhoneBook(mContext, incoming_number);
                if(TextUtils.isEmpty(name)){
                    name = mContext.getString(R.string.unknown_name);
                }
                // Only the ringing state sends "name : number"; the idle state is matched but does
                // nothing.
                if(TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                    if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(incoming_number)) {
                        HPlusBleManager.get().getSendCommand().sendCallRemindCommand(name + " : " + incoming_number);
                    }
                }else if(TelephonyManager.EXTRA_STATE_IDLE.equals(state)){

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }



}
