/*
 * Wires SettingActivity's six buttons from a source view on top of the base class bindings, and
 * clears them again on unbind. btnLogin is required, so binding fails if the layout lacks it; the
 * other five use an optional lookup and stay null when absent. unbind works once: it nulls these
 * fields, then calls the base unbind.
 */
package com.norladex.chasephoto.UI.Member;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.norladex.chasephoto.Library.BaseAppCompatActivityShowStatusBar_ViewBinding;
import com.norladex.chasephoto.R;

public class SettingActivity_ViewBinding extends BaseAppCompatActivityShowStatusBar_ViewBinding {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.btnLogin = Utils.findRequiredViewAsType(source, R.id._SettingActivity_btnLogin, "field 'btnLogin'", Button.class);
    target.btnCart = Utils.findOptionalViewAsType(source, R.id._SettingActivity_btnCart, "field 'btnCart'", Button.class);
    target.btnHistory = Utils.findOptionalViewAsType(source, R.id._SettingActivity_btnHistory, "field 'btnHistory'", Button.class);
    target.btnInfoPay = Utils.findOptionalViewAsType(source, R.id._SettingActivity_btnInfoPay, "field 'btnInfoPay'", Button.class);
    target.btnWebsite = Utils.findOptionalViewAsType(source, R.id._SettingActivity_btnWebsite, "field 'btnWebsite'", Button.class);
    target.btnVersion = Utils.findOptionalViewAsType(source, R.id._SettingActivity_btnVersion, "field 'btnVersion'", Button.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.btnCart = null;
    target.btnHistory = null;
    target.btnInfoPay = null;
    target.btnWebsite = null;
    target.btnVersion = null;

    super.unbind();
  }
}
