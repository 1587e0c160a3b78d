// Stand-in for the list adapter helper library (com.chad.library 2.9.x): maps each item to a view type and a layout.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

/**
 * Gives each item its view type (getItemType) and each registered type its layout.
 */
public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public final int getDefItemViewType(T t) {
        return getItemType(t);
    }

    /**
     * The layout registered for the type; an unregistered type has none and fails to inflate.
     */
    public final int getLayoutId(int viewType) {
        return layouts.get(viewType, 0);
    }

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }
}
