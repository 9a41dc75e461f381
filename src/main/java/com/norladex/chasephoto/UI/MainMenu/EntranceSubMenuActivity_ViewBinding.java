/*
 * Butter Knife binding for EntranceSubMenuActivity. The constructor looks up six views by id in a
 * source view and writes them into the activity's fields. unbind nulls those same six fields, and
 * it may run only once.
 */
package com.norladex.chasephoto.UI.MainMenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norladex.chasephoto.R;

public class EntranceSubMenuActivity_ViewBinding implements Unbinder {
  private EntranceSubMenuActivity target;

  @UiThread
  public EntranceSubMenuActivity_ViewBinding(EntranceSubMenuActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntranceSubMenuActivity_ViewBinding(EntranceSubMenuActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, and the quoted field name goes into that error.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.activity_main_rootview, "field 'rootView'", RelativeLayout.class);
    target.BtnPDFBrowser = Utils.findRequiredViewAsType(source, R.id.mybooks, "field 'BtnPDFBrowser'", ImageButton.class);
    target.mUltimateRecyclerView = Utils.findRequiredViewAsType(source, R.id.ultimate_recycler_view, "field 'mUltimateRecyclerView'", RecyclerView.class);
    target.btnSetting = Utils.findRequiredViewAsType(source, R.id.myacc, "field 'btnSetting'", ImageButton.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backicon, "field 'backButton'", ImageButton.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.main_bk, "field 'ivBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntranceSubMenuActivity target = this.target;
    // target is cleared on the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.BtnPDFBrowser = null;
    target.mUltimateRecyclerView = null;
    target.btnSetting = null;
    target.backButton = null;
    target.ivBackground = null;
  }
}
