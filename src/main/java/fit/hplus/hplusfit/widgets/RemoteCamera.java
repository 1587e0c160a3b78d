package fit.hplus.hplusfit.widgets;

import android.app.Activity;
import android.content.ContentValues;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.common.MessageEvent;
import fit.hplus.hplusfit.tool.LogUtil;

import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen camera preview the band's camera key opens. The band's shutter key ("take_photo")
 * takes a photo and saves it to the gallery; its exit key ("exit_camera") closes the screen.
 */
public class RemoteCamera extends Activity implements SurfaceHolder.Callback {
    private Camera mCamera;
    private int mCameraId = -1;
    /**
     * True while a picture is being taken; the camera refuses a second takePicture until the first
     * one returns.
     */
    private boolean isTaking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on while the preview shows, since the shutter is pressed on the band
        // and not on the phone.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);
        // The registration lasts until onDestroy. MAIN delivers events on the main thread, the
        // same thread the camera is opened on.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Any other message is ignored.
        if ("take_photo".equals(event.getMessage())) {
            takePhoto();
        } else if ("exit_camera".equals(event.getMessage())) {
            finish();
        }
    }

    /**
     * The camera lives as long as the preview surface: it opens here and is released when the
     * surface goes (the screen is left or paused).
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCameraId = findBackCamera();
            // With no camera at all, the screen stays black and no error is shown.
            if (mCameraId < 0) {
                return;
            }
            mCamera = Camera.open(mCameraId);
            // The display orientation and photo rotation are fixed once, when the camera opens.
            setOrientation();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            LogUtil.e(getClass(), "open camera fail: " + e);
            Toast.makeText(this, R.string.open_camera_fail, Toast.LENGTH_SHORT).show();
            // This releases a camera that opened before the failure, so it is not left held.
            releaseCamera();
        }
    }

    /**
     * A size change needs nothing here; the running preview keeps going.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Returns the index of the first back-facing camera, else 0 when any camera exists, else -1.
     */
    private int findBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        // No back camera: the first camera, or none at all.
        return Camera.getNumberOfCameras() > 0 ? 0 : -1;
    }

    /**
     * Turns the preview to match the screen and sets the rotation written into each photo.
     */
    private void setOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        int degrees;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        int display;
        int rotation;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front preview is mirrored.
            display = (360 - (info.orientation + degrees) % 360) % 360;
            // For a sensor at 270 on an unrotated screen, the preview gets 90 and the photo gets
            // 270.
            rotation = (info.orientation + degrees) % 360;
        } else {
            // For a back sensor at 90, an unrotated screen gives 90 and a screen turned 90 gives
            // 0. Adding 360 keeps the value non-negative before the modulo.
            display = (info.orientation - degrees + 360) % 360;
            rotation = display;
        }
        mCamera.setDisplayOrientation(display);
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setRotation(rotation);
        // Parameters are a copy, so the rotation applies only once they are set back.
        mCamera.setParameters(parameters);
    }

    private void takePhoto() {
        // Shutter presses are dropped while no camera is open or while a picture is still being
        // taken.
        if (mCamera == null || isTaking) {
            return;
        }
        isTaking = true;
        try {
            // Only the JPEG callback is given; the shutter and raw callbacks are null. Saving runs
            // inside this callback on the main thread.
            mCamera.takePicture(null, null, (data, camera) -> {
                savePhoto(data);
                // Taking a picture stops the preview, so it is started again for the next one.
                camera.startPreview();
                // The flag is cleared only after the preview restarts, so a shutter press during
                // saving is dropped.
                isTaking = false;
            });
        } catch (RuntimeException e) {
            LogUtil.e(getClass(), "take photo fail: " + e);
            // takePicture can throw when the camera is not ready. The flag is reset so the next
            // press can try again.
            isTaking = false;
        }
    }

    /**
     * Writes the JPEG into the shared image collection, so it shows in the gallery.
     */
    private void savePhoto(byte[] data) {
        ContentValues values = new ContentValues();
        // The file name is built from the current time in milliseconds.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                // When the insert returns null, the photo is dropped without a message.
                return;
            }
            // The stream is closed before the toast, so the data is fully written before the user
            // is told.
            try (OutputStream os = getContentResolver().openOutputStream(uri)) {
                os.write(data);
            }
            Toast.makeText(this, R.string.remote_camera_saved, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            LogUtil.e(getClass(), "save photo fail: " + e);
        }
    }

    /**
     * The null check makes repeat calls, from surfaceDestroyed and then onDestroy, do nothing.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // The flag is reset so a newly opened camera does not start out blocked.
        isTaking = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // This covers a camera still held if the surface was not destroyed first; otherwise it
        // does nothing.
        releaseCamera();
    }
}
