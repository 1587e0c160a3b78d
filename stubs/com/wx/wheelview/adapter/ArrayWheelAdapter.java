// Stand-in for the wheel view library (com.wx.wheelview): adapter that shows a wheel's items as text.
package com.wx.wheelview.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a wheel's items and gives each one's text (String.valueOf).
 */
public class ArrayWheelAdapter<T> {

    private List<T> mList = new ArrayList<>();

    /** Text items need no context. */
    public ArrayWheelAdapter(Context context) {
    }

    public void setData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
    }

    public int getCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public String getItemText(int position) {
        return String.valueOf(mList.get(position));
    }
}
