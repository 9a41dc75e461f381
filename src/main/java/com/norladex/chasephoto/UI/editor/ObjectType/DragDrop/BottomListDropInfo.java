package com.norladex.chasephoto.UI.editor.ObjectType.DragDrop;

/**
 * BottomListDropInfo
 * Describe: 投放物品到photoList
 */

public class BottomListDropInfo {
    /*无参数*/
    public BottomListDropInfo() { }
}
