// Stand-in for the pull-to-refresh library (com.scwang.smartrefresh v1): the pull-to-refresh container.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view. Pulling the content down while it is scrolled to the top (or calling
 * autoRefresh) shows the header above it and goes None -> PullDownToRefresh -> ReleaseToRefresh
 * (pulled past the header's height) -> Refreshing on release, which calls the OnRefreshListener.
 * finishRefresh() lets the header show its result, then slides it away and returns to None.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    private static final float DRAG_RATE = 0.5f;
    private static final int MAX_DRAG_TIMES = 2;

    /**
     * Only a header and one content view are handled here; the library's layout also has a footer,
     * pulled up from below to load more, which this stub leaves out.
     */
    private RefreshHeader mRefreshHeader;
    private OnRefreshListener mRefreshListener;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mFinishing;
    private boolean mAutoRefreshPending;
    private int mSpinner;
    private int mHeaderHeight;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private ValueAnimator mAnimator;
    private final Runnable mAutoRefresh = this::startAutoRefresh;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        mHeaderHeight = 0;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public RefreshState getState() {
        return mState;
    }

    /** Starts a refresh as if pulled, once the header has its size; ignored unless idle and enabled. */
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh || mRefreshHeader == null) {
            return false;
        }
        mAutoRefreshPending = true;
        if (mHeaderHeight > 0) {
            post(mAutoRefresh);
        }
        return true;
    }

    private void startAutoRefresh() {
        if (!mAutoRefreshPending) {
            return;
        }
        mAutoRefreshPending = false;
        if (mState != RefreshState.None || !mEnableRefresh) {
            return;
        }
        setState(RefreshState.PullDownToRefresh);
        animateSpinner(mHeaderHeight, () -> {
            setState(RefreshState.ReleaseToRefresh);
            startRefreshing();
        });
    }

    /** Ends a refresh: the header shows its result for as long as onFinish asks, then slides away. */
    public void finishRefresh() {
        mAutoRefreshPending = false;
        removeCallbacks(mAutoRefresh);
        if (mState == RefreshState.Refreshing && !mFinishing) {
            mFinishing = true;
            int delay = mRefreshHeader.onFinish(this, true);
            postDelayed(() -> animateSpinner(0, () -> {
                mFinishing = false;
                setState(RefreshState.None);
            }), delay);
        } else if (mState != RefreshState.None && mState != RefreshState.Refreshing && !mDragging) {
            // an automatic pull still on its way down
            animateSpinner(0, () -> setState(RefreshState.None));
        }
    }

    private void startRefreshing() {
        int maxDrag = mHeaderHeight * MAX_DRAG_TIMES;
        mRefreshHeader.onReleased(this, mHeaderHeight, maxDrag);
        animateSpinner(mHeaderHeight, null);
        setState(RefreshState.Refreshing);
        mRefreshHeader.onStartAnimator(this, mHeaderHeight, maxDrag);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old != state) {
            mState = state;
            if (mRefreshHeader != null) {
                mRefreshHeader.onStateChanged(this, old, state);
            }
        }
    }

    /** Moves header and content down by spinner pixels. */
    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
        if (mRefreshHeader != null && mHeaderHeight > 0) {
            mRefreshHeader.onMoving(dragging, spinner * 1f / mHeaderHeight, spinner, mHeaderHeight,
                    mHeaderHeight * MAX_DRAG_TIMES);
        }
    }

    private void animateSpinner(int to, Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue(), false));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    private boolean canPull() {
        return mEnableRefresh && mRefreshHeader != null && mHeaderHeight > 0 && !mFinishing
                && (mState == RefreshState.None || mState == RefreshState.PullDownToRefresh
                || mState == RefreshState.ReleaseToRefresh);
    }

    /** True if the content, or a visible view inside it, can still scroll up. */
    private static boolean canScrollUp(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScrollUp(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mRefreshHeader == null || child != mRefreshHeader.getView()) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = getContentView();
                if (ev.getY() - mDownY > mTouchSlop && (content == null || !canScrollUp(content))) {
                    mDownY += mTouchSlop;
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!canPull()) {
                    return false;
                }
                if (!mDragging && ev.getY() - mDownY > mTouchSlop) {
                    mDownY += mTouchSlop;
                    mDragging = true;
                }
                if (mDragging) {
                    // The pull follows the finger at a fixed half rate up to a hard cap, while the
                    // library's layout damps the pull so that it moves less and less as it nears
                    // its limit.
                    int spinner = (int) Math.max(0, Math.min((ev.getY() - mDownY) * DRAG_RATE,
                            mHeaderHeight * MAX_DRAG_TIMES));
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    moveSpinner(spinner, true);
                    setState(spinner == 0 ? RefreshState.None : spinner >= mHeaderHeight
                            ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mState == RefreshState.ReleaseToRefresh) {
                        startRefreshing();
                    } else if (mState == RefreshState.PullDownToRefresh) {
                        animateSpinner(0, () -> setState(RefreshState.None));
                    }
                    return true;
                }
                return false;
            default:
                return mDragging;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                child.measure(exactWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    /** The content fills the layout; the header sits just above it, out of sight until pulled. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                int height = child.getMeasuredHeight();
                child.layout(0, -height, child.getMeasuredWidth(), 0);
                if (height != mHeaderHeight) {
                    mHeaderHeight = height;
                    mRefreshHeader.onInitialized(this, height, height * MAX_DRAG_TIMES);
                    if (mAutoRefreshPending) {
                        post(mAutoRefresh);
                    }
                }
            } else {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }
}
