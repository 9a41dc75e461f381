/*
 * Makes this RelativeLayout square: its height is forced to the width the parent allows, whatever
 * the content.
 */
package com.norladex.chasephoto.UI.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareItemLayout extends RelativeLayout
{
    public SquareItemLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public SquareItemLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SquareItemLayout(Context context)
    {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // With a zero minimum, getDefaultSize yields the spec's size for AT_MOST or EXACTLY and 0
        // for UNSPECIFIED, so an unbounded width gives a 0 by 0 item.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

    }
}
