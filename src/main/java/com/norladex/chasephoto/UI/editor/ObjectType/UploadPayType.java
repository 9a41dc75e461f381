/*
 * Integer codes 0 to 5 for the upload payment kinds, one static field for each.
 */
package com.norladex.chasephoto.UI.editor.ObjectType;

public class UploadPayType {
  public static int UploadPayNone = 0;
  public static int UploadPayCredit = 1;
  public static int UploadPayATM = 2;
  public static int UploadPayCVS = 3;
  public static int UploadPaySerial = 4;
  public static int UploadPayKidsBook = 5;
}
