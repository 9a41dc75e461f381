/*
 * Connects a SerialFooter holder to its inflated footer view. The constructor is reached when
 * SerialFooter calls ButterKnife.bind on itself, and it fills btnSerialConfirm. unbind later drops
 * both the target and that button.
 */
package com.norladex.chasephoto.UI.BuyInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norladex.chasephoto.R;

public class _Activity_paysel$SerialFooter_ViewBinding implements Unbinder {
  private _Activity_paysel.SerialFooter target;

  @UiThread
  public _Activity_paysel$SerialFooter_ViewBinding(_Activity_paysel.SerialFooter target, View source) {
    this.target = target;

    // Binding fails here if the footer layout lacks this id or the view found is not a Button.
    target.btnSerialConfirm = Utils.findRequiredViewAsType(source, R.id.btnSerialConfirm, "field 'btnSerialConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    _Activity_paysel.SerialFooter target = this.target;
    // Clearing target first makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSerialConfirm = null;
  }
}
