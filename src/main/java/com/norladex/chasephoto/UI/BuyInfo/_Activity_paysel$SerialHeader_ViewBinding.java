/*
 * Connects a SerialHeader holder to its inflated header view. The constructor fills tv_urvTitle,
 * and unbind releases both the target and the TextView.
 */
package com.norladex.chasephoto.UI.BuyInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norladex.chasephoto.R;

public class _Activity_paysel$SerialHeader_ViewBinding implements Unbinder {
  private _Activity_paysel.SerialHeader target;

  @UiThread
  public _Activity_paysel$SerialHeader_ViewBinding(_Activity_paysel.SerialHeader target, View source) {
    this.target = target;

    // The lookup uses R.id.title_urv. The quoted field name only labels the error raised when that
    // id is missing or is not a TextView.
    target.tv_urvTitle = Utils.findRequiredViewAsType(source, R.id.title_urv, "field 'tv_urvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    _Activity_paysel.SerialHeader target = this.target;
    // Because target is nulled before the field, a repeated unbind throws instead of clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_urvTitle = null;
  }
}
