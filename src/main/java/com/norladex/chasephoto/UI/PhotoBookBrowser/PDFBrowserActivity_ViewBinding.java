/*
 * Butter Knife binding for PDFBrowserActivity, built on the base activity's binding. The
 * constructor lets the parent bind its views first, then fills four more fields from the same
 * source view. unbind clears those four and then passes on to the parent's unbind.
 */
package com.norladex.chasephoto.UI.PhotoBookBrowser;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.norladex.chasephoto.Library.BaseAppCompatActivityShowStatusBar_ViewBinding;
import com.norladex.chasephoto.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class PDFBrowserActivity_ViewBinding extends BaseAppCompatActivityShowStatusBar_ViewBinding {
  private PDFBrowserActivity target;

  @UiThread
  public PDFBrowserActivity_ViewBinding(PDFBrowserActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PDFBrowserActivity_ViewBinding(PDFBrowserActivity target, View source) {
    // The parent binds the base activity's views before this class binds its own.
    super(target, source);

    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has a different type;
    // the quoted field name appears in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.bottomFuncLayout = Utils.findRequiredViewAsType(source, R.id.bottomFuncLayout, "field 'bottomFuncLayout'", PercentRelativeLayout.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btnClear, "field 'btnClear'", Button.class);
    target.btnGoBuy = Utils.findRequiredViewAsType(source, R.id.btnGoBuy, "field 'btnGoBuy'", Button.class);
  }

  @Override
  public void unbind() {
    PDFBrowserActivity target = this.target;
    // unbind may run once only; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.bottomFuncLayout = null;
    target.btnClear = null;
    target.btnGoBuy = null;

    // Called last so the parent clears its own fields too; without it, the base activity's views
    // would stay referenced.
    super.unbind();
  }
}
