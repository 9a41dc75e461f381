/*
 * Records the page index and the photo index on that page for a photo being dragged, with getters
 * and setters for both.
 */
package com.norladex.chasephoto.UI.editor.ObjectType.DragDrop;

/**
 * PagePhotoDragInfo
 * Describe: 页面上被拖动的照片位置
 */

public class PagePhotoDragInfo {
    int dragIdx;
    int pageIdx;

    /**
     * Arguments come page first, then drag index, the reverse of the field order, so swapping them
     * silently records the wrong position.
     */
    public PagePhotoDragInfo(int pageIdx, int dragIdx) {
        this.dragIdx = dragIdx;
        this.pageIdx = pageIdx;
    }

    public int getDragIdx() {
        return dragIdx;
    }

    public void setDragIdx(int dragIdx) {
        this.dragIdx = dragIdx;
    }

    public int getPageIdx() {
        return pageIdx;
    }

    public void setPageIdx(int pageIdx) {
        this.pageIdx = pageIdx;
    }

}
