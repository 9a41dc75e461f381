/*
 * Linear layout manager whose scrolling can be switched off by a flag, while programmatic smooth
 * scrolls still run at a fixed, fast pace.
 */
package com.norladex.chasephoto.UI.editor;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class CustomEditorMainSwipeLayoutManager extends LinearLayoutManager {
    /**
     * When false, both canScroll methods report false, so user drags do not move the list.
     */
    private boolean isScrollEnabled = true;
    private static final float MILLISECONDS_PER_INCH = 10f;

    public CustomEditorMainSwipeLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {

        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {

        return isScrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, int position) {

            // Scrolling is re-enabled first because the scroller can only move the list while a
            // canScroll method returns true; the flag stays on afterwards.
            setScrollEnabled(true);
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return super.computeScrollVectorForPosition(targetPosition);
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Returns milliseconds per pixel: at 480 dpi, 10 / 480 is about 0.021 ms, so a
                    // 1000-pixel scroll is paced at roughly 21 ms.
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                }
            };

            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
    }
}
