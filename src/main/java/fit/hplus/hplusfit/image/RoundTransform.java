/*
 * Glide bitmap transformation that copies a source bitmap into an ARGB_8888 bitmap of the same
 * size, keeping only the area inside a rounded rectangle whose corners are chosen by a CornerType.
 * transform obtains the target bitmap, builds a paint whose shader is the source, and hands it to
 * drawRoundRect. drawRoundRect maps the corner type to an eight-value radius array, and drawPath
 * fills that shape. The radius and corner type are fixed at construction and read on every
 * transform call.
 */
package fit.hplus.hplusfit.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundTransform extends BitmapTransformation {
    /**
     * Corner radius in the output bitmap's pixel coordinates, used as both the x and y radius of
     * each rounded corner; 0 gives square corners.
     */
    private float radius = 0f;
    /**
     * Selects which corners get the radius; it must not be null, because switching on a null enum
     * in drawRoundRect throws NullPointerException.
     */
    private CornerType mCornerType;

    public RoundTransform(float radius) {
        this.radius = radius;
        mCornerType = CornerType.ALL;
    }

    public RoundTransform(float radius, CornerType cornerType) {
        this.radius = radius;
        mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        // The target takes the source's own width and height, so the shader maps source pixels one
        // to one onto it; the pool is tried first, and a fresh bitmap is allocated when it yields
        // null.
        Bitmap bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Paint paint = new Paint();
        Canvas canvas = new Canvas(bitmap);
        paint.setAntiAlias(true);
        // The source becomes the paint's fill, so any shape drawn shows the source's pixels at the
        // same coordinates; CLAMP only matters outside the source bounds, which the rectangle
        // never reaches.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Only the rounded rectangle is painted with the source, so pixels cut off by the corner
        // arcs are not drawn from it.
        drawRoundRect(canvas, paint, new Path(), toTransform.getWidth(), toTransform.getHeight());
        paint.setFilterBitmap(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmap;
    }

    private void drawRoundRect(Canvas canvas, Paint paint, Path path, int width, int height) {
        // Path.addRoundRect reads radii as x/y pairs in the order top-left, top-right,
        // bottom-right, bottom-left; for example radius 16 with TOP gives {16,16,16,16,0,0,0,0},
        // rounding only the two top corners.
        switch (mCornerType) {
            case ALL:
                drawPath(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT:
                drawPath(new float[]{radius, radius, 0, 0, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT:
                drawPath(new float[]{0, 0, radius, radius, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM_RIGHT:
                drawPath(new float[]{0, 0, 0, 0, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM_LEFT:
                drawPath(new float[]{0, 0, 0, 0, 0, 0, radius, radius}, canvas, paint, path, width, height);
                break;
            case TOP:
                drawPath(new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM:
                drawPath(new float[]{0, 0, 0, 0, radius, radius, radius, radius}, canvas, paint, path, width, height);
                break;
            case LEFT:
                drawPath(new float[]{radius, radius, 0, 0, 0, 0, radius, radius}, canvas, paint, path, width, height);
                break;
            case RIGHT:
                drawPath(new float[]{0, 0, radius, radius, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_BOTTOM_RIGHT:
                drawPath(new float[]{radius, radius, 0, 0, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                drawPath(new float[]{0, 0, radius, radius, 0, 0, radius, radius}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                drawPath(new float[]{radius, radius, radius, radius, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                drawPath(new float[]{0, 0, radius, radius, radius, radius, radius, radius}, canvas, paint, path, width, height);
                break;
            default:
                // Each current constant has a case, so this is reached only if a constant is added
                // to CornerType without a matching case here.
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }

    /**
     * 根据四个顶点的圆角生成路径
     */
    private void drawPath(float[] corner, Canvas canvas, Paint paint, Path path, int width, int height) {
        // The rectangle covers the whole bitmap, so only the corner arcs trim the image; the path
        // is created fresh for each transform, so it holds just this one contour.
        path.addRoundRect(new RectF(0, 0, width, height), corner, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }


    /**
     * Corner sets that drawRoundRect understands; the switch matches them by name, so their
     * declaration order has no effect.
     */
    public enum CornerType {
        ALL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        TOP_LEFT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_LEFT,
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT,
    }
}
