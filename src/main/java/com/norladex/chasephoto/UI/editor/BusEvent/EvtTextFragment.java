/*
 * Pairs the text editor's function source with a page label setting so both travel as one event
 * object; both values are set in the constructor and only exposed through getters.
 */
package com.norladex.chasephoto.UI.editor.BusEvent;

import com.norladex.chasephoto.UI.EditorMain.Object.PageLabelViewSetting;
import com.norladex.chasephoto.UI.editor.EditorTextFragment;

import java.io.Serializable;

public class EvtTextFragment implements Serializable {

  EditorTextFragment.TextEditorFunctionSource srcType;
  PageLabelViewSetting mPageLabelViewSetting;

  public EvtTextFragment(EditorTextFragment.TextEditorFunctionSource srcType, PageLabelViewSetting pageLabelViewSetting) {
    this.srcType = srcType;
    mPageLabelViewSetting = pageLabelViewSetting;
  }

  public EditorTextFragment.TextEditorFunctionSource getSrcType() {
    return srcType;
  }

  public PageLabelViewSetting getPageLabelViewSetting() {
    return mPageLabelViewSetting;
  }
}
