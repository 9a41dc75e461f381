// Stand-in for BaseRecyclerViewAdapterHelper's com.chad.library.adapter.base.util.MultiTypeDelegate
// (the library is not served by any registry). Written from this app's callers only.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

/**
 * Maps each item to a view type (through {@link #getItemType}) and each view type to the layout
 * registered for it. BaseQuickAdapter inflates the layout of the item's type.
 */
public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    public MultiTypeDelegate() {
    }

    /** The view type of one item; it must have been registered with {@link #registerItemType}. */
    protected abstract int getItemType(T t);

    /** Links a view type to a layout resource. Returns this delegate for chaining. */
    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    /** The view type of the item at {@code position} in {@code data}. */
    public final int getItemViewType(List<T> data, int position) {
        return getItemType(data.get(position));
    }

    /** The layout registered for {@code viewType}; throws when none was registered. */
    public final int getLayoutId(int viewType) {
        int index = layouts.indexOfKey(viewType);
        if (index < 0) {
            throw new IllegalArgumentException("MultiTypeDelegate: no layout registered for view type " + viewType);
        }
        return layouts.valueAt(index);
    }
}
