/*
 * Stand-in for the wrist band SDK's dial pusher (part of the HPlusBleManager stand-in): this
 * machine has no band. The pushed layouts and resources become the simulated Band's face.
 */
package fit.hplus.bluetooth;

import fit.hplus.bluetooth.bean.PushDialLayoutBean;
import fit.hplus.bluetooth.bean.PushDialResBean;
import fit.hplus.bluetooth.dial.DialFileCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Pushes a dial to the connected band.
 */
public class DialController {
    private final HPlusBleManager mManager;

    DialController(HPlusBleManager manager) {
        mManager = manager;
    }

    /**
     * Reports through the callback on the main thread after this returns; empty input or no link
     * fails.
     */
    public void pushDial(List<PushDialLayoutBean> layouts, List<PushDialResBean> resources, DialFileCallback callback) {
        if (layouts == null || layouts.isEmpty() || resources == null || resources.isEmpty() || !mManager.isConnected()) {
            mManager.post(callback::pushDialFail);
            return;
        }
        final List<PushDialLayoutBean> layoutCopy = new ArrayList<>(layouts);
        final List<PushDialResBean> resourceCopy = new ArrayList<>(resources);
        mManager.post(() -> {
            if (!mManager.isConnected()) {
                callback.pushDialFail();
                return;
            }
            callback.pushDialLoading();
            int total = layoutCopy.size() + resourceCopy.size();
            for (int sent = 1; sent <= total; sent++) {
                callback.pushDialProgress(sent * 100 / total);
            }
            Band band = mManager.getBand();
            band.dialLayouts = layoutCopy;
            band.dialResources = resourceCopy;
            callback.pushDialSuccess();
        });
    }
}
