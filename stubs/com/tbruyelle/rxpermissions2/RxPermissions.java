// Stand-in for the runtime permission library (com.tbruyelle.rxpermissions2): runtime permissions as Rx streams.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks Android for permissions when subscribed (on the main thread). Permissions already granted
 * answer at once; the others are requested through a headless fragment in the activity, and the
 * answer is the grant state Android reports afterwards.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    /** Emits true once if every permission is granted, false otherwise. */
    public Observable<Boolean> request(String... permissions) {
        // An empty list gives true here, but the library rejects it with IllegalArgumentException.
        return requestEach(permissions).all(permission -> permission.granted).toObservable();
    }

    /** Emits one Permission per requested permission, in order, then completes. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> {
            Runnable answer = () -> {
                for (String name : permissions) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(new Permission(name, isGranted(name)));
                    }
                }
                emitter.onComplete();
            };
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                if (!isGranted(name)) {
                    missing.add(name);
                }
            }
            if (missing.isEmpty()) {
                answer.run();
            } else {
                getFragment().request(missing.toArray(new String[0]), answer);
            }
        });
    }

    /**
     * This is private here, but the library's isGranted is public.
     */
    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager manager = mActivity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
