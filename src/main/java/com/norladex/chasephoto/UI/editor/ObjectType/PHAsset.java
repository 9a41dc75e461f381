/*
 * Describes an image asset by identifier, modification time, pixel size and original orientation,
 * and offers a static helper that copies one asset into a new instance.
 */
package com.norladex.chasephoto.UI.editor.ObjectType;

import java.io.Serializable;

public class PHAsset implements Serializable{
  public static String COVER_HOLDER_ID="ResCover";

  public String localIdentifier;
  public long lastModified;//asset 更新的時間;
  public int pixelWidth;
  public int pixelHeight;
  public boolean b_originalPortrait;

  /**
   * New assets default to a 400 by 300 pixel size and a zero modification time; localIdentifier
   * stays null until it is set.
   */
  public PHAsset() {
    lastModified = 0;
    pixelWidth = 400;
    pixelHeight = 300;
  }

  /**
   * Copies every instance field into a fresh object; a null argument throws NullPointerException.
   */
  public static PHAsset fromPHAsset(PHAsset phAsset) {
    PHAsset result = new PHAsset();
    result.pixelWidth = phAsset.pixelWidth;
    result.pixelHeight = phAsset.pixelHeight;
    result.localIdentifier = phAsset.localIdentifier;
    result.lastModified = phAsset.lastModified;
    result.b_originalPortrait = phAsset.b_originalPortrait;
    return result;
  }
}
