/*
 * Reports a tap on a grid photo with its adapter position.
 */
package com.norladex.chasephoto.UI.photopicker.event;

import android.view.View;

public interface OnPhotoClickListener {
    void onClick(View v, int position, boolean showCamera);
}
