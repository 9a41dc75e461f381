/*
 * Page surface that stacks a full-size background image under its children and can outline itself
 * in red. setBorderWidth and clearBorder store a width and request a redraw. dispatchDraw then
 * draws the outline after the children so it stays on top, and clearListener detaches drag
 * listeners. The photo and label lists start empty here.
 */
package com.norladex.chasephoto.UI.EditorMain.Object;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norladex.chasephoto.TouchImageView;
import com.norladex.chasephoto.UI.editor.ObjectType.PageSetting;

import java.util.ArrayList;

public class TopView extends RelativeLayout{

    public ArrayList<TouchImageView> _PagePhotoViewArray;
    public ArrayList<PageLabelView> _PageLabelViewArray;
    public ImageView backgroundView;
    public PageSetting mPageSetting;
    private Paint paint;
    private int borderWidth;

    public TopView(Context context) {
        super(context);
        initViewObj(context);
    }


    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewObj(context);
    }

    public TopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViewObj(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        //测量
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initViewObj(Context context) {
        _PagePhotoViewArray = new ArrayList<>();
        _PageLabelViewArray = new ArrayList<>();
        backgroundView = new ImageView(context);
        if(backgroundView.getParent()==null)
        {
            // Added first so it is the lowest child; addView also supplies the layout params,
            // which getLayoutParams needs before the size fields can be set.
            addView(backgroundView);
            backgroundView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
            backgroundView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
        }
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);

    }

    /**
     * The width is in pixels and becomes the stroke width; 0 means no outline.
     */
    public void setBorderWidth(int w){
        borderWidth = w;
        this.invalidate();
    }

    public void clearBorder(){
        borderWidth = 0;
        this.invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        int s_count = canvas.save();

        if(borderWidth != 0){
            // Color and width are set on each draw because the same paint is reused across calls.
            paint.setColor(Color.RED);
            paint.setStrokeWidth(borderWidth);
            canvas.drawRect(new RectF(0, 0, this.getWidth(), this.getHeight()), paint);
        }else{
            paint.setColorFilter(null);
        }

        canvas.restoreToCount(s_count);
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);

    }

    public void clearListener(){
        for(int i=0;i<this.getChildCount();i++){
            // Only direct children are cleared; views nested deeper keep their drag listeners.
            this.getChildAt(i).setOnDragListener(null);
        }

        this.setOnDragListener(null);
    }
}
