package fit.hplus.hplusfit.tool;

import android.content.Context;

/**
 * Screen size and unit helpers.
 */
public class WindowUtils {

    /**
     * dp to pixels, rounded.
     */
    public static int dipToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest for positive values: 5 dp at density 2.75
        // is 13.75, which gives 14 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWight(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
