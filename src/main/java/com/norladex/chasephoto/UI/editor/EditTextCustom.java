/*
 * Text field that refuses every touch event, so taps cannot focus it, move the cursor or select
 * text.
 */
package com.norladex.chasephoto.UI.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class EditTextCustom extends EditText {

    public EditTextCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextCustom(Context context) {
        super(context);
    }

    public EditTextCustom(Context mContext, AttributeSet mAttributeSet, int defStyleAttr) {
        super(mContext,mAttributeSet,defStyleAttr);
    }

    /**
     * Returning false without calling super also tells the parent that the event was not consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // touch events are never handled
        return false;
    }
}
