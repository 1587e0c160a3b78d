/*
 * Runs the logcat command on one daemon thread and appends each line it prints to a dated file
 * until the stream ends or fails.
 */
package fit.hplus.hplusfit.tool;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Copies the app's logcat output into a file per day ("logcat-yyyy-MM-dd.log") in the log
 * directory, on a background thread. If the directory cannot be written, nothing is copied.
 */
public class LogCatHelper {

    private static LogCatHelper mInstance;
    private final String mLogDir;
    private Thread mThread;

    private LogCatHelper(String logDir) {
        mLogDir = logDir;
    }

    /**
     * The context is unused, and logDir only counts on the first call; later calls get the
     * existing instance.
     */
    public static synchronized LogCatHelper getInstance(Context context, String logDir) {
        if (mInstance == null) {
            mInstance = new LogCatHelper(logDir);
        }
        return mInstance;
    }

    public synchronized void start() {
        // A second start does nothing, even after the first thread has stopped, because mThread is
        // never cleared.
        if (mThread == null) {
            mThread = new Thread(this::dump, "LogCatHelper");
            mThread.setDaemon(true);
            mThread.start();
        }
    }

    private void dump() {
        File dir = new File(mLogDir);
        if (!FileUtils.createOrExistsDir(dir)) {
            LogUtil.e(LogCatHelper.class, "cannot write logs to " + mLogDir);
            return;
        }
        // The day is fixed when copying starts, so lines after midnight still go to that day's
        // file.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Process process = null;
        // an app can only read its own log lines
        try (Writer out = new FileWriter(new File(dir, "logcat-" + day + ".log"), true)) {
            // logcat keeps streaming, so readLine blocks for new lines and the loop ends only when
            // the stream closes or fails.
            process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time"});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                out.write(line);
                out.write('\n');
                // Flushing each line keeps the file current if the process is killed; append mode
                // lets a restart on the same day add to the file.
                out.flush();
            }
        } catch (IOException e) {
            LogUtil.e(LogCatHelper.class, "log copy stopped: " + e);
        } finally {
            if (process != null) {
                // The logcat child process is ended whether the copy finished or failed.
                process.destroy();
            }
        }
    }
}
