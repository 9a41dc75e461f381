/*
 * Spinner with a second listener that runs after every setSelection call, including reselecting
 * the current position. It receives null parent and view, the position, and id 0.
 */
package com.norladex.chasephoto.UI.BuyInfo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Spinner;

public class CustomSpinner extends Spinner {

    AdapterView.OnItemSelectedListener mListener;

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);

        if(mListener != null)
            mListener.onItemSelected(null, null, position, 0);
    }

    public void setOnItemSelectedEvenIfUnchangedListener(AdapterView.OnItemSelectedListener listener) {
        mListener = listener;
    }
}
