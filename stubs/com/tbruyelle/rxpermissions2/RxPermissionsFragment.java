// Stand-in for the runtime permission library (com.tbruyelle.rxpermissions2): the headless fragment that asks Android.
package com.tbruyelle.rxpermissions2;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Added to the activity without a view; asks Android for permissions one request at a time
 * (the system handles only one at once) and runs each request's callback when it is answered.
 */
public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE = 42;

    private final Queue<Request> mRequests = new ArrayDeque<>();

    private static class Request {
        final String[] permissions;
        final Runnable answered;

        Request(String[] permissions, Runnable answered) {
            this.permissions = permissions;
            this.answered = answered;
        }
    }

    void request(String[] permissions, Runnable answered) {
        mRequests.add(new Request(permissions, answered));
        if (mRequests.size() == 1) {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || mRequests.isEmpty()) {
            return;
        }
        mRequests.poll().answered.run();
        Request next = mRequests.peek();
        if (next != null) {
            requestPermissions(next.permissions, REQUEST_CODE);
        }
    }
}
