/*
 * Looks up the activity's recycler view and add button by id and assigns them to its fields, then
 * clears them on unbind. A missing or wrongly typed view fails at bind time through
 * findRequiredViewAsType. The base binding handles the parent class's views.
 */
package com.norladex.chasephoto.UI.BuyInfo;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.norladex.chasephoto.Library.BaseAppCompatActivityShowStatusBar_ViewBinding;
import com.norladex.chasephoto.R;

public class _Activity_CouponStringInput_ViewBinding extends BaseAppCompatActivityShowStatusBar_ViewBinding {
  private _Activity_CouponStringInput target;

  @UiThread
  public _Activity_CouponStringInput_ViewBinding(_Activity_CouponStringInput target) {
    // Binds against the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public _Activity_CouponStringInput_ViewBinding(_Activity_CouponStringInput target, View source) {
    super(target, source);

    this.target = target;

    target.rvCouponString = Utils.findRequiredViewAsType(source, R.id.paysel_ultimate_recycler_view, "field 'rvCouponString'", RecyclerView.class);
    target.button_add = Utils.findRequiredViewAsType(source, R.id.button_add, "field 'button_add'", Button.class);
  }

  @Override
  public void unbind() {
    _Activity_CouponStringInput target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCouponString = null;
    target.button_add = null;

    super.unbind();
  }
}
