/*
 * Holds the state of one page: its number and type, the assets placed on it, scroll view and label
 * settings, the chosen template and per-page image and text info. The asset, scroll view and label
 * lists start empty, while PHInfoArray, TEXTInfoArray, Template and mNextTemplate start null, so
 * callers must create them before use.
 */
package com.norladex.chasephoto.UI.editor.ObjectType;

import com.norladex.chasephoto.UI.EditorMain.Object.PageLabelViewSetting;
import com.norladex.chasephoto.UI.EditorMain.Object.ScrollViewSetting;

import java.io.Serializable;
import java.util.ArrayList;

public class PageSetting implements Serializable {
  public enum PAGETYPE {
    PAGETYPE_NORMAL,
    PAGETYPE_COVERFRONT,
    PAGETYPE_COVERBACK,
    PAGETYPE_PREVIEW,
  }

  public enum NextTemplateFlag {
    /* not interactive */
    NextTemplateFlagDoNothing,
    /* next */
    NextTemplateFlagNext,
    /* reset_all */
    NextTemplateFlagReset,
    /* rotate_next */
    NextTemplateFlagRotate
  }

  public int pageNum;
  public PAGETYPE pageType;
  public ArrayList<PHAsset> localImageIdArray = new ArrayList<>();
  public ArrayList<ScrollViewSetting> ScrollViewSettingArray = new ArrayList<>();
  public ArrayList<PageLabelViewSetting> PageLabelViewSettingArray = new ArrayList<>();

  public String backgroundImagePath;

  public int pCount;
  public int lCount;

  /* the template idx for a page */
  public Integer TemplateIdx = 0;
  public String TemplateTag;
  public String TemplateTypeKey;

  public NextTemplateFlag mNextTemplate;
  public TemplateImageText Template;
  /* used for page design scale. */
  public int TemplateScaleKey;

  public ArrayList<PHInfo> PHInfoArray;
  public ArrayList<TEXTInfo> TEXTInfoArray;

  public int doublePageNum;

  /**
   * The cover checks look only at pageNum, not pageType: page 0 counts as the front cover and page
   * 1 as the back cover, whatever pageType says.
   */
  public boolean isFrontCover() {
    return pageNum == 0;
  }

  public boolean isBackCover() {
    return pageNum == 1;
  }
}
