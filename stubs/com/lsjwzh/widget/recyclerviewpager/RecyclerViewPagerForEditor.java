// Stand-in for this app's editor variant of recyclerviewpager,
// com.lsjwzh.widget.recyclerviewpager.RecyclerViewPagerForEditor (not in the served 1.0.8):
// the served RecyclerViewPager under that name. Its OnPageChangedListener type is inherited.
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;

/** The served RecyclerViewPager, unchanged. */
public class RecyclerViewPagerForEditor extends RecyclerViewPager {

    public RecyclerViewPagerForEditor(Context context) {
        super(context);
    }

    public RecyclerViewPagerForEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewPagerForEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
