package com.norladex.chasephoto.Library;

import com.norladex.chasephoto.TouchImageView;

/**
 * Told by a TouchImageView when the user has moved or zoomed its photo, so the caller can store
 * the visible part (TouchImageView.getZoomedRect) in the slot's ScrollViewSetting.
 */
public interface TouchImageViewDelegate {
    void scrollViewDidTouchUp(TouchImageView imageView);

    void onFling(TouchImageView imageView);

    void scrollViewDidZoom(TouchImageView imageView);
}
