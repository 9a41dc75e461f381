/*
 * Connects a PDFBrowserAdapter.CustomViewHolder to its row layout. The constructor finds each
 * child view of the given source view by resource id and stores it in the matching holder field.
 * unbind() detaches those references again. The constructor must run before any field is used, and
 * unbind() may run only once per binding.
 */
package com.norladex.chasephoto.UI.PhotoBookBrowser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norladex.chasephoto.R;

public class PDFBrowserAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. unbind() sets it to null, which is how a second unbind is
   * detected.
   */
  private PDFBrowserAdapter.CustomViewHolder target;

  @UiThread
  public PDFBrowserAdapter$CustomViewHolder_ViewBinding(PDFBrowserAdapter.CustomViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent from source
    // or the view is not of the given class, so a layout missing any of these eleven views cannot
    // be bound.
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.productTypeView = Utils.findRequiredViewAsType(source, R.id.productType, "field 'productTypeView'", TextView.class);
    target.lblStatus = Utils.findRequiredViewAsType(source, R.id.lblStatus, "field 'lblStatus'", TextView.class);
    target.lblProgress = Utils.findRequiredViewAsType(source, R.id.lblProgress, "field 'lblProgress'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.create_datetime, "field 'timeView'", TextView.class);
    target.btnbuyAdd = Utils.findRequiredViewAsType(source, R.id.btnbuyAdd, "field 'btnbuyAdd'", Button.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'btnEdit'", Button.class);
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btnDel, "field 'btnDel'", Button.class);
    target.countView = Utils.findRequiredViewAsType(source, R.id.orderCount, "field 'countView'", TextView.class);
    target.btnDecrease = Utils.findRequiredViewAsType(source, R.id.btnDecrease, "field 'btnDecrease'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PDFBrowserAdapter.CustomViewHolder target = this.target;
    // Because target is cleared before the fields are nulled, a repeated call reaches this check
    // and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress_bar = null;
    target.titleView = null;
    target.productTypeView = null;
    target.lblStatus = null;
    target.lblProgress = null;
    target.timeView = null;
    target.btnbuyAdd = null;
    target.btnEdit = null;
    target.btnDel = null;
    target.countView = null;
    target.btnDecrease = null;
  }
}
