/*
 * Wraps a plain Dialog around an inflated alert layout. The title, message, buttons and divider
 * are looked up once in builder() and kept in fields. Every setter, show() and dismiss() works on
 * those fields and on the Dialog, so calling any of them before builder() meets null fields. Each
 * setter makes its view visible, and setting a button also decides again whether the divider
 * shows, based on both buttons as they are at that moment.
 */
package fit.hplus.hplusfit.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import fit.hplus.hplusfit.R;

/**
 * Centered confirm dialog with a title, a message and up to two buttons. Call builder() first;
 * the setters return this so calls can be chained before show(). A button tap runs its listener
 * and then closes the dialog.
 */
public class AlertDialog {
    /**
     * Used both to inflate the layout and to read the screen width for the dialog size.
     */
    private final Context mContext;
    private Dialog mDialog;
    private TextView mTitleTv;
    private TextView mMsgTv;
    private TextView mNegativeBtn;
    private TextView mPositiveBtn;
    private View mLine;

    /**
     * Only stores the context; no view or Dialog exists until builder() runs.
     */
    public AlertDialog(Context context) {
        this.mContext = context;
    }

    public AlertDialog builder() {
        View view = View.inflate(mContext, R.layout.dialog_alert, null);
        mTitleTv = view.findViewById(R.id.alert_title);
        mMsgTv = view.findViewById(R.id.alert_msg);
        mNegativeBtn = view.findViewById(R.id.alert_btn_neg);
        mPositiveBtn = view.findViewById(R.id.alert_btn_pos);
        mLine = view.findViewById(R.id.alert_line);

        mDialog = new Dialog(mContext);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        if (window != null) {
            // Without a transparent window background, the default dialog frame would show around
            // the layout's own background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // 80% of the screen width; the height follows the content.
            params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        return this;
    }

    public AlertDialog setTitle(String title) {
        mTitleTv.setText(title);
        mTitleTv.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        mMsgTv.setText(msg);
        mMsgTv.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setCancelable(boolean cancelable) {
        // One flag drives both the back key and outside taps, so they are either both allowed or
        // both blocked.
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(mPositiveBtn, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(mNegativeBtn, text, listener);
        return this;
    }

    /**
     * Calling this again for the same button replaces its text and its earlier listener.
     */
    private void setButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            // Runs after the listener, so the listener still sees the dialog showing.
            dismiss();
        });
        // The divider shows only between two buttons.
        mLine.setVisibility(mPositiveBtn.getVisibility() == View.VISIBLE
                && mNegativeBtn.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        // The isShowing check makes a second call harmless, for example a button tap after the
        // dialog was already closed in code.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
