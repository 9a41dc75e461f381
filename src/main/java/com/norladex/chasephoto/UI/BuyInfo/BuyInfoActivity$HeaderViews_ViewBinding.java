/*
 * Binds the three optional header views of BuyInfoActivity.HeaderViews from a source view by id,
 * and unbind sets them back to null so the holder no longer references those views.
 */
package com.norladex.chasephoto.UI.BuyInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norladex.chasephoto.R;

public class BuyInfoActivity$HeaderViews_ViewBinding implements Unbinder {
  private BuyInfoActivity.HeaderViews target;

  @UiThread
  public BuyInfoActivity$HeaderViews_ViewBinding(BuyInfoActivity.HeaderViews target, View source) {
    this.target = target;

    // An id that is missing from source leaves the field null, while a view of another type throws
    // an error that quotes the field text.
    target.tv_title = Utils.findOptionalViewAsType(source, R.id.text, "field 'tv_title'", TextView.class);
    target.tv_title_right = Utils.findOptionalViewAsType(source, R.id.righttext, "field 'tv_title_right'", TextView.class);
    target.thumbnail = Utils.findOptionalViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyInfoActivity.HeaderViews target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_title_right = null;
    target.thumbnail = null;
  }
}
