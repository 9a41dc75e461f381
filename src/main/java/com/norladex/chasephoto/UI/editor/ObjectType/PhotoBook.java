/*
 * Describes one photo book for Gson: product types, identifier, title, upload state, order and
 * progress counts and creation date. When Gson is built to honour @Expose, mPhotoBookDesc and
 * mUploadedBookModel are skipped in both directions, so they come back null after a round trip.
 */
package com.norladex.chasephoto.UI.editor.ObjectType;

import com.google.gson.annotations.Expose;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.network.Model.output._GetUploadedBookListResultModel;

import java.util.Date;

public class PhotoBook {
  @Expose
  public int productType;
  @Expose
  public int productPrimaryType;
  @Expose
  public String identifier;
  @Expose(serialize = false,deserialize = false)
  public PhotoBookDesc mPhotoBookDesc;
  @Expose
  public String Title;
  @Expose
  public int fUploaded;
  @Expose
  public int evtType;
  /**
   * Boxed so it can be null, but it starts at 0 rather than null.
   */
  @Expose
  public Integer orderCount=0;

  @Expose
  public Date CreateNSDate;
  @Expose
  public long totalCount;
  @Expose
  public long uploadedCount;
  @Expose
  public long processedCount;

  @Expose(serialize = false,deserialize = false)
  public _GetUploadedBookListResultModel.UploadedBookModel mUploadedBookModel;
}
