package fit.hplus.hplusfit.tool;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * File read/write helpers.
 */
public class FileIOUtils {

    /**
     * Writes the bytes to the file, replacing its content. Returns false on failure.
     */
    public static boolean writeFileFromBytesByStream(File file, byte[] bytes) {
        // A file with no parent directory fails here, since createOrExistsDir returns false for
        // null.
        if (!FileUtils.createOrExistsDir(file.getParentFile())) {
            return false;
        }
        // false truncates any existing content. A write that fails partway can leave the file
        // partly written.
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(file, false))) {
            os.write(bytes);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
