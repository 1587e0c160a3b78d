// Stand-in for the image cropping library (com.theartofdev.edmodo.cropper): starts the crop screen and reads its result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * CropImage.activity(uri)...start(activity) opens CropImageActivity for the image; it answers
 * with request code CROP_IMAGE_ACTIVITY_REQUEST_CODE, and getActivityResult(data).getUri() is the
 * file of the cropped image.
 */
public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_REQUEST_WIDTH = "CROP_IMAGE_EXTRA_REQUEST_WIDTH";
    static final String EXTRA_REQUEST_HEIGHT = "CROP_IMAGE_EXTRA_REQUEST_HEIGHT";
    static final String EXTRA_RESIZE_EXACT = "CROP_IMAGE_EXTRA_RESIZE_EXACT";
    static final String EXTRA_FIX_ASPECT_RATIO = "CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO";
    static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result in the crop screen's answer, or null when there is none (cancelled). */
    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult((Uri) data.getParcelableExtra(EXTRA_RESULT));
    }

    public static final class ActivityBuilder {
        private final Intent mIntent = new Intent();

        private ActivityBuilder(Uri source) {
            mIntent.putExtra(EXTRA_SOURCE, source);
        }

        /** The crop screen previews the finished crop, with no frame to draw guidelines on. */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setRequestedSize(int reqWidth, int reqHeight, CropImageView.RequestSizeOptions options) {
            mIntent.putExtra(EXTRA_REQUEST_WIDTH, reqWidth);
            mIntent.putExtra(EXTRA_REQUEST_HEIGHT, reqHeight);
            mIntent.putExtra(EXTRA_RESIZE_EXACT, options == CropImageView.RequestSizeOptions.RESIZE_EXACT);
            return this;
        }

        /**
         * The crop frame is always the largest one the image holds, so it is never smaller than
         * the image allows; nothing to keep.
         */
        public ActivityBuilder setMinCropResultSize(int minCropResultWidth, int minCropResultHeight) {
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            mIntent.putExtra(EXTRA_FIX_ASPECT_RATIO, fixAspectRatio);
            return this;
        }

        /**
         * Options are not checked here, but the library's start throws IllegalArgumentException
         * for invalid ones.
         */
        public void start(Activity activity) {
            mIntent.setClass(activity, CropImageActivity.class);
            activity.startActivityForResult(mIntent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * This has only getUri, but the library's result also gives getError, isSuccessful and the
     * crop rect.
     */
    public static final class ActivityResult {
        private final Uri mUri;

        ActivityResult(Uri uri) {
            mUri = uri;
        }

        public Uri getUri() {
            return mUri;
        }

        @Override
        public String toString() {
            return "ActivityResult{uri=" + mUri + '}';
        }
    }
}
