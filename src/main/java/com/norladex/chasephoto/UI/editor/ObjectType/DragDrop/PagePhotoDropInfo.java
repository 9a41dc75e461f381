/*
 * Records the page index and the slot index on that page where a dragged item is dropped, with
 * getters and setters for both.
 */
package com.norladex.chasephoto.UI.editor.ObjectType.DragDrop;

/**
 * PagePhotoDropInfo
 * Describe ：部分info 投放目的地的tag标签
 */

public class PagePhotoDropInfo {

    int dropIdx;
    int pageIdx;

    /**
     * Arguments come page first, then drop index, the reverse of the field order, so swapping them
     * silently records the wrong slot.
     */
    public PagePhotoDropInfo(int pageIdx, int dropIdx) {
        this.dropIdx = dropIdx;
        this.pageIdx = pageIdx;
    }

    public int getDropIdx() {
        return dropIdx;
    }

    public void setDropIdx(int dropIdx) {
        this.dropIdx = dropIdx;
    }

    public int getPageIdx() {
        return pageIdx;
    }

    public void setPageIdx(int pageIdx) {
        this.pageIdx = pageIdx;
    }

}
