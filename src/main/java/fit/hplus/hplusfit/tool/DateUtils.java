package fit.hplus.hplusfit.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers. Database timestamps are in seconds, so string2Millis,
 * string2MillisTimes and millis2Time work in seconds despite their names; millis2Date and
 * getWeekIndex(long) take milliseconds. Weeks run from Monday to Sunday.
 */
public class DateUtils {

    private static final String FORMAT_YMD = "yyyy-MM-dd";
    private static final String FORMAT_YMD_HMS = "yyyy-MM-dd HH:mm:ss";

    private static String format(String pattern, Date date) {
        // A new SimpleDateFormat on each call, because one instance must not be shared across
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Seconds of a "yyyy-MM-dd" day at 00:00 local time; 0 if it cannot be parsed.
     */
    public static long string2Millis(String time) {
        return string2Millis(time, FORMAT_YMD);
    }

    /**
     * Seconds of a time in the given format; 0 if it cannot be parsed.
     */
    public static long string2Millis(String time, String pattern) {
        try {
            // Parsed in the device's time zone, so the same string gives different seconds in
            // other zones. The division drops the milliseconds.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Seconds of a "yyyy-MM-dd HH:mm:ss" time; 0 if it cannot be parsed.
     */
    public static long string2MillisTimes(String time) {
        return string2Millis(time, FORMAT_YMD_HMS);
    }

    public static Date millis2Date(long millis) {
        return new Date(millis);
    }

    /**
     * Formats a timestamp given in seconds, as every caller stores them.
     */
    public static String millis2Time(long seconds, String pattern) {
        // E.g. 0 gives 1970-01-01 00:00 in UTC, and the matching local time in other zones.
        return format(pattern, new Date(seconds * 1000L));
    }

    /**
     * Formats a timestamp in seconds given as a string.
     */
    public static String getSDFDateFromTimeStamp(String seconds, String pattern) {
        // Throws NumberFormatException when the string is not a whole number.
        return millis2Time(Long.parseLong(seconds), pattern);
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getSDFTimeYMd() {
        return format(FORMAT_YMD, new Date());
    }

    /**
     * Now in the given format.
     */
    public static String getSDFTime(String pattern) {
        return format(pattern, new Date());
    }

    /**
     * Now in the given format, or "yyyy-MM-dd HH:mm:ss" when it is null.
     */
    public static String getCurrentSDFTime(String pattern) {
        return format(pattern == null ? FORMAT_YMD_HMS : pattern, new Date());
    }

    /**
     * The date's day as "yyyy-MM-dd".
     */
    public static String getCurrentDate(Date date) {
        return format(FORMAT_YMD, date);
    }

    /**
     * The date's day as "yyyy-MM-dd".
     */
    public static String getCurrentTime(Date date) {
        return format(FORMAT_YMD, date);
    }

    public static String getCurrentTime(String pattern, Date date) {
        return format(pattern, date);
    }

    /**
     * The current year, e.g. "2024".
     */
    public static String getYear() {
        return format("yyyy", new Date());
    }

    /**
     * Day of the week, Monday = 1 ... Sunday = 7.
     */
    public static int getWeekIndex(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar counts Sunday = 1 ... Saturday = 7. (d + 5) % 7 + 1 turns Monday (2) into 1,
        // Saturday (7) into 6 and Sunday (1) into 7.
        return (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    /**
     * Day of the week of a time in milliseconds, Monday = 1 ... Sunday = 7.
     */
    public static int getWeekIndex(long millis) {
        return getWeekIndex(new Date(millis));
    }

    /**
     * The Monday of the date's week.
     */
    public static Date getThisWeekFirstDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // E.g. a Wednesday (index 3) moves back 2 days. Only the date changes; the time of day is
        // kept.
        c.add(Calendar.DAY_OF_MONTH, 1 - getWeekIndex(date));
        return c.getTime();
    }

    /**
     * The Sunday of the date's week.
     */
    public static Date getThisWeekEndDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // E.g. a Wednesday (index 3) moves forward 4 days. The time of day is kept.
        c.add(Calendar.DAY_OF_MONTH, 7 - getWeekIndex(date));
        return c.getTime();
    }

    /**
     * The time of day of the given date is kept.
     */
    public static Date getThisMonthFirstDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    public static Date getThisMonthLastDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // getActualMaximum follows the month and leap year, e.g. 29 for February of a leap year.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    /**
     * Full years from the birth date to today.
     */
    public static int getAge(Date birthDate) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDate);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // E.g. born on day 200 of the year, with today as day 150 thirty years later, gives 29.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    /**
     * Adds minutes to an "HH:mm" clock time, wrapping past midnight, e.g. ("23:30", 45) gives
     * "00:15".
     */
    public static String addTime(String time, int minutes) {
        String[] hm = time.split(":");
        // Takes "H:mm" with exactly a colon; other input throws. The extra + 1440 keeps negative
        // sums in range: ("00:10", -20) gives (-10 % 1440 + 1440) % 1440 = 1430, i.e. "23:50".
        int total = ((Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]) + minutes) % 1440 + 1440) % 1440;
        return String.format(Locale.US, "%02d:%02d", total / 60, total % 60);
    }

    /**
     * A duration in seconds as "HH:mm:ss".
     */
    public static String getTime(int seconds) {
        // Hours do not wrap at 24: 90061 seconds gives "25:01:01".
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
