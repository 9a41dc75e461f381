/*
 * Binds HistoryClosePayFragment's RecyclerView from the fragment's inflated view, failing if the
 * id is missing, and nulls the field on unbind. unbind works only once; a second call throws
 * because target has already been cleared.
 */
package com.norladex.chasephoto.UI.OrderHistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norladex.chasephoto.R;

public class HistoryClosePayFragment_ViewBinding implements Unbinder {
  private HistoryClosePayFragment target;

  @UiThread
  public HistoryClosePayFragment_ViewBinding(HistoryClosePayFragment target, View source) {
    this.target = target;

    target.mUltimateRecyclerView = Utils.findRequiredViewAsType(source, R.id.ultimate_recycler_view, "field 'mUltimateRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryClosePayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUltimateRecyclerView = null;
  }
}
