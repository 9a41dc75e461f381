// Stand-in for androidx.core.widget.CompoundButtonCompat, reduced to the one method the served
// FlexboxLayout 3.0.0 calls (this project uses the support library, not androidx). Hands on to
// android.support.v4.widget.CompoundButtonCompat.
package androidx.core.widget;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

public final class CompoundButtonCompat {

    private CompoundButtonCompat() {
    }

    public static Drawable getButtonDrawable(CompoundButton button) {
        return android.support.v4.widget.CompoundButtonCompat.getButtonDrawable(button);
    }
}
