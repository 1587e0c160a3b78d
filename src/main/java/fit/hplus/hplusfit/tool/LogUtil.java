package fit.hplus.hplusfit.tool;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. The tag is either given or taken from a class's simple name.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(Class<?> cls, String msg) {
        // getSimpleName is empty for anonymous classes, which gives an empty tag.
        d(cls.getSimpleName(), msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(Class<?> cls, String msg) {
        i(cls.getSimpleName(), msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Class<?> cls, String msg) {
        e(cls.getSimpleName(), msg);
    }
}
