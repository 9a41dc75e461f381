/*
 * Bordered side panel that inflates its own layout with top, bottom and vertical-text middle
 * views. It then strokes a 1dp outline with a soft shadow around its edges after the children are
 * drawn, so the line sits on top of them. The path and paint are built once and reused for every
 * draw.
 */
package com.norladex.chasephoto.UI.EditorMain.Object;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norladex.chasephoto.Library.TextViewVertical;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.ViewUtil;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class SideView extends PercentRelativeLayout{
    @BindView(R.id.top)
    public View top;
    @BindView(R.id.bottom)
    public View bot;
    @BindView(R.id.mid)
    public TextViewVertical mid;


    private Path mPath;
    private Paint paint;

    public SideView(Context context) {
        super(context);
        initViewObj(context);
    }


    public SideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewObj(context);
    }

    public SideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViewObj(context);
    }

    private void initViewObj(Context context){
        // With attachToRoot true the inflater returns this layout itself, so binding it fills top,
        // bot and mid from the inflated children.
        View rootview = LayoutInflater.from(context).inflate(R.layout.sideview, this, true);
        ButterKnife.bind(rootview);

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(context,R.color.COLOR_BORDER));
        paint.setStrokeWidth(ViewUtil.convertDpToPixel(1,context));


        mPath = new Path();



    }

    @Override
    protected void dispatchDraw(Canvas canvas){
        super.dispatchDraw(canvas);

        // The path is rebuilt on each draw from the current measured size, so a resized panel gets
        // a matching outline; after reset it starts at (0,0), and the four lines close the
        // rectangle.
        mPath.reset();

        mPath.lineTo(this.getMeasuredWidth(), 0);
        mPath.lineTo(this.getMeasuredWidth(), this.getMeasuredHeight());
        mPath.lineTo(0, this.getMeasuredHeight());
        mPath.lineTo(0, 0);

        paint.setShadowLayer(3.0f,0,0, ContextCompat.getColor(getContext(), R.color.md_blue_grey_700));

        canvas.drawPath(mPath, paint);
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);


    }


}
