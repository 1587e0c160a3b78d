package fit.hplus.hplusfit.tool;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx scheduler helpers.
 */
public class RxUtil {

    /**
     * Runs the upstream work on the IO scheduler and delivers the results on the main thread.
     */
    public static <T> FlowableTransformer<T, T> rxSchedulerHelper() {
        // Schedulers.io adds threads as needed, so several jobs can run at once, in no fixed
        // order.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like rxSchedulerHelper, but the upstream work runs on one shared thread, one job after
     * another: the band's records are saved this way, so saves that read and rewrite the same
     * day's row don't overwrite each other.
     */
    public static <T> FlowableTransformer<T, T> rxDbSchedulerHelper() {
        // Schedulers.single is one thread shared across the app, so a long job here delays every
        // other job queued on it.
        return upstream -> upstream.subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
