/*
 * Fills editorActivity's seven view fields from views found under a root view, and clears them
 * again when unbinding.
 */
package com.norladex.chasephoto.UI.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norladex.chasephoto.Library.ResizableButton;
import com.norladex.chasephoto.R;

public class editorActivity_ViewBinding implements Unbinder {
  private editorActivity target;

  @UiThread
  public editorActivity_ViewBinding(editorActivity target) {
    // The one-argument form uses the window's decor view as the root, so the ids are searched
    // across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public editorActivity_ViewBinding(editorActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong type; the field name
    // string appears in that error.
    target.TitleView = Utils.findRequiredViewAsType(source, R.id.titletext, "field 'TitleView'", TextView.class);
    target.btnShowHint = Utils.findRequiredViewAsType(source, R.id.btnShowHint, "field 'btnShowHint'", ImageButton.class);
    target.funcBtn1 = Utils.findRequiredViewAsType(source, R.id.funcBtn1, "field 'funcBtn1'", ResizableButton.class);
    target.coverTitleButton = Utils.findRequiredViewAsType(source, R.id.coverTitleButton, "field 'coverTitleButton'", ResizableButton.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backicon, "field 'backButton'", ImageButton.class);
    target.doneButton = Utils.findRequiredViewAsType(source, R.id.doneButton, "field 'doneButton'", ResizableButton.class);
    target.custom_actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar_root, "field 'custom_actionbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    editorActivity target = this.target;
    // Unbinding works only once: the target is nulled before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TitleView = null;
    target.btnShowHint = null;
    target.funcBtn1 = null;
    target.coverTitleButton = null;
    target.backButton = null;
    target.doneButton = null;
    target.custom_actionbar = null;
  }
}
