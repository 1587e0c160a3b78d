/*
 * Pull-to-refresh header for SmartRefreshLayout, built in code as a centered horizontal row
 * holding a spinner image, an arrow image, a spacer and a status text. The refresh layout drives
 * it through the RefreshHeader callbacks. onStateChanged switches the text and which image shows
 * as the user pulls and releases. onStartAnimator spins the progress image while a refresh runs.
 * onFinish stops the spin and shows a sync success or failure icon and message before the header
 * retracts. Several other callbacks are left empty.
 */
package fit.hplus.hplusfit.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.SmartUtil;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.tool.WindowUtils;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private ImageView mArrowView;
    private ImageView mProgressView;
    private TextView mHeaderText;
    private RotateAnimation rotateAnimation;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setGravity(Gravity.CENTER);

        initAnimator();
        this.mHeaderText = new TextView(context);
        this.mArrowView = new ImageView(context);
        this.mProgressView = new ImageView(context);
        mProgressView.setImageResource(R.mipmap.icon_refreshing);
        mArrowView.setImageResource(R.mipmap.icon_pulldown_refresh);
        // Sizes are dp converted to pixels: 20dp squares for both images and a 10dp gap before the
        // text.
        addView(mProgressView, SmartUtil.dp2px(20), SmartUtil.dp2px(20));
        addView(mArrowView, SmartUtil.dp2px(20), SmartUtil.dp2px(20));
        addView(new Space(context), SmartUtil.dp2px(10), SmartUtil.dp2px(10));
        addView(mHeaderText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mHeaderText.setTextColor(context.getResources().getColor(R.color.color_2A2A2A));
        mHeaderText.setTextSize(WindowUtils.dipToPx(context, 5));

        setMinimumHeight(SmartUtil.dp2px(60));
    }

    private void initAnimator() {
        // One full turn about the image's own center every 300 ms, repeating without end at
        // constant speed until onFinish cancels it.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // The image is reset here because onFinish leaves the success or fail icon in place from
        // the previous refresh.
        mProgressView.setImageResource(R.mipmap.icon_refreshing);
        mProgressView.startAnimation(rotateAnimation);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The spin is stopped before the result icon is set, so the icon is shown without
        // rotation.
        mProgressView.clearAnimation();
        rotateAnimation.cancel();
        // success comes from the refresh layout's finish call; true shows the blue success text
        // and false the red failure text.
        if (success) {
            mProgressView.setImageResource(R.mipmap.icon_refresh_success);
            mHeaderText.setTextColor(getContext().getResources().getColor(R.color.color_0D56AE));
            mHeaderText.setText(getContext().getString(R.string.syn_data_success));
        } else {
            mProgressView.setImageResource(R.mipmap.icon_refresh_fail);
            mHeaderText.setTextColor(getContext().getResources().getColor(R.color.color_CD0B0B));
            mHeaderText.setText(R.string.syn_data_fail);
        }
        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            // None and PullDownToRefresh restore the idle look: dark text, arrow shown at its
            // original rotation and spinner hidden. This also clears the color left by onFinish.
            case None:
            case PullDownToRefresh:
                mHeaderText.setTextColor(getContext().getResources().getColor(R.color.color_2A2A2A));
                mHeaderText.setText(getContext().getString(R.string.refresh_pulldown));
                mArrowView.setVisibility(VISIBLE);
                mProgressView.setVisibility(GONE);
                mArrowView.animate().rotation(0);
                break;
            // Text color is not changed here, so it stays as the previous state set it.
            case Refreshing:
                mHeaderText.setText(getContext().getString(R.string.refreshing));
                mProgressView.setVisibility(VISIBLE);
                mArrowView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                mHeaderText.setTextColor(getContext().getResources().getColor(R.color.color_2A2A2A));
                mHeaderText.setText(getContext().getString(R.string.refresh_release));
                // The arrow turns 180° with a view property animation to show that releasing will
                // refresh; going back to None or PullDownToRefresh turns it back.
                mArrowView.animate().rotation(180);
                break;
            default:
                break;
        }
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate: the header moves along with the content as it is pulled, instead of staying
        // fixed behind it.
        return SpinnerStyle.Translate;
    }
}
