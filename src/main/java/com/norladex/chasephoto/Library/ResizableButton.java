package com.norladex.chasephoto.Library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

/**
 * Button of the editor's top bar. The text is shrunk until it fits on one line in the width the
 * button was given.
 */
public class ResizableButton extends Button {
    private float maxTextSizePx;

    public ResizableButton(Context context) {
        super(context);
        maxTextSizePx = getTextSize();
    }

    public ResizableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSizePx = getTextSize();
    }

    public ResizableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSizePx = getTextSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    void fitText() {
        int avail = getWidth() - getPaddingLeft() - getPaddingRight();
        if (avail <= 0 || maxTextSizePx <= 0) {
            return;
        }
        String text = getText().toString();
        float size = maxTextSizePx;
        getPaint().setTextSize(size);
        // 1px steps down to half the given size are enough for the short labels of the bar.
        while (size > maxTextSizePx / 2 && getPaint().measureText(text) > avail) {
            size -= 1;
            getPaint().setTextSize(size);
        }
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
