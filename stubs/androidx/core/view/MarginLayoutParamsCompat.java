// Stand-in for androidx.core.view.MarginLayoutParamsCompat, reduced to the methods the served
// FlexboxLayout 3.0.0 calls (this project uses the support library, not androidx). Hands on to
// android.support.v4.view.MarginLayoutParamsCompat.
package androidx.core.view;

import android.view.ViewGroup;

public final class MarginLayoutParamsCompat {

    private MarginLayoutParamsCompat() {
    }

    public static int getMarginStart(ViewGroup.MarginLayoutParams lp) {
        return android.support.v4.view.MarginLayoutParamsCompat.getMarginStart(lp);
    }

    public static int getMarginEnd(ViewGroup.MarginLayoutParams lp) {
        return android.support.v4.view.MarginLayoutParamsCompat.getMarginEnd(lp);
    }
}
