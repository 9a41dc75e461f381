/*
 * Gives the placement of one text slot: rotation, box position and size, font size, line count and
 * a type string compared against the two constants in TextPositionType.
 */
package com.norladex.chasephoto.UI.editor.ObjectType;

import java.io.Serializable;

public class TextPosition implements Serializable {
  public static class TextPositionType{
    public static final String TextPositionTypeNormal="normal";
    public static final String TextPositionTypeSide="side";

  }

  /**
   * Returns true only when type equals "side" exactly, with case counting; a null type counts as
   * not side.
   */
  public boolean isSide(){
    if(this.type!=null){
      return this.type.equals(TextPositionType.TextPositionTypeSide);
    }
    return false;
  }
  public String type;

  public double rotateDegree;
  public double x;
  public double y;
  public double width;
  public double height;
  public int textFontSize;
  public int numberOfLines;
}
