/*
 * Builds all of its content in the constructor: it inflates the select layout, sends all three
 * buttons to this dialog's onClick, and pins the window to the bottom at full width with a slide
 * animation. onClick always dismisses first. It then calls the listener method for the first or
 * second button; the cancel button matches neither, so it only closes.
 */
package fit.hplus.hplusfit.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import fit.hplus.hplusfit.R;

/**
 * Bottom dialog with two choices (take a photo, pick from the album) and a cancel button. A choice
 * closes the dialog and then calls the listener.
 */
public class SelectDialog extends Dialog implements View.OnClickListener {
    private final OnSelectListener mListener;

    public SelectDialog(Activity activity, OnSelectListener listener) {
        super(activity);
        this.mListener = listener;
        // Must run before setContentView, which adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getContext(), R.layout.dialog_select, null);
        view.findViewById(R.id.select_dialog_first).setOnClickListener(this);
        view.findViewById(R.id.select_dialog_second).setOnClickListener(this);
        view.findViewById(R.id.select_dialog_cancel).setOnClickListener(this);
        setContentView(view);
        // An outside tap closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.picker_view_slide_anim);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is already closed when a callback runs, and a null listener makes every
        // button close only.
        dismiss();
        if (mListener == null) {
            return;
        }
        // The cancel button matches neither id, so it only closes the dialog.
        if (v.getId() == R.id.select_dialog_first) {
            mListener.onFirstSelect();
        } else if (v.getId() == R.id.select_dialog_second) {
            mListener.onSecondSelect();
        }
    }

    public interface OnSelectListener {

        void onFirstSelect();

        void onSecondSelect();
    }
}
