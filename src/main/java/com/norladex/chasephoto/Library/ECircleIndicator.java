/*
 * Draws a row of page dots for a RecyclerViewPager, one per adapter item. It redraws when the
 * pager changes page or the adapter reports a change. getCount gives 0 until a pager with an
 * adapter is set.
 */
package com.norladex.chasephoto.Library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

/**
 * Page dots under a RecyclerViewPager: one dot per page, the current one filled.
 */
public class ECircleIndicator extends View {
    private RecyclerViewPager mViewPager;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCurrentPosition;

    public ECircleIndicator(Context context) {
        super(context);
    }

    public ECircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(RecyclerViewPager viewPager) {
        mViewPager = viewPager;
        // Taken from the pager now, because the listener below only fires on later page changes.
        mCurrentPosition = viewPager.getCurrentPosition();
        viewPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                mCurrentPosition = newPosition;
                invalidate();
            }
        });
        // Only onChanged is overridden, so the dot count is redrawn after notifyDataSetChanged.
        viewPager.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                invalidate();
            }
        });
        invalidate();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getItemCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0)
            return;
        // The radius is a quarter of the height and dot centres are three radii apart, with the
        // row centred. Example: height 40, width 200 and 3 pages give radius 10, gap 30 and startX
        // 100 - 30 = 70, so centres fall at 70, 100 and 130.
        float radius = getHeight() / 4f;
        float gap = radius * 3;
        float startX = getWidth() / 2f - gap * (count - 1) / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setStyle(i == mCurrentPosition ? Paint.Style.FILL : Paint.Style.STROKE);
            mPaint.setColor(i == mCurrentPosition ? Color.rgb(255, 152, 0) : Color.GRAY);
            canvas.drawCircle(startX + gap * i, getHeight() / 2f, radius, mPaint);
        }
    }
}
