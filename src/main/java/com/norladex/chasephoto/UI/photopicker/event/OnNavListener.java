package com.norladex.chasephoto.UI.photopicker.event;

import android.support.v4.app.Fragment;

import com.norladex.chasephoto.UI.photopicker.fragment.ImagePagerFragment;

/**
 * How the picker fragments talk to their activity.
 */
public interface OnNavListener {
    /**
     * The grid's done button, or the pager's check button for the photo at currentIndex.
     */
    boolean onDoneCheck(Fragment fragment, int currentIndex);

    /**
     * @return true if the pager's photo at currentIndex is selected
     */
    boolean onUpdateDoneCheck(Fragment fragment, int currentIndex);

    boolean onAddImagePagerFragment(ImagePagerFragment imagePagerFragment);

    /**
     * After the grid cleared its selection.
     */
    void didClearClicked();

    boolean showShowClearButton();

    String onUpdateTitle(Fragment fragment, int idx);

    boolean onBackClick(Fragment fragment);
}
