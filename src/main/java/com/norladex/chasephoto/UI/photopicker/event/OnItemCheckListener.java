package com.norladex.chasephoto.UI.photopicker.event;

import com.norladex.chasephoto.UI.photopicker.entity.Photo;

public interface OnItemCheckListener {
    /**
     * Asked on every check tap before the toggle.
     *
     * @return true to let the adapter toggle the photo and redraw its cell
     */
    boolean onItemCheck(int position, Photo photo, int selectedItemCount);
}
