package fit.hplus.hplusfit.tool;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * String helpers. An alarm's repeat cycle is stored as seven "0"/"1" characters, Sunday first,
 * e.g. "0111110" for Monday to Friday.
 */
public class StringUtils {

    /**
     * Splits a repeat cycle into seven "0"/"1" entries, Sunday first. Missing days are "0".
     */
    public static ArrayList<String> getWeekCharNumber(String cycle) {
        // A null or short cycle is padded with "0". Any character other than '1' counts as "0",
        // and characters past the seventh are ignored, so "011" gives 0,1,1,0,0,0,0.
        ArrayList<String> list = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            list.add(cycle != null && i < cycle.length() && cycle.charAt(i) == '1' ? "1" : "0");
        }
        return list;
    }

    /**
     * Joins the seven "0"/"1" entries back into a repeat cycle.
     */
    public static String copyStringArray(List<String> list) {
        // Nothing checks the length: the result has one character per entry, so only a seven-entry
        // list gives a full cycle.
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * The selected days as short weekday names in the user's language, e.g. "Mon Wed Fri".
     */
    public static String getRepeatData(Context context, List<String> list) {
        Locale locale = context.getResources().getConfiguration().locale;
        // index 1 is Sunday
        String[] weekdays = DateFormatSymbols.getInstance(locale).getShortWeekdays();
        StringBuilder sb = new StringBuilder();
        // Entries past the seventh are ignored, and a list with no "1" gives "".
        for (int i = 0; i < list.size() && i < 7; i++) {
            if ("1".equals(list.get(i))) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                // Entry i, with Sunday at 0, maps to weekdays[i + 1] because index 0 of the symbol
                // array is unused.
                sb.append(weekdays[i + 1]);
            }
        }
        return sb.toString();
    }

    /**
     * Joins the items with commas.
     */
    public static String converToString(String[] array) {
        StringBuilder sb = new StringBuilder();
        // An empty array gives "". A null item is appended as "null".
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(array[i]);
        }
        return sb.toString();
    }

    /**
     * Joins the items with commas; null gives "".
     */
    public static String listToString(List<?> list) {
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // A null item is appended as "null", and an empty list gives "".
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
