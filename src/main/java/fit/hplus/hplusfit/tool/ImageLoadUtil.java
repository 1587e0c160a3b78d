package fit.hplus.hplusfit.tool;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading through Glide, tied to the lifecycle of the context it is created with.
 */
public class ImageLoadUtil {

    private final Context mContext;

    private ImageLoadUtil(Context context) {
        mContext = context;
    }

    /**
     * Returns a new object on every call; each keeps the context it was given.
     */
    public static ImageLoadUtil getInstance(Context context) {
        return new ImageLoadUtil(context);
    }

    /**
     * Plays an animated GIF resource in the view.
     */
    public void loadImageGif(int resId, ImageView imageView) {
        // Glide.with an Activity context stops the load when that activity is destroyed.
        Glide.with(mContext).asGif().load(resId).into(imageView);
    }
}
