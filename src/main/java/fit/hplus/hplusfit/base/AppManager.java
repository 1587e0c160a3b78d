package fit.hplus.hplusfit.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Stack of the live activities. HPlusApp adds each one when it is created and removes it when it
 * is destroyed, so finishAllActivity can close every screen at once.
 */
public class AppManager {
    private static AppManager sInstance;
    private final Stack<Activity> mActivityStack = new Stack<>();

    private AppManager() {
    }

    /**
     * Synchronized so two threads calling at once can't create two instances.
     */
    public static synchronized AppManager getAppManager() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * Finishes every tracked activity. A copy is walked because each finished activity removes
     * itself from the stack when it is destroyed.
     */
    public void finishAllActivity() {
        List<Activity> activities = new ArrayList<>(mActivityStack);
        // The stack is emptied first, so it is already empty before the finished activities try to
        // remove themselves.
        mActivityStack.clear();
        for (Activity activity : activities) {
            // Activities that are already finishing are skipped, so finish is called once per
            // activity.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
