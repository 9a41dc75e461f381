/*
 * Linear layout manager that replaces the RecyclerView's own horizontal padding with an equal
 * margin of about 3.5% of the given parent width on each side.
 */
package com.norladex.chasephoto.UI.editor;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class EditorBottomLayoutManager extends LinearLayoutManager {
    private int mParentWidth;
    private int mItemWidth;

    public EditorBottomLayoutManager(Context context,  int mParentWidth, int mItemWidth) {
        super(context);
        this.mParentWidth = mParentWidth;
        this.mItemWidth = mItemWidth;
    }

    public EditorBottomLayoutManager(Context context, int orientation, boolean reverseLayout,  int mParentWidth, int mItemWidth) {
        super(context, orientation, reverseLayout);
        this.mParentWidth = mParentWidth;
        this.mItemWidth = mItemWidth;
    }

    @Override
    public int getPaddingLeft() {
        // Example: a parent width of 1080 gives 1080 * 0.06999999 / 2 ≈ 37.8, which rounds to 38
        // px.
        return Math.round(mParentWidth * 0.06999999f / 2);
    }

    @Override
    public int getPaddingRight() {
        return getPaddingLeft();
    }
}
