package fit.hplus.hplusfit.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences access. The 3-argument forms use the default file, the 4-argument forms a
 * named file (the app uses "real_data" for the last real-time readings). The stored type follows
 * the value given to put; get reads with the type of its default value. A Double has no
 * SharedPreferences type, so it is kept as the long holding its bits, which loses nothing.
 */
public class SPUtils {

    private static final String FILE_NAME = "hplus_fit_data";
    private static final String REAL_DATA_FILE = "real_data";

    public static void put(Context context, String key, Object value) {
        put(context, FILE_NAME, key, value);
    }

    public static void put(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        // A value of any other non-null type is skipped without notice; apply then commits no
        // change.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Double) {
            // The raw bits round-trip exactly, NaN included. Reading the key with a Long default
            // returns those bits, not the number.
            editor.putLong(key, Double.doubleToRawLongBits((Double) value));
        } else if (value == null) {
            // Null removes the key, so a later get returns the default.
            editor.remove(key);
        }
        // apply writes to disk in the background; the new value is readable at once.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return get(context, FILE_NAME, key, defaultValue);
    }

    /**
     * Returns null when the default value's type is not one put stores.
     */
    public static Object get(Context context, String fileName, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // The default's type picks the getter. A key stored with another type makes
        // SharedPreferences throw ClassCastException.
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Double) {
            // The default goes in as bits too, so a missing key returns it exactly.
            return Double.longBitsToDouble(sp.getLong(key, Double.doubleToRawLongBits((Double) defaultValue)));
        }
        return null;
    }

    /**
     * Clears all preferences: the default file and the "real_data" file.
     */
    public static void clear(Context context) {
        // Only these two files are cleared; any other named file is left as it is.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences(REAL_DATA_FILE, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
