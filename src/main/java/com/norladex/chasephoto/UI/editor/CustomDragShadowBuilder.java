/*
 * Builds a drag shadow that scales the dragged view so its longer side measures 120 dp, with the
 * touch point at the shadow's center.
 */
package com.norladex.chasephoto.UI.editor;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.ViewUtil;

public class CustomDragShadowBuilder extends View.DragShadowBuilder {
    private float SCALING_FACTOR = 1f;

    public CustomDragShadowBuilder(View view) {
        super(view);
    }

    @Override
    public void onProvideShadowMetrics(Point shadowSize, Point touchPoint) {
        // Example: a 480x240 px view on a 3x screen gives newSize 360 px, so factor is 0.75 and
        // the shadow is 360x180 with touch point (180, 90).
        View v = getView();
        float width = v.getWidth() * SCALING_FACTOR;
        float height = v.getHeight() * SCALING_FACTOR;
        GlobalUtil.getWindow();
        float newSize = ViewUtil.convertDpToPixel(120, AppController.context);
        float factor = 0;
        if (width >= height){
            factor = newSize / width;
        } else {
            factor = newSize / height;
        }
        width = width * factor;
        height = height * factor;
        shadowSize.set((int) width, (int) height);
        touchPoint.set((int) (width / 2), (int) (height / 2));
        // The factor is stored so that onDrawShadow scales the canvas by the same amount before
        // drawing the full-size view.
        SCALING_FACTOR = factor;
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        canvas.scale(SCALING_FACTOR, SCALING_FACTOR);
        getView().draw(canvas);
    }

}
