package fit.hplus.hplusfit.daemon.keeplive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * Asks the user to exempt the app from battery optimisation, so the band link and notification
 * forwarding keep running in the background.
 */
public class IntentWrapper {

    /**
     * When the app is not yet exempt, shows the reason and, on confirmation, opens the system
     * request to exempt it.
     */
    public static void whiteListMatters(Activity activity, String reason) {
        // The exemption request and isIgnoringBatteryOptimizations exist only from API 23. Below
        // that, no dialog is ever shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        String packageName = activity.getPackageName();
        // Returns once the app is exempt, so calling this on every start prompts only until the
        // user grants it.
        if (pm == null || pm.isIgnoringBatteryOptimizations(packageName)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(reason)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The action takes the app's own package as a "package:" URI.
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                            Uri.parse("package:" + packageName));
                    // Some devices have no activity for this action. The failure is only logged
                    // and the dialog closes.
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
