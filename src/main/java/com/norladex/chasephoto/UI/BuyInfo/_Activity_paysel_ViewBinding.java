/*
 * Binds _Activity_paysel's confirm button and recycler view on top of the base status-bar
 * activity's bindings, and clears them again in unbind.
 */
package com.norladex.chasephoto.UI.BuyInfo;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.norladex.chasephoto.Library.BaseAppCompatActivityShowStatusBar_ViewBinding;
import com.norladex.chasephoto.R;

public class _Activity_paysel_ViewBinding extends BaseAppCompatActivityShowStatusBar_ViewBinding {
  private _Activity_paysel target;

  @UiThread
  public _Activity_paysel_ViewBinding(_Activity_paysel target) {
    // The one-argument form searches the whole window decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public _Activity_paysel_ViewBinding(_Activity_paysel target, View source) {
    super(target, source);

    this.target = target;

    // Binding fails if either id is missing or the view found has a different type.
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    target.urvSerial = Utils.findRequiredViewAsType(source, R.id.paysel_ultimate_recycler_view, "field 'urvSerial'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    _Activity_paysel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
    target.urvSerial = null;

    // This class's own fields are cleared first, then the base class bindings; a second call
    // throws.
    super.unbind();
  }
}
