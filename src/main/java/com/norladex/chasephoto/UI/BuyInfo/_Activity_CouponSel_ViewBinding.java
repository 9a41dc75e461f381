/*
 * Binds the coupon selection activity's list view after the base binding binds its own views, and
 * clears it on unbind. Unlike an optional lookup, findRequiredViewAsType fails at bind time when
 * R.id.list is missing from the layout. unbind may be called only once.
 */
package com.norladex.chasephoto.UI.BuyInfo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.norladex.chasephoto.Library.BaseAppCompatActivityShowStatusBar_ViewBinding;
import com.norladex.chasephoto.R;

public class _Activity_CouponSel_ViewBinding extends BaseAppCompatActivityShowStatusBar_ViewBinding {
    private _Activity_CouponSel target;

    @UiThread
    public _Activity_CouponSel_ViewBinding(_Activity_CouponSel target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public _Activity_CouponSel_ViewBinding(_Activity_CouponSel target, View source) {
        super(target, source);
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.list, "field 'listview'", ListView.class);
    }

    @Override
    public void unbind() {
        _Activity_CouponSel target = this.target;
        // A second unbind finds target already null and throws rather than clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;

        super.unbind();
    }
}
