/*
 * Builds the settings snapshot sent with an upload from a photo book description: its page
 * settings plus the app version, app name, template version, product type and device type read
 * from global state. Every metadata field is stored as a string.
 */
package com.norladex.chasephoto.UI.editor.ObjectType;

import com.google.gson.Gson;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;

import java.io.Serializable;
import java.util.ArrayList;

public class UploadSettingFile implements Serializable{
  String appVer;
  String appName;
  String templateVer;
  String productType;
  String deviceType;

  ArrayList<PageSetting> pageSettings;
  /**
   * Numeric template version and product type become text through String.valueOf, and the page
   * list comes from loadSinglePageSetting on the given description, so a null description throws
   * before any field is set.
   */
  public static UploadSettingFile FromPhotoBookDesc(PhotoBookDesc photoBookDesc) {
    UploadSettingFile result = new UploadSettingFile();
    new Gson();

    result.pageSettings = photoBookDesc.loadSinglePageSetting();
    result.appVer = GlobalUtil.getAppVerString();
    result.templateVer = String.valueOf(GlobalUtil.settingVer);
    result.appName = AppController.getAppName();
    result.productType = String.valueOf(photoBookDesc.getProductType());
    result.deviceType = GlobalUtil.DeviceType;
    return result;
  }
}
