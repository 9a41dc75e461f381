/*
 * Wraps the path of the bottom photo a drag was dropped on; the path is set once in the
 * constructor and only read afterwards.
 */
package com.norladex.chasephoto.UI.editor.ObjectType.DragDrop;

/**
 * BottomPhotoDropInfo
 * Describe:底部photoView 的drop 目标路径
 */

public class BottomPhotoDropInfo {
    String dropPath;

    public BottomPhotoDropInfo(String dropPath) {
        this.dropPath = dropPath;
    }

    public String getDropPath() {
        return dropPath;
    }

}
