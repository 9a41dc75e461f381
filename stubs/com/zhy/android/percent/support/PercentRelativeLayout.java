// Stand-in for zhy's android-percent-support-extend com.zhy.android.percent.support.PercentRelativeLayout
// (not served by any registry): the support library's PercentRelativeLayout under that name.
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;

/** A RelativeLayout whose children may size themselves in percent (support-library behaviour). */
public class PercentRelativeLayout extends android.support.percent.PercentRelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
