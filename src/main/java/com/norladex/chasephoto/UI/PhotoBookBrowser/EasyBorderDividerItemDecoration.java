package com.norladex.chasephoto.UI.PhotoBookBrowser;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps every card sidePx away from the left and right edges of the list and spacingPx away
 * from the card above it (and the first card from the top).
 */
public class EasyBorderDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int sidePx;
    private int spacingPx;

    public EasyBorderDividerItemDecoration(int sidePx, int spacingPx) {
        this.sidePx = sidePx;
        this.spacingPx = spacingPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = sidePx;
        outRect.right = sidePx;
        outRect.top = spacingPx;
        // the last card keeps the same gap to the bottom of the list
        int position = parent.getChildAdapterPosition(view);
        if (parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1)
            outRect.bottom = spacingPx;
        else
            outRect.bottom = 0;
    }
}
