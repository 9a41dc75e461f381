/*
 * Holds a left and a right template index plus the scroll view update mode, all as public mutable
 * fields.
 */
package com.norladex.chasephoto.UI.editor.ObjectType;

import com.norladex.chasephoto.UI.EditorMain.Object.ScrollViewSetting;

import java.io.Serializable;

public class DoubleTemplate implements Serializable {

  public int LeftTIdx;
  public int RightTIdx;
  public ScrollViewSetting.UpdateScrollViewMode mode;
}
