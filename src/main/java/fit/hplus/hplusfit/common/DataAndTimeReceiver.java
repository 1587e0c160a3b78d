/*
 * On each broadcast it receives, reads the system 12/24-hour clock setting and passes it to
 * HPlusBleManager's sendTimeSystemCommand as a boolean.
 */
package fit.hplus.hplusfit.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import fit.hplus.bluetooth.HPlusBleManager;

public class DataAndTimeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String timeFormat = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        // A missing or empty setting counts as 24-hour, so is24 is false only for a non-empty
        // value other than 24, such as 12.
        if(TextUtils.isEmpty(timeFormat)){
            timeFormat= "24";
        }
        boolean is24 = timeFormat.equals("24");

        HPlusBleManager.get().getSendCommand().sendTimeSystemCommand(is24);
    }
}
