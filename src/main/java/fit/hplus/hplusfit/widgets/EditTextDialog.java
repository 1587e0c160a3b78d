/*
 * A centred dialog with a title, an editable text field and cancel and confirm buttons. The
 * constructor inflates the layout, wires both buttons to this dialog's onClick, and sizes the
 * window. Callers can chain setTitle and setEditText before showing it. Only a confirm click
 * reports the current text to the OnSelectListener, and any button click closes the dialog.
 */
package fit.hplus.hplusfit.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.tool.WindowUtils;

public class EditTextDialog extends Dialog implements View.OnClickListener {
    private OnSelectListener mListener;

    private EditText mEditText;
    private Button cancelBtn;
    private Button sureBtn;
    private TextView titleTv;

    public EditTextDialog(Activity activity, OnSelectListener listener) {
        super(activity);
        this.mListener = listener;
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getContext(), R.layout.dialog_edittext, null);

        mEditText = view.findViewById(R.id.dialog_edt);
        cancelBtn = view.findViewById(R.id.dialog_cancel);
        sureBtn = view.findViewById(R.id.dialog_sure);
        titleTv = view.findViewById(R.id.dialog_title);

        setContentView(view);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // Removing the window background lets the inflated layout's own background be the only
            // visible frame.
            window.setBackgroundDrawable(null);
            window.setWindowAnimations(R.style.picker_view_slide_anim);
            window.setDimAmount(0.5f);

            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 80% of the screen width from WindowUtils. For example, 1080 becomes
            // (int) 864.0 = 864 pixels. The height follows the content.
            params.width = (int) (WindowUtils.getScreenWight(activity) * 0.8f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * This overloads Dialog's own setTitle with a String parameter and writes to the layout's
     * title view. Because it returns Dialog, a chained call after it can reach only Dialog
     * methods.
     */
    public Dialog setTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    public Dialog setEditText(String text) {
        mEditText.setText(text);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button passes the text on, and only when a listener was given. Cancel,
        // and any other id, just falls through to dismiss.
        if(v.getId() ==  R.id.dialog_sure ) {
            if(mListener != null) {
                mListener.onSure(mEditText.getText().toString());
            }
        }

        dismiss();
    }

    public interface OnSelectListener {

        void onSure(String text);
    }
}
