package com.norladex.chasephoto.UI.editor.ObjectType.DragDrop;

/**
 * TopViewDropInfo
 * Describe：page item 的drag item 的投放目的地
 */

public class TopViewDropInfo {
    int pageIdx;

    /**
     * Carries only the page index of the drop target.
     */
    public TopViewDropInfo(int pageIdx) {
        this.pageIdx = pageIdx;
    }

    public int getPageIdx() {
        return pageIdx;
    }

}
