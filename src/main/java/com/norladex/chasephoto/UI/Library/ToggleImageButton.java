/*
 * Adds a checked flag to an image button and exposes it to drawables through
 * onCreateDrawableState. A click goes performClick, then toggle, then setChecked. setChecked drops
 * calls that would not change the value; otherwise it stores the value through setCheckedNoListen,
 * which also refreshes the drawable state, and only then calls the listener with the new value.
 */
package com.norladex.chasephoto.UI.Library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageButton;

/**
 * ImageButton that keeps a checked state (state_checked in its drawables). A click toggles it and
 * tells the listener; setCheckedNoListen changes it without telling.
 */
public class ToggleImageButton extends ImageButton implements Checkable {
    /**
     * While checked, this single state is merged into the array built by onCreateDrawableState.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ToggleImageButton buttonView, boolean isChecked);
    }

    private boolean mChecked;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public ToggleImageButton(Context context) {
        super(context);
    }

    public ToggleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Equal values stop here, so the listener hears only real changes: setChecked(true) twice
        // fires once.
        if (mChecked == checked) {
            return;
        }
        setCheckedNoListen(checked);
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
        }
    }

    public void setCheckedNoListen(boolean checked) {
        mChecked = checked;
        // Without this refresh, onCreateDrawableState would not run again and the button would
        // keep its old image.
        refreshDrawableState();
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means any OnClickListener already reads the new
        // checked value.
        toggle();
        return super.performClick();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asking for one extra slot leaves room for mergeDrawableStates to append state_checked
        // without overflowing the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
