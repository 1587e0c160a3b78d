/*
 * Installs one process-wide handler for uncaught exceptions that writes a crash report file, then
 * chains to whatever handler was set before it. init must run first, since it sets the log
 * directory and captures the previous handler.
 */
package fit.hplus.hplusfit.tool;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception to a file in the log directory, then hands it on to the
 * handler that was installed before, so the app still ends as usual. If the directory cannot be
 * written, the log is skipped.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Context mContext;
    private String mLogDir;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String logDir) {
        mContext = context.getApplicationContext();
        mLogDir = logDir;
        // The previous handler is read before this one is installed; in the other order
        // mDefaultHandler would point back at this handler.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The report is written first, because the chained handler normally ends the process.
        saveCrashLog(thread, ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // With no earlier handler, the process is ended here instead of carrying on after the
            // crash.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private void saveCrashLog(Thread thread, Throwable ex) {
        try {
            File dir = new File(mLogDir);
            if (!FileUtils.createOrExistsDir(dir)) {
                LogUtil.e(CrashHandler.class, "cannot write crash log to " + mLogDir);
                return;
            }
            String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
            try (PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")))) {
                pw.println("time: " + time);
                // If the package lookup throws, the file keeps only the lines already written and
                // the catch below logs the failure.
                pw.println("app: " + mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
                pw.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")");
                pw.println("thread: " + thread.getName());
                ex.printStackTrace(pw);
            }
        } catch (Exception e) {
            LogUtil.e(CrashHandler.class, "crash log failed: " + e);
        }
    }
}
