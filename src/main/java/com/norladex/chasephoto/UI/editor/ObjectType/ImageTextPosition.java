/*
 * Holds a rotation angle and two rectangles, one in scroll view coordinates and one in scroll
 * editor coordinates, each given as x, y, height and width floats.
 */
package com.norladex.chasephoto.UI.editor.ObjectType;

import java.io.Serializable;

public class ImageTextPosition implements Serializable{
  public float rotateDegree;
  public float scrollViewCoorX;
  public float scrollViewCoorY;
  public float scrollViewHeight;
  public float scrollViewWidth;
  public float scrollEditorCoorX;
  public float scrollEditorCoorY;
  public float scrollEditorHeight;
  public float scrollEditorWidth;
}
