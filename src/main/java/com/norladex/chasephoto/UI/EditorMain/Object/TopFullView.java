/*
 * Holds two TopView pages and a SideView panel, and hands their placement to the current menu
 * product each time it is measured.
 */
package com.norladex.chasephoto.UI.EditorMain.Object;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.norladex.chasephoto.UI.MainMenu.MenuProduct;

public class TopFullView extends RelativeLayout {

    public TopView LeftView;
    public TopView RightView;
    public SideView SideView;
    /**
     * Must be assigned before the first layout pass, since onMeasure reads p.delegSpec.
     */
    public MenuProduct p;
    private Paint paint;
    private Path mPath;

    public TopFullView(Context context) {
        super(context);
        initViewObj(context);
    }


    public TopFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewObj(context);
    }

    public TopFullView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViewObj(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Constraints are set from the offered size before super measures, so the children are
        // measured with the updated layout rules.
        p.delegSpec.makeTopFullViewConstraints(this,width,height);
        //测量
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initViewObj(Context context) {
        LeftView = new TopView(context);
        RightView = new TopView(context);
        SideView = new SideView(context);
        // Add order sets draw order, so the SideView is drawn over both pages; GONE keeps it out
        // of layout until it is shown.
        addView(LeftView );
        addView(RightView);
        addView(SideView);
        SideView.setVisibility(View.GONE);
    }
}
