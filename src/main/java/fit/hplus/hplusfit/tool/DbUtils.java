/*
 * Opens the app database once and keeps a single DaoSession for the whole process; init creates it
 * and get hands it out, throwing if init has not run.
 */
package fit.hplus.hplusfit.tool;

import android.content.Context;

import fit.hplus.hplusfit.db.DaoMaster;
import fit.hplus.hplusfit.db.DaoSession;

/**
 * Holds the app's one database and its DaoSession. init must be called once from the Application
 * before get is used.
 */
public class DbUtils {

    private static final String DB_NAME = "hplusfit.db";

    /**
     * volatile lets get see a fully built instance published by another thread's init.
     */
    private static volatile DbUtils instance;

    private final DaoSession mDaoSession;

    private DbUtils(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static void init(Context context) {
        // Double-checked locking: only the first call builds the session; later calls, even with
        // another context, are ignored.
        if (instance == null) {
            synchronized (DbUtils.class) {
                if (instance == null) {
                    instance = new DbUtils(context);
                }
            }
        }
    }

    public static DbUtils get() {
        if (instance == null) {
            throw new IllegalStateException("DbUtils.init(Context) must be called first");
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
