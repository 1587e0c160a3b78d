package fit.hplus.bluetooth.util;

import java.util.Locale;

/**
 * Hex strings to bytes and back, and decimal formatting.
 */
public class HexUtil {
    private static final char[] DIGITS_LOWER = "0123456789abcdef".toCharArray();
    private static final char[] DIGITS_UPPER = "0123456789ABCDEF".toCharArray();

    /**
     * Two lower-case hex digits per byte, e.g. {0x1A, 0x02} gives "1a02".
     */
    public static String encodeHexStr(byte[] data) {
        return encodeHexStr(data, false);
    }

    /**
     * Two hex digits per byte, upper case when toUpperCase is true.
     */
    public static String encodeHexStr(byte[] data, boolean toUpperCase) {
        if (data == null) {
            // Null gives an empty string, not null.
            return "";
        }
        char[] digits = toUpperCase ? DIGITS_UPPER : DIGITS_LOWER;
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The byte is signed, so it is masked after the shift, e.g. (byte) 0xA5 >> 4 is -6,
            // masked to 10, digit 'a'.
            out[2 * i] = digits[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = digits[data[i] & 0x0F];
        }
        return new String(out);
    }

    /**
     * Reads two hex digits, either case, per byte; null for an empty string. An odd last digit
     * is dropped.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.isEmpty()) {
            return null;
        }
        // A length of 5 gives 2 bytes; the fifth digit is never read.
        byte[] out = new byte[hexString.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // A non-hex pair throws NumberFormatException; pairs above 7f wrap, e.g. "ff" gives
            // -1.
            out[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /**
     * The value with the given number of decimals, e.g. setformat(1, 36.55f) gives "36.6".
     */
    public static String setformat(int decimals, float value) {
        // Uses the default locale, so the decimal mark may be a comma, e.g. "36,6".
        return String.format(Locale.getDefault(), "%." + decimals + "f", value);
    }
}
