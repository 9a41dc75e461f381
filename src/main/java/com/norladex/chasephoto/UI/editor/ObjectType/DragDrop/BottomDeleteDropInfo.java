/*
 * Marker event with no fields, so only its type carries meaning.
 */
package com.norladex.chasephoto.UI.editor.ObjectType.DragDrop;

/**
 * BottomDeleteDropInfo
 * Describe: 不带任何数据的事件
 */

public class BottomDeleteDropInfo {
    public BottomDeleteDropInfo(){}
}
