// Stand-in for the image cropping library (com.theartofdev.edmodo.cropper): the crop screen.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the given image (upright, per its EXIF orientation), crops the largest centred frame
 * of the requested aspect ratio (the requested size's, or square without one; the whole image
 * when the ratio is not fixed), resizes it to the requested size with RESIZE_EXACT, and shows
 * it. OK writes it as a JPEG file in the cache dir and returns RESULT_OK with that file's Uri;
 * Back returns RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {

    private Bitmap mCropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(CropImage.EXTRA_SOURCE);
        int reqWidth = intent.getIntExtra(CropImage.EXTRA_REQUEST_WIDTH, 0);
        int reqHeight = intent.getIntExtra(CropImage.EXTRA_REQUEST_HEIGHT, 0);
        Bitmap image = source == null ? null : decode(source, Math.max(reqWidth, reqHeight));
        if (image == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The crop is made at once, from the centre of the image, whereas the library's crop
        // screen shows a frame over the image that the user moves and resizes (and can rotate or
        // flip the image) before cropping.
        mCropped = crop(image, reqWidth, reqHeight, intent.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false),
                intent.getBooleanExtra(CropImage.EXTRA_RESIZE_EXACT, false));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        preview.setImageBitmap(mCropped);
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> saveAndFinish());
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** Decodes at a reduced sample size that keeps the short side at least max(needed, 1080) px. */
    private Bitmap decode(Uri uri, int needed) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int shortSide = Math.min(options.outWidth, options.outHeight);
            int target = Math.max(needed, 1080);
            options.inSampleSize = 1;
            while (shortSide / (options.inSampleSize * 2) >= target) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap != null && "file".equals(uri.getScheme())) {
                int degrees = new ExifInterface(uri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                degrees = degrees == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                        : degrees == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                        : degrees == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
                if (degrees != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(degrees);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
            }
            return bitmap;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap crop(Bitmap image, int reqWidth, int reqHeight, boolean fixAspectRatio, boolean resizeExact) {
        int width = image.getWidth();
        int height = image.getHeight();
        if (fixAspectRatio) {
            float ratio = reqWidth > 0 && reqHeight > 0 ? reqWidth / (float) reqHeight : 1f;
            if (width / (float) height > ratio) {
                width = Math.round(height * ratio);
            } else {
                height = Math.round(width / ratio);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2,
                width, height);
        if (resizeExact && reqWidth > 0 && reqHeight > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, reqWidth, reqHeight, true);
        }
        return cropped;
    }

    private void saveAndFinish() {
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            mCropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The extra holds a bare Uri, which getActivityResult in this stub wraps; the library
        // stores a parcelable ActivityResult under this key instead.
        setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
        finish();
    }
}
