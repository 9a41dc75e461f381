/*
 * Fills five optional view fields of BuyInfoActivity from its layout and clears them on unbind.
 * The one-argument constructor takes the window's decor view as the search root and hands off to
 * the two-argument one. That constructor lets the base binding bind its own views first, then
 * fills the subclass fields. Because the lookups are optional, a field stays null when its id is
 * missing from the layout instead of failing.
 */
package com.norladex.chasephoto.UI.BuyInfo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.norladex.chasephoto.Library.BaseAppCompatActivityShowStatusBar_ViewBinding;
import com.norladex.chasephoto.R;

public class BuyInfoActivity_ViewBinding extends BaseAppCompatActivityShowStatusBar_ViewBinding {
    private BuyInfoActivity target;

    @UiThread
    public BuyInfoActivity_ViewBinding(BuyInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuyInfoActivity_ViewBinding(BuyInfoActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup passes a field description that names the field in the message if the found
        // view has the wrong type.
        target.button_confirmbuy = Utils.findOptionalViewAsType(source, R.id.button_confirmbuy, "field 'button_confirmbuy'", Button.class);
        target.listView = Utils.findOptionalViewAsType(source, R.id.main_inv_list, "field 'listView'", ListView.class);
        target.textview_diffvalue = Utils.findOptionalViewAsType(source, R.id.diffvalue, "field 'textview_diffvalue'", TextView.class);
        target.textview_pricevalue = Utils.findOptionalViewAsType(source, R.id.pricevalue, "field 'textview_pricevalue'", TextView.class);
        target.textview_totalvalue = Utils.findOptionalViewAsType(source, R.id.totalvalue, "field 'textview_totalvalue'", TextView.class);
    }

    @Override
    public void unbind() {
        BuyInfoActivity target = this.target;
        // Clearing target first makes unbind run only once; a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.button_confirmbuy = null;
        target.listView = null;
        target.textview_diffvalue = null;
        target.textview_pricevalue = null;
        target.textview_totalvalue = null;

        // Subclass fields are cleared before the base binding releases its own, which reverses the
        // order used in the constructor.
        super.unbind();
    }
}
