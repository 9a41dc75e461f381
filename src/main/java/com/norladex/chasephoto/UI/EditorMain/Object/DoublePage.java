/*
 * Saves one spread of the editor as a Serializable object: the left and right page settings, the
 * spread number, its double templates and the scroll view mode.
 */
package com.norladex.chasephoto.UI.EditorMain.Object;

import com.norladex.chasephoto.UI.editor.ObjectType.DoubleTemplate;
import com.norladex.chasephoto.UI.editor.ObjectType.PageSetting;

import java.io.Serializable;
import java.util.ArrayList;

//存檔
public class DoublePage implements Serializable {

    public PageSetting Left;
    public PageSetting Right;
    public int doublePageNum;
    public ArrayList<DoubleTemplate> mDoubleTemplateArray;
    /**
     * Defaults to ScaleToFill when a spread is created without choosing a mode.
     */
    public ScrollViewSetting.UpdateScrollViewMode mode = ScrollViewSetting.UpdateScrollViewMode.ScaleToFill;

}
