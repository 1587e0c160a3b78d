// Stand-in for the picker library (com.bigkoo.pickerview): shows a picker as a dialog or over the activity.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * The picker sits at the bottom of a full-size frame. As a dialog (isDialog) the frame is the
 * dialog's content; otherwise it is laid over the activity's content, tinted with the outside
 * colour, and a tap outside the picker dismisses it.
 */
public abstract class BasePickerView {

    protected final PickerOptions mPickerOptions;
    protected final Context context;
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private Dialog mDialog;
    /** The view that confirmed the choice (the built-in submit button), handed to the listener. */
    protected View clickView;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        context = options.context;
        rootView = new FrameLayout(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(options.bgColorWheel);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (options.isDialog) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(rootView);
            mDialog.setCanceledOnTouchOutside(true);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            rootView.setBackgroundColor(options.outSideColor);
            rootView.setOnClickListener(v -> dismiss());
        }
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        } else if (rootView.getParent() == null) {
            ViewGroup decor = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            decor.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /** The dialog, or null when the picker is not shown as one. */
    public Dialog getDialog() {
        return mDialog;
    }

    /** The picker's own box (title bar and wheels), laid out in a FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    /** Hands the wheels' current values to the listener. */
    public abstract void returnData();

    /** Adds the built-in title bar (cancel, title, submit) and a row for the wheels, which it returns. */
    protected LinearLayout addDefaultLayout() {
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(mPickerOptions.bgColorTitle);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = titleButton(context.getString(android.R.string.cancel), mPickerOptions.textColorCancel);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = titleButton(mPickerOptions.textContentTitle, mPickerOptions.textColorTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = titleButton(context.getString(android.R.string.ok), mPickerOptions.textColorConfirm);
        submit.setOnClickListener(v -> {
            clickView = v;
            returnData();
            dismiss();
        });
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(submit);
        contentContainer.addView(titleBar);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        contentContainer.addView(wheels);
        return wheels;
    }

    private TextView titleButton(String text, int color) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(color);
        view.setText(text);
        return view;
    }

    protected void addContentView(View view) {
        contentContainer.addView(view);
    }

    /** Adds a wheel to the row, styled with the centre text colour and content size where the system allows. */
    protected NumberPicker addWheel(LinearLayout row) {
        NumberPicker wheel = new NumberPicker(context);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        styleWheel(wheel);
        return wheel;
    }

    protected void styleWheel(NumberPicker wheel) {
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Below Android 10 the wheels keep the system's text colour and size, unlike the library,
        // whose wheels take both on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(mPickerOptions.textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent,
                    context.getResources().getDisplayMetrics()));
        }
    }

    /** Shows the texts on the wheel and selects the given index (kept within the list). */
    protected static void setWheelItems(NumberPicker wheel, List<String> items, int selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(items.size() - 1, 0));
        wheel.setDisplayedValues(items.isEmpty() ? new String[]{""} : items.toArray(new String[0]));
        wheel.setValue(Math.max(0, Math.min(selected, wheel.getMaxValue())));
        wheel.setWrapSelectorWheel(false);
    }
}
