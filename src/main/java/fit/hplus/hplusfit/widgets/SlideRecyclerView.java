package fit.hplus.hplusfit.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose rows slide left to reveal a menu (the delete button). A row is a ViewGroup
 * whose last child is the menu, laid out just past the row's right edge (for example a horizontal
 * LinearLayout with a match_parent content view followed by a fixed-width delete view). A drag
 * opens the row by up to the menu's width; on release it snaps open or shut at half that width.
 * A touch on another row closes the open one.
 */
public class SlideRecyclerView extends RecyclerView {
    /**
     * A drag must move farther than this many pixels before it can become a slide.
     */
    private final int mTouchSlop;
    private final Scroller mScroller;
    /**
     * The row being dragged or left open, and the width of its menu.
     */
    private ViewGroup mSlideView;
    private int mMenuWidth;
    private float mFirstX, mFirstY, mLastX;
    private boolean mIsSliding;

    public SlideRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SlideRecyclerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    // Jumps a running snap to its end position.
                    mScroller.abortAnimation();
                    // abortAnimation leaves the scroller at its end point, so the row is placed
                    // there at once instead of waiting for computeScroll.
                    if (mSlideView != null) {
                        mSlideView.scrollTo(mScroller.getFinalX(), 0);
                    }
                }
                // mFirstX and mFirstY anchor the slop check; mLastX anchors the per-move delta.
                mFirstX = mLastX = x;
                mFirstY = y;
                mIsSliding = false;
                View touched = findChildViewUnder(x, y);
                // A touch outside the open row only closes it; the gesture goes no further.
                if (mSlideView != null && mSlideView != touched && mSlideView.getScrollX() != 0) {
                    // The closing row stays mSlideView so computeScroll keeps animating it.
                    smoothScrollRow(0);
                    // No menu width: the closing row cannot be dragged during this gesture.
                    mMenuWidth = 0;
                    // Taking the down event here means no view under it receives this gesture, so
                    // the tap cannot click a row.
                    return true;
                }
                // A row qualifies only as a ViewGroup with at least two children. The menu width
                // is measured at touch time, and touching no row clears the tracked row.
                if (touched instanceof ViewGroup && ((ViewGroup) touched).getChildCount() > 1) {
                    mSlideView = (ViewGroup) touched;
                    mMenuWidth = mSlideView.getChildAt(mSlideView.getChildCount() - 1).getWidth();
                } else {
                    mSlideView = null;
                    mMenuWidth = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a horizontal drag wins, the children get a cancel and the rest of the
                // gesture comes to onTouchEvent.
                if (startSlide(x, y)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Calling startSlide here covers gestures that reach onTouchEvent without being
                // intercepted, such as a down that no child consumed.
                if (mIsSliding || startSlide(x, e.getY())) {
                    // A move to the left raises scrollX, which pulls the content left and shows
                    // the menu. The clamp keeps a 180 px menu from sliding past 180.
                    int scrollX = (int) (mSlideView.getScrollX() + mLastX - x);
                    mSlideView.scrollTo(Math.max(0, Math.min(scrollX, mMenuWidth)), 0);
                    mLastX = x;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsSliding) {
                    mIsSliding = false;
                    // The row snaps open at half the menu width or more: with a 180 px menu, 90
                    // opens and 89 closes.
                    smoothScrollRow(mSlideView.getScrollX() >= mMenuWidth / 2 ? mMenuWidth : 0);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * A drag becomes a row slide once it passes the touch slop and is more horizontal than
     * vertical, on a row that has a menu.
     */
    private boolean startSlide(float x, float y) {
        // Once set, sliding stays true until up or cancel. A menu width of 0 blocks rows without a
        // menu and a row that is closing.
        if (!mIsSliding && mSlideView != null && mMenuWidth > 0) {
            float dx = x - mFirstX;
            float dy = y - mFirstY;
            if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                mIsSliding = true;
                // mLastX restarts here so the row does not jump by the slop distance already
                // travelled.
                mLastX = x;
            }
        }
        return mIsSliding;
    }

    private void smoothScrollRow(int targetX) {
        int startX = mSlideView.getScrollX();
        // The snap always takes 200 ms, whatever the distance.
        mScroller.startScroll(startX, 0, targetX - startX, 0, 200);
        // invalidate() leads to computeScroll, which steps the animation one frame at a time.
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Only the row is scrolled; the list's own scrolling still goes through
        // super.computeScroll().
        if (mSlideView != null && mScroller.computeScrollOffset()) {
            mSlideView.scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }

    /**
     * A row leaving the list (removed or recycled) is shut, so its view comes back closed.
     */
    @Override
    public void onChildDetachedFromWindow(@NonNull View child) {
        super.onChildDetachedFromWindow(child);
        child.scrollTo(0, 0);
        // The scroller is stopped and tracking cleared only when the detached view is the tracked
        // row; any other row is just reset.
        if (child == mSlideView) {
            mScroller.abortAnimation();
            mSlideView = null;
            mMenuWidth = 0;
        }
    }
}
