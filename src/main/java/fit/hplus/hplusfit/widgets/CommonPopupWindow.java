/*
 * Builder collects the layout, size, dim level, animation, outside-touch flag and an optional
 * callback. create() passes the builder to the private constructor, which inflates the layout as
 * the popup's content, applies the settings and hands the content view to the callback exactly
 * once. Both show overrides dim the host window before showing, and dismiss sets its alpha back to
 * 1. Dimming and restoring only happen when the context is an Activity; with any other context the
 * window is left alone.
 */
package fit.hplus.hplusfit.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow built through Builder from a layout resource. While it shows, the activity window
 * is dimmed to the given background level; dismissing restores it.
 */
public class CommonPopupWindow extends PopupWindow {
    private final Context mContext;
    private final float mBackGroundLevel;

    private CommonPopupWindow(Builder builder) {
        // Inflating with no parent ignores the layout root's own size attributes, so the size
        // comes only from the builder (wrap_content unless set). The final true makes the popup
        // focusable, so it receives key events.
        super(LayoutInflater.from(builder.context).inflate(builder.layoutResId, null),
                builder.width, builder.height, true);
        mContext = builder.context;
        mBackGroundLevel = builder.backGroundLevel;
        // A background is needed for outside touches to dismiss the popup on older releases.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(builder.outsideTouchable);
        // An animation style of 0 means none was set, and the PopupWindow default is kept.
        if (builder.animationStyle != 0) {
            setAnimationStyle(builder.animationStyle);
        }
        if (builder.listener != null) {
            // Runs during create(), before any show call, so the caller's view bindings are in
            // place by the first show.
            builder.listener.getChildView(getContentView(), builder.layoutResId);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        setWindowAlpha(mBackGroundLevel);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(mBackGroundLevel);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The alpha is restored only after the popup is gone.
        setWindowAlpha(1.0f);
    }

    private void setWindowAlpha(float alpha) {
        // With a non-Activity context, both dimming and restoring are skipped.
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(params);
        }
    }

    /**
     * Gives the inflated content view to the caller so it can bind its child views.
     */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final Context context;
        /**
         * Must be set before create(), because the constructor inflates this resource right away.
         */
        private int layoutResId;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        /**
         * 1.0 leaves the window undimmed; for example, 0.5 halves its alpha while the popup shows.
         */
        private float backGroundLevel = 1.0f;
        private int animationStyle;
        private boolean outsideTouchable = true;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Alpha of the activity window while the popup shows, from 0 (dark) to 1 (unchanged).
         */
        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            // The callback receives the inflated content view once, inside create(), together with
            // the layout id.
            this.listener = listener;
            return this;
        }

        public CommonPopupWindow create() {
            return new CommonPopupWindow(this);
        }
    }
}
