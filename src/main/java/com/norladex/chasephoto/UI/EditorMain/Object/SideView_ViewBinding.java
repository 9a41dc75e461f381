/*
 * Fills SideView's three child fields from a source view and clears them on unbind; the
 * one-argument constructor uses the SideView itself as the place to search.
 */
package com.norladex.chasephoto.UI.EditorMain.Object;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norladex.chasephoto.Library.TextViewVertical;
import com.norladex.chasephoto.R;

public class SideView_ViewBinding implements Unbinder {
  private SideView target;

  @UiThread
  public SideView_ViewBinding(SideView target) {
    this(target, target);
  }

  @UiThread
  public SideView_ViewBinding(SideView target, View source) {
    this.target = target;

    // A missing id throws an exception naming the field, so the sideview layout must hold top,
    // bottom and mid.
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
    target.bot = Utils.findRequiredView(source, R.id.bottom, "field 'bot'");
    target.mid = Utils.findRequiredViewAsType(source, R.id.mid, "field 'mid'", TextViewVertical.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SideView target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top = null;
    target.bot = null;
    target.mid = null;
  }
}
