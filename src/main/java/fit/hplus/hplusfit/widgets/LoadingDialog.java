/*
 * A full-width loading dialog that shows a tip line, defaulting to the please_wait string.
 * Settings made before the first show are stored in fields and applied in onCreate. Settings made
 * afterwards update the live views directly, so either order of calls works.
 */
package fit.hplus.hplusfit.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import fit.hplus.hplusfit.R;

public class LoadingDialog extends Dialog {

    private TextView title;
    private String tip;
    /**
     * One flag controls both back-key cancelling and touch-outside cancelling. It is false until
     * setOnTouchOutsideCanceled changes it.
     */
    private boolean canceledOnTouchOutside;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // Reapplies the stored flag once the content exists, so a value set before the dialog was
        // created still takes effect.
        setCancelable(canceledOnTouchOutside);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        title = findViewById(R.id.dialog_loading_tip);

        // A null or empty tip falls back to the localized default. The default is also written
        // back into the field, so later content changes show it too.
        if (TextUtils.isEmpty(tip)) {
            tip = getContext().getString(R.string.please_wait);
        }
        title.setText(tip);
    }

    /**
     * setContentView in onCreate triggers this callback before title has been looked up, so the
     * null check skips it there. It only refreshes the text on later content changes.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();

        if (title != null) {
            title.setText(tip);
        }
    }

    /**
     * Before onCreate only the field is stored. Afterwards the view is updated at once, and a null
     * or empty tip here shows blank rather than the default.
     */
    public LoadingDialog setTip(String tip) {
        this.tip = tip;

        if (title != null) {
            title.setText(tip);
        }

        return this;
    }

    public LoadingDialog setOnTouchOutsideCanceled(boolean flag) {
        this.canceledOnTouchOutside = flag;
        setCancelable(canceledOnTouchOutside);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        return this;
    }

    /**
     * The style and window attributes are set here, before the dialog is created. The code expects
     * getWindow() to be non-null, and makes the dialog span the full width with its height
     * wrapping the content.
     */
    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);

        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);

        window.setAttributes(attributes);

        this.getWindow().setWindowAnimations(R.style.PopWindowAnimStyle);
    }
}
