/*
 * A TextView that can outline itself with a blue dashed rectangle before drawing its text.
 * drawInit runs from every constructor and builds one Paint, Path and dash effect, which onDraw
 * reuses on every draw. The border appears only while b_showBorder is true. The flag starts false
 * and is not changed anywhere in this class.
 */
package com.norladex.chasephoto.UI.EditorMain.Object;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.ViewUtil;

@SuppressLint("DrawAllocation")
public class BorderTextView extends TextView {


    private Paint mPaint;
    private DashPathEffect mDashPathEffect;
    private Path mPath;

    /**
     * Package-private, so code in the same package can switch the border on.
     */
    Boolean b_showBorder = false;
    /**
     * Inset in pixels for the right and bottom edges of the outline. It is not tied to the 2 dp
     * stroke width set in drawInit.
     */
    private int sroke_width = 1;

    public BorderTextView(Context context) {
        super(context);
        drawInit();
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawInit();
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        drawInit();
    }

    void drawInit() {
        mPaint = new Paint();

        mPaint.setStyle(Paint.Style.STROKE);  //设置非填充
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLUE);
        // The width is converted from dp through the application context and then truncated to
        // whole pixels.
        mPaint.setStrokeWidth((int)ViewUtil.convertDpToPixel(2,AppController.context));

        mPath = new Path();
        mDashPathEffect = new DashPathEffect(new float[]{10,5},0);//第一个数组表示十个像素画，第二个数组表示隔五个像素画。
        mPaint.setPathEffect(mDashPathEffect);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (b_showBorder) {
            // The path is rebuilt on each draw from the current measured size, so the outline
            // follows resizes. The right and bottom lines sit sroke_width pixels in from the
            // edges, while the top and left lines sit on them.
            mPath.reset();
            mPath.moveTo(0, 0);
            mPath.lineTo(getMeasuredWidth() - sroke_width, 0);
            mPath.lineTo(getMeasuredWidth() - sroke_width, getMeasuredHeight() - sroke_width);
            mPath.lineTo(0, getMeasuredHeight() - sroke_width);
            mPath.lineTo(0, 0);
            canvas.drawPath(mPath, mPaint);
            TextPaint textPaint = new TextPaint();
            StaticLayout sl = new StaticLayout(
                    "aabbcc".toString(),
                    0,                             // mStart
                    "aabbcc".length(), // mEnd
                    textPaint,
                    50,
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0F,
                    0.0F,
                    false,
                    TextUtils.TruncateAt.END,
                    50);
            textPaint.setTextAlign(Paint.Align.CENTER);

            sl.draw(canvas);
        }
        // The text is drawn after the outline, so it paints over the border where the two overlap.
        super.onDraw(canvas);
    }


}
