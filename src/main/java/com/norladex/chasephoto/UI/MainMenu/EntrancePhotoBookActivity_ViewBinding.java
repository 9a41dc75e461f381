/*
 * Looks up each view that EntrancePhotoBookActivity needs inside a root view and assigns it to the
 * matching field of the activity. It fails with the quoted field name when an ID is missing or the
 * view has a different type. unbind nulls the same fields and can run only once per binding.
 */
package com.norladex.chasephoto.UI.MainMenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.norladex.chasephoto.Library.ECircleIndicator;
import com.norladex.chasephoto.R;

public class EntrancePhotoBookActivity_ViewBinding implements Unbinder {
  private EntrancePhotoBookActivity target;

  @UiThread
  public EntrancePhotoBookActivity_ViewBinding(EntrancePhotoBookActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntrancePhotoBookActivity_ViewBinding(EntrancePhotoBookActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.activity_main_rootview, "field 'rootView'", RelativeLayout.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backicon, "field 'backButton'", ImageButton.class);
    target.mAdImageRecyclerViewPager = Utils.findRequiredViewAsType(source, R.id.adImage_recycler_view, "field 'mAdImageRecyclerViewPager'", RecyclerViewPager.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.main_bk, "field 'ivBackground'", ImageView.class);
    target.BtnPhotoPicker = Utils.findRequiredViewAsType(source, R.id.newbook, "field 'BtnPhotoPicker'", ImageButton.class);
    target.BtnPDFBrowser = Utils.findRequiredViewAsType(source, R.id.mybooks, "field 'BtnPDFBrowser'", ImageButton.class);
    target.btnSetting = Utils.findRequiredViewAsType(source, R.id.myacc, "field 'btnSetting'", ImageButton.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", ECircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntrancePhotoBookActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so this binding no longer holds the activity.
    this.target = null;

    target.rootView = null;
    target.backButton = null;
    target.mAdImageRecyclerViewPager = null;
    target.ivBackground = null;
    target.BtnPhotoPicker = null;
    target.BtnPDFBrowser = null;
    target.btnSetting = null;
    target.mIndicator = null;
  }
}
