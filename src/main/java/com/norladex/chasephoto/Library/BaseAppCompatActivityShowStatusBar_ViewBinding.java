/*
 * Binds the action bar's title text and back button into a BaseAppCompatActivityShowStatusBar's
 * titletext and btnBack fields, and clears them again on unbind.
 */
package com.norladex.chasephoto.Library;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norladex.chasephoto.R;

public class BaseAppCompatActivityShowStatusBar_ViewBinding implements Unbinder {
  private BaseAppCompatActivityShowStatusBar target;

  @UiThread
  public BaseAppCompatActivityShowStatusBar_ViewBinding(BaseAppCompatActivityShowStatusBar target) {
    // Looks in the window's decor view, where the custom action bar set up in onCreate holds
    // titletext and backicon.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseAppCompatActivityShowStatusBar_ViewBinding(BaseAppCompatActivityShowStatusBar target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has another type, so binding before
    // the bar is set up fails.
    target.titletext = Utils.findRequiredViewAsType(source, R.id.titletext, "field 'titletext'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.backicon, "field 'btnBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAppCompatActivityShowStatusBar target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titletext = null;
    target.btnBack = null;
  }
}
