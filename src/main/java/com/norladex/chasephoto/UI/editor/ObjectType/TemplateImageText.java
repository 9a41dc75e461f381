/*
 * Describes a template layout: its index, the image slot positions, the text slot positions, and
 * the cover and background image paths.
 */
package com.norladex.chasephoto.UI.editor.ObjectType;

import java.io.Serializable;
import java.util.ArrayList;

public class TemplateImageText implements Serializable{
  public int template_idx;
  public ArrayList<ImageTextPosition> ScrollViews;
  public ArrayList<TextPosition> TextViews;
  public String coverImagePath;
  public String backgroundImagePath;
}
