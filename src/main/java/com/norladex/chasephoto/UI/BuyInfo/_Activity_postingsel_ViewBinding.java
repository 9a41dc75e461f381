/*
 * Binds the ListView with id address_list to the activity's listview field after the base-class
 * binding, and clears it again on unbind.
 */
package com.norladex.chasephoto.UI.BuyInfo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.norladex.chasephoto.Library.BaseAppCompatActivityShowStatusBar_ViewBinding;
import com.norladex.chasephoto.R;

public class _Activity_postingsel_ViewBinding extends BaseAppCompatActivityShowStatusBar_ViewBinding {
  private _Activity_postingsel target;

  @UiThread
  public _Activity_postingsel_ViewBinding(_Activity_postingsel target) {
    // Uses the window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public _Activity_postingsel_ViewBinding(_Activity_postingsel target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another view type, so a mismatched
    // layout fails at bind time.
    target.listview = Utils.findRequiredViewAsType(source, R.id.address_list, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    _Activity_postingsel target = this.target;
    // A second unbind throws, because target is cleared on the first call. The field is nulled
    // before super.unbind, so the base class clears its own bindings last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;

    super.unbind();
  }
}
