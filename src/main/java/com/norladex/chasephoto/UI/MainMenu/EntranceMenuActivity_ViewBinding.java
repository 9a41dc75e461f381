/*
 * Fills EntranceMenuActivity's recycler view, root layout and background image from the given
 * source view, checking each against its expected type, and clears them on unbind.
 */
package com.norladex.chasephoto.UI.MainMenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norladex.chasephoto.R;

public class EntranceMenuActivity_ViewBinding implements Unbinder {
  private EntranceMenuActivity target;

  @UiThread
  public EntranceMenuActivity_ViewBinding(EntranceMenuActivity target) {
    // Searches the window's decor view, so setContentView must have run first, as onCreate does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntranceMenuActivity_ViewBinding(EntranceMenuActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws an exception naming the field.
    target.mUltimateRecyclerView = Utils.findRequiredViewAsType(source, R.id.ultimate_recycler_view, "field 'mUltimateRecyclerView'", RecyclerView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.activity_main_rootview, "field 'rootView'", RelativeLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.main_bk, "field 'ivBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntranceMenuActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUltimateRecyclerView = null;
    target.rootView = null;
    target.ivBackground = null;
  }
}
