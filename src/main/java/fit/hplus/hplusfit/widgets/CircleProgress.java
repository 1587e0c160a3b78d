/*
 * Reads its colours and stroke width from XML attributes, falling back to defaults, and sets up
 * two stroke paints that share that width. setMaxValue and setValue only store a number and
 * request a redraw. Each draw fits the largest square inside the padding, centred, and draws both
 * rings in that square.
 */
package fit.hplus.hplusfit.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.tool.WindowUtils;

/**
 * Ring that shows value / maxValue as an arc drawn clockwise from the top over a full background
 * ring. A value past the maximum draws a full ring; a maximum of 0 or less draws no arc.
 */
public class CircleProgress extends View {
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * With the default maximum of 100, setValue alone reads as a percentage.
     */
    private int mMaxValue = 100;
    private int mValue;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);
        int progressColor = ta.getColor(R.styleable.CircleProgress_cp_progress_color,
                ContextCompat.getColor(context, R.color.color_2C7AFF));
        int bgColor = ta.getColor(R.styleable.CircleProgress_cp_background_color,
                ContextCompat.getColor(context, R.color.color_EBEBEB));
        // The fallback of 8 dp is converted to pixels, matching the unit getDimension returns.
        float strokeWidth = ta.getDimension(R.styleable.CircleProgress_cp_stroke_width,
                WindowUtils.dipToPx(context, 8));
        // The typed array must be recycled after reading and is not used afterwards.
        ta.recycle();

        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(strokeWidth);
        mBgPaint.setColor(bgColor);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(strokeWidth);
        // Round caps extend each end of the arc by half the stroke width past the sweep angle.
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(progressColor);
    }

    public void setMaxValue(int maxValue) {
        this.mMaxValue = maxValue;
        invalidate();
    }

    public void setValue(int value) {
        this.mValue = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is inset by half the stroke so it stays inside the view.
        float half = mBgPaint.getStrokeWidth() / 2;
        // Example: a 200×120 view with no padding and an 8-pixel stroke gives size 120, left 40,
        // top 0, and a rectangle from (44,4) to (156,116).
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(mRect, 0, 360, false, mBgPaint);
        if (mMaxValue > 0 && mValue > 0) {
            // The float factor keeps partial degrees: value 30 of 120 gives 90 degrees, while 150
            // of 100 gives 540, which is capped at 360.
            float sweep = Math.min(360f, 360f * mValue / mMaxValue);
            // -90 degrees is the top of the ring, and a positive sweep runs clockwise.
            canvas.drawArc(mRect, -90, sweep, false, mProgressPaint);
        }
    }
}
