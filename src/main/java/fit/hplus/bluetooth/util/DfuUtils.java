package fit.hplus.bluetooth.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers for firmware files.
 */
public class DfuUtils {

    /**
     * The md5 of the file as 32 lower-case hex digits, or null when it cannot be read.
     */
    public static String md5(String filePath) {
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            // Read gives -1 at the end of the file; the whole file goes through the digest in
            // 8192-byte pieces.
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            // An MD5 digest is 16 bytes, so the string is 32 digits.
            return HexUtil.encodeHexStr(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
