package fit.hplus.bluetooth.dial;

/**
 * Told how a dial push goes, on the main thread: pushDialLoading, pushDialProgress (0 to 100),
 * then pushDialSuccess or pushDialFail.
 */
public interface DialFileCallback {
    /**
     * The app may not use the network to get dial files.
     */
    void notInternetPermission();

    /**
     * The app may not write dial files to storage.
     */
    void notFileWritePermission();

    /**
     * A dial file at this address could not be got.
     */
    void getFailDialFile(String url);

    void pushDialLoading();

    /**
     * Percent from 0 to 100, on the main thread, so views can be updated directly.
     */
    void pushDialProgress(int progress);

    /**
     * One of these two ends each push.
     */
    void pushDialSuccess();

    void pushDialFail();
}
