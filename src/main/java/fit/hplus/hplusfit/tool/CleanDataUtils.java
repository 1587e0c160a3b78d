/*
 * Adds up the byte sizes of the app's internal and external cache directories by walking each tree
 * recursively, and formats the total for display.
 */
package fit.hplus.hplusfit.tool;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * Cache size reporting.
 */
public class CleanDataUtils {

    /**
     * Size of the internal and external cache directories, formatted for display (e.g. "1.2 MB").
     */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null when shared storage is unavailable; getFolderSize
        // counts that as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null for an unreadable directory, which then adds 0.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
