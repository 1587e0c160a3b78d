package fit.hplus.hplusfit.tool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Assorted helpers: notification access, contacts, camera, pace and rounding.
 */
public class Utils {

    /**
     * True when this app holds notification listener access.
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * The contact name saved for a phone number, or "" when none matches.
     */
    public static String getContactNameFromPhoneBook(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        // The number is encoded into the lookup path so characters such as '+' or '#' stay part of
        // it.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        // try-with-resources closes the cursor on every return path and skips the close when the
        // query returns null.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // When several contacts share the number, only the first match is used.
                return cursor.getString(0);
            }
        }
        return "";
    }

    public static boolean isExistCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Pace in seconds per kilometre for a time in seconds over a distance in metres; 0 without
     * distance.
     */
    public static int getCurrentPace(int seconds, double meters) {
        if (meters <= 0) {
            return 0;
        }
        // 1500 s over 5000 m gives 1500 * 1000 / 5000 = 300 s/km.
        return (int) Math.round(seconds * 1000 / meters);
    }

    /**
     * A pace in seconds per kilometre as minutes'seconds'', e.g. 330 gives 5'30''.
     */
    public static String getCurrentPace(int pace) {
        // Minutes are not capped, so 3725 gives 62'05''.
        return String.format(Locale.getDefault(), "%d'%02d''", pace / 60, pace % 60);
    }

    /**
     * The value rounded half-up to scale decimal places.
     */
    public static double decimalTo2(double value, int scale) {
        // Going through Double.toString rounds the printed decimal, so 2.675 gives 2.68. new
        // BigDecimal(2.675) would hold the binary value just below it and give 2.67.
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
