package fit.hplus.hplusfit.tool;

import java.io.File;

/**
 * File system helpers.
 */
public class FileUtils {

    /**
     * Makes sure the directory exists, creating it and its parents if needed.
     */
    public static boolean createOrExistsDir(File dir) {
        // False when the path exists as a plain file, or when mkdirs fails.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }
}
