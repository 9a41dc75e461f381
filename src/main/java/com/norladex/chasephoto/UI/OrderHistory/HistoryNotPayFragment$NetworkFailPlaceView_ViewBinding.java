/*
 * Fills a NetworkFailPlaceView holder from an inflated layout with rv_empty_root and the button
 * whose id is btnRefresh, both required. unbind nulls both fields and can run only once; a second
 * call throws.
 */
package com.norladex.chasephoto.UI.OrderHistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norladex.chasephoto.R;

public class HistoryNotPayFragment$NetworkFailPlaceView_ViewBinding implements Unbinder {
  private HistoryNotPayFragment.NetworkFailPlaceView target;

  @UiThread
  public HistoryNotPayFragment$NetworkFailPlaceView_ViewBinding(HistoryNotPayFragment.NetworkFailPlaceView target,
      View source) {
    this.target = target;

    target.rv_empty_root = Utils.findRequiredViewAsType(source, R.id.rv_empty_root, "field 'rv_empty_root'", RelativeLayout.class);
    // The view with id btnRefresh goes into the field named btnBack.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnRefresh, "field 'btnBack'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryNotPayFragment.NetworkFailPlaceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_empty_root = null;
    target.btnBack = null;
  }
}
