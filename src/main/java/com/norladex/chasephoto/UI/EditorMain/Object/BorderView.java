/*
 * A plain View that outlines its full measured area with a solid blue stroke. drawInit runs from
 * every constructor: it creates the Paint and Path and switches the border on, so the outline is
 * drawn from the first frame.
 */
package com.norladex.chasephoto.UI.EditorMain.Object;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.ViewUtil;

@SuppressLint("DrawAllocation")
public class BorderView extends View {


    private Paint mPaint;

    private Path mPath;

    Boolean b_showBorder = false;
    /**
     * Holds the stroke width in pixels set in drawInit. onDraw does not use it to inset the path.
     */
    private int sroke_width;

    public BorderView(Context context) {
        super(context);
        drawInit();
    }

    public BorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawInit();
    }

    public BorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        drawInit();
    }

    void drawInit() {
        mPaint = new Paint();

        mPaint.setStyle(Paint.Style.STROKE);  //设置非填充
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLUE);
        sroke_width =(int) ViewUtil.convertDpToPixel(2,AppController.context);
        mPaint.setStrokeWidth(sroke_width);

        mPath = new Path();
        // The border is on by default. Code in the same package can turn it off through the
        // package-private flag.
        b_showBorder = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (b_showBorder) {
            // The path runs along the exact measured edges. The stroke is centred on the path, so
            // half its width falls outside the view's bounds.
            mPath.reset();
            mPath.moveTo(0, 0);
            mPath.lineTo(getMeasuredWidth(), 0);
            mPath.lineTo(getMeasuredWidth(), getMeasuredHeight());
            mPath.lineTo(0, getMeasuredHeight());
            mPath.lineTo(0, 0);
            canvas.drawPath(mPath, mPaint);

        }
        super.onDraw(canvas);
    }


}
