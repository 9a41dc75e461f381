// Stand-in for androidx.core.view.ViewCompat, reduced to the one method the served FlexboxLayout
// 3.0.0 calls (this project uses the support library, not androidx). Hands on to
// android.support.v4.view.ViewCompat.
package androidx.core.view;

import android.view.View;

public final class ViewCompat {

    private ViewCompat() {
    }

    /** The view's resolved layout direction (View.LAYOUT_DIRECTION_LTR or _RTL). */
    public static int getLayoutDirection(View view) {
        return android.support.v4.view.ViewCompat.getLayoutDirection(view);
    }
}
