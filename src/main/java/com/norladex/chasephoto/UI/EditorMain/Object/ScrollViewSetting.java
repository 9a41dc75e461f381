/*
 * Serializable holder for one scroll view's pan, zoom and rotation state, with offsets in pixels
 * and the content center and size as ratios of the view. reset puts the pan and zoom fields back
 * to their starting values, and availableSetting tells whether the stored content size can be
 * used.
 */
package com.norladex.chasephoto.UI.EditorMain.Object;

import java.io.Serializable;

public class ScrollViewSetting implements Serializable{
    public float scrollViewcontentOffsetX  = 0;    //pixel
    public float scrollViewcontentOffsetY  = 0;    //pixel
    public float scrollViewcontentCenterX  = 0.5f; //ratio
    public float scrollViewcontentCenterY  = 0.5f; //ratio
    public float scrollViewContentWidth    = 1;    //ratio
    public float scrollViewContentHeight   = 1;    //ratio
    public float zoomScale                 = 1;
    public float zoomScale_real;
    public String tag;
    public UpdateScrollViewMode UpdateScrollViewMode_flag = UpdateScrollViewMode.ScaleToFill;
    public boolean b_enable_scroll = false;
    public int moved_flag;
    public int viewHpx;
    public int viewWpx;
    public float rotateInDegrees;
    public boolean bRotated90;

    public enum UpdateScrollViewMode{
        UpdateScrollViewModeNone,
        UpdateScrollViewModeReset,
        ScaleToFill,
        UpdateScrollViewModeChangeData;
    }

    /**
     * Restores only the seven pan and zoom fields; zoomScale_real, tag, the mode flag, view sizes
     * and rotation keep their values.
     */
    public void reset(){
        scrollViewcontentOffsetX    = 0;     //pixel
        scrollViewcontentOffsetY    = 0;    //pixel
        scrollViewcontentCenterX    = 0.5f; //ratio
        scrollViewcontentCenterY    = 0.5f; //ratio
        scrollViewContentWidth      = 1;    //ratio
        scrollViewContentHeight     = 1;    //ratio
        zoomScale                   = 1;
    }

    /**
     * Exact zero check: a width ratio of 0 returns false, while 0.0001 passes.
     */
    public boolean availableSetting(){
        if(scrollViewContentWidth == 0){
            return false;
        }
        if(scrollViewContentHeight == 0){
            return false;
        }
        return true;
    }
}
