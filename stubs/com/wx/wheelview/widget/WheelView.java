// Stand-in for the wheel view library (com.wx.wheelview): a scrollable wheel of items, built on NumberPicker.
package com.wx.wheelview.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * Shows its data on a wheel and reports the selected item (position and item) to the listener,
 * both when the user turns the wheel and after setSelection.
 */
public class WheelView<T> extends NumberPicker {

    private ArrayWheelAdapter<T> mWheelAdapter;
    private OnWheelItemSelectedListener<T> mOnWheelItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        super.setOnValueChangedListener((picker, oldVal, newVal) -> notifySelected());
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
    }

    public void setWheelData(List<T> list) {
        if (mWheelAdapter == null) {
            mWheelAdapter = new ArrayWheelAdapter<>(getContext());
        }
        mWheelAdapter.setData(list);
        int count = mWheelAdapter.getCount();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            texts[i] = mWheelAdapter.getItemText(i);
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setWrapSelectorWheel(false);
    }

    /** Selects the position (kept within the data) and, once laid out, reports it to the listener. */
    public void setSelection(int selection) {
        setValue(Math.max(0, Math.min(selection, getMaxValue())));
        post(this::notifySelected);
    }

    public int getCurrentPosition() {
        return getValue();
    }

    private void notifySelected() {
        if (mOnWheelItemSelectedListener != null && mWheelAdapter != null && getValue() < mWheelAdapter.getCount()) {
            mOnWheelItemSelectedListener.onItemSelected(getValue(), mWheelAdapter.getItem(getValue()));
        }
    }

    /** NumberPicker draws every item alike: the selected colour and size apply to all of them. */
    public void setStyle(WheelViewStyle style) {
        // Below Android 10 the style is ignored here, since NumberPicker has no setTextColor
        // there; the library's wheel applies it on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextColor(style.selectedTextColor);
            setTextSize(style.selectedTextSize);
        }
    }

    /** Only the plain skin exists here. */
    public void setSkin(Skin skin) {
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mOnWheelItemSelectedListener = listener;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    public enum Skin {
        None
    }

    /** Text colours and sizes in pixels, for the items and for the selected item. */
    public static class WheelViewStyle {
        public int textColor;
        public int textSize;
        public int selectedTextColor;
        public int selectedTextSize;
    }
}
