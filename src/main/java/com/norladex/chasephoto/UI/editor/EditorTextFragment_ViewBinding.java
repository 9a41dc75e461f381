/*
 * Connects the editor text fragment's eight button fields to views in an inflated layout and
 * clears them again. The constructor assigns each field by resource ID, and unbind nulls the same
 * fields, so one binding can be unbound only once.
 */
package com.norladex.chasephoto.UI.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.Library.ToggleImageButton;

public class EditorTextFragment_ViewBinding implements Unbinder {
  private EditorTextFragment target;

  /**
   * Each lookup throws an exception naming the field if the view is missing or has another type,
   * so a layout without one of these IDs fails during binding.
   */
  @UiThread
  public EditorTextFragment_ViewBinding(EditorTextFragment target, View source) {
    this.target = target;

    target.Btn_color_select = Utils.findRequiredViewAsType(source, R.id.colorselect, "field 'Btn_color_select'", Button.class);
    target.Btn_format_align_left = Utils.findRequiredViewAsType(source, R.id.ImageButton_format_align_left, "field 'Btn_format_align_left'", ToggleImageButton.class);
    target.Btn_format_align_center = Utils.findRequiredViewAsType(source, R.id.ImageButton_format_align_center, "field 'Btn_format_align_center'", ToggleImageButton.class);
    target.Btn_format_align_right = Utils.findRequiredViewAsType(source, R.id.ImageButton_format_align_right, "field 'Btn_format_align_right'", ToggleImageButton.class);
    target.Btn_font_small = Utils.findRequiredViewAsType(source, R.id.ImageButton_font_small, "field 'Btn_font_small'", ToggleImageButton.class);
    target.Btn_font_average = Utils.findRequiredViewAsType(source, R.id.ImageButton_font_average, "field 'Btn_font_average'", ToggleImageButton.class);
    target.Btn_font_big = Utils.findRequiredViewAsType(source, R.id.ImageButton_font_big, "field 'Btn_font_big'", ToggleImageButton.class);
    target.Btn_font_switch = Utils.findRequiredViewAsType(source, R.id.ImageButton_font_switch, "field 'Btn_font_switch'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorTextFragment target = this.target;
    // target is cleared before the fields are, so a second call to unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views.
    target.Btn_color_select = null;
    target.Btn_format_align_left = null;
    target.Btn_format_align_center = null;
    target.Btn_format_align_right = null;
    target.Btn_font_small = null;
    target.Btn_font_average = null;
    target.Btn_font_big = null;
    target.Btn_font_switch = null;
  }
}
