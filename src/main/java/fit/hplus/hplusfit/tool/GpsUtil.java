package fit.hplus.hplusfit.tool;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location service checks.
 */
public class GpsUtil {

    /**
     * True when location is switched on (GPS or network provider), which BLE scans need.
     */
    public static boolean isOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        // Either provider counts, so a device with only network location switched on still passes.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
