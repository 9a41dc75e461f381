package com.norladex.chasephoto.UI.photopicker.event;

/**
 * Called when the grid itself changes or restores the selection count (after loading or
 * clearing).
 */
public interface OnUpdateDoneText {
    void OnUpdateDoneText(int count);
}
