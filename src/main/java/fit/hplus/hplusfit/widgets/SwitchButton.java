/*
 * Draws a two-state toggle and keeps its state in mChecked. A tap reaches performClick, which
 * flips the state through setChecked and then reports it. setChecked changes the state only when
 * it differs and asks for a redraw. onMeasure and onDraw work out the track and thumb from the
 * padded bounds.
 */
package fit.hplus.hplusfit.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.tool.WindowUtils;

/**
 * On/off switch: a rounded track with a round thumb at the left (off) or right (on). A tap
 * toggles it and notifies the listener; setChecked only changes the state and does not notify,
 * so rebinding a recycled row never reports a change.
 */
public class SwitchButton extends View {
    /**
     * One Paint draws both the track and the thumb, so onDraw must set its color before drawing
     * each shape.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The rectangle is reused so that onDraw allocates nothing on each frame.
     */
    private final RectF mRect = new RectF();
    private final int mOnColor;
    private final int mOffColor;
    private final int mThumbColor;
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The colors are resolved once here, so an instance keeps them for its whole life.
        mOnColor = ContextCompat.getColor(context, R.color.color_2C7AFF);
        mOffColor = ContextCompat.getColor(context, R.color.color_C4C4C4);
        mThumbColor = ContextCompat.getColor(context, R.color.color_write);
        // Setting clickable lets taps reach performClick even when no OnClickListener is set.
        setClickable(true);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // Returning early when the state is unchanged avoids a needless redraw.
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so isChecked already agrees with the argument
        // it receives. super.performClick then fires any plain OnClickListener and the
        // accessibility click event.
        setChecked(!mChecked);
        if (mListener != null) {
            mListener.onCheckedChanged(this, mChecked);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gives 44 x 24 dp.
        setMeasuredDimension(resolveSize(WindowUtils.dipToPx(getContext(), 44), widthMeasureSpec),
                resolveSize(WindowUtils.dipToPx(getContext(), 24), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the shorter side gives the track full semicircular ends. At the default 44 x 24 dp
        // the radius is 12 dp.
        float radius = Math.min(width, height) / 2;
        float left = getPaddingLeft();
        float centerY = getPaddingTop() + height / 2;
        mRect.set(left, centerY - radius, left + width, centerY + radius);
        mPaint.setColor(mChecked ? mOnColor : mOffColor);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // The thumb sits 2 px inside the track.
        float thumbRadius = radius - 2;
        // The thumb's center sits one radius in from either end. For example, with no padding, a
        // width of 132 px and a radius of 36, the off thumb is at 36 and the on thumb at 96, with
        // a radius of 34.
        float thumbX = mChecked ? left + width - radius : left + radius;
        mPaint.setColor(mThumbColor);
        canvas.drawCircle(thumbX, centerY, thumbRadius, mPaint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
