/*
 * Wraps the path of a dragged bottom photo; the path is set once in the constructor and only read
 * afterwards.
 */
package com.norladex.chasephoto.UI.editor.ObjectType.DragDrop;

/**
 * BottomPhotoDragInfo
 * Describe: 底部photoview 的drag 目标路径
 */

public class BottomPhotoDragInfo {
    String dragPath;

    public BottomPhotoDragInfo(String dragPath) {
        this.dragPath = dragPath;
    }

    public String getDragPath() {
        return dragPath;
    }

}
