/*
 * Connects an EditorMainFragment's view fields to the views inside a given layout and later
 * disconnects them. The constructor looks up each id under source and casts the view to the
 * field's type. Utils throws IllegalStateException naming the field when a required view is
 * missing or of the wrong type. unbind may be called at most once per binding, and after it
 * returns every listed field of the fragment is null.
 */
package com.norladex.chasephoto.UI.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.norladex.chasephoto.R;

public class EditorMainFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also marks the binding as used up.
   */
  private EditorMainFragment target;

  @UiThread
  public EditorMainFragment_ViewBinding(EditorMainFragment target, View source) {
    this.target = target;

    target.overylayLayout = Utils.findRequiredViewAsType(source, R.id.overylayLayout, "field 'overylayLayout'", RelativeLayout.class);
    target.btnHintCancel = Utils.findRequiredViewAsType(source, R.id.btnHintCancel, "field 'btnHintCancel'", ImageButton.class);
    target.btn_center_previousPage = Utils.findRequiredViewAsType(source, R.id.btn_center_previousPage, "field 'btn_center_previousPage'", ImageButton.class);
    target.btn_center_nextPage = Utils.findRequiredViewAsType(source, R.id.btn_center_nextPage, "field 'btn_center_nextPage'", ImageButton.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.swipeViewLayout = Utils.findRequiredViewAsType(source, R.id.swipeViewLayout, "field 'swipeViewLayout'", RelativeLayout.class);
    target.SwipeView = Utils.findRequiredViewAsType(source, R.id.SwipeView, "field 'SwipeView'", RecyclerView.class);
    // BottomBarBorder and BottomBar are bound as plain View, so any view type in the layout is
    // accepted for them.
    target.BottomBarBorder = Utils.findRequiredView(source, R.id.BottomBarBorder, "field 'BottomBarBorder'");
    target.BottomBar = Utils.findRequiredView(source, R.id.BottomBar, "field 'BottomBar'");
    target.BottomFunctionLayout = Utils.findRequiredViewAsType(source, R.id.BottomFunctionLayout, "field 'BottomFunctionLayout'", FlexboxLayout.class);
    // Several fields use ids with other names, for example bottomRecyclerView from
    // bottom_recyclerview, btn_switchImage from imageView_addphoto, Btn_deleteBottomImage from
    // imageView_delete, Btn_prevPage from Btn_previousPage, pageSeekBar from mUISlider, and the
    // three iv_ backgrounds from bookbk, editorbk and bookhintbk; renaming an id in the layout
    // must be matched here.
    target.bottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottom_recyclerview, "field 'bottomRecyclerView'", RecyclerView.class);
    target.btn_switchImage = Utils.findRequiredViewAsType(source, R.id.imageView_addphoto, "field 'btn_switchImage'", ImageButton.class);
    target.Btn_deleteBottomImage = Utils.findRequiredViewAsType(source, R.id.imageView_delete, "field 'Btn_deleteBottomImage'", ImageView.class);
    target.Btn_nextPage = Utils.findRequiredViewAsType(source, R.id.Btn_nextPage, "field 'Btn_nextPage'", ImageButton.class);
    target.Btn_prevPage = Utils.findRequiredViewAsType(source, R.id.Btn_previousPage, "field 'Btn_prevPage'", ImageButton.class);
    target.pageSeekBar = Utils.findRequiredViewAsType(source, R.id.mUISlider, "field 'pageSeekBar'", SeekBar.class);
    target.Btn_TextShowHide = Utils.findRequiredViewAsType(source, R.id.imageView_textshowhide, "field 'Btn_TextShowHide'", ImageButton.class);
    target.iv_bookbk = Utils.findRequiredViewAsType(source, R.id.bookbk, "field 'iv_bookbk'", ImageView.class);
    target.iv_editorbk = Utils.findRequiredViewAsType(source, R.id.editorbk, "field 'iv_editorbk'", ImageView.class);
    target.iv_bookhintbk = Utils.findRequiredViewAsType(source, R.id.bookhintbk, "field 'iv_bookhintbk'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorMainFragment target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the fragment's references to the view tree; code that reads
    // these fields after unbind gets null.
    target.overylayLayout = null;
    target.btnHintCancel = null;
    target.btn_center_previousPage = null;
    target.btn_center_nextPage = null;
    target.rootLayout = null;
    target.swipeViewLayout = null;
    target.SwipeView = null;
    target.BottomBarBorder = null;
    target.BottomBar = null;
    target.BottomFunctionLayout = null;
    target.bottomRecyclerView = null;
    target.btn_switchImage = null;
    target.Btn_deleteBottomImage = null;
    target.Btn_nextPage = null;
    target.Btn_prevPage = null;
    target.pageSeekBar = null;
    target.Btn_TextShowHide = null;
    target.iv_bookbk = null;
    target.iv_editorbk = null;
    target.iv_bookhintbk = null;
  }
}
