package com.norladex.chasephoto.Library;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norladex.chasephoto.EventActivity;
import com.norladex.chasephoto.ViewUtil;

/**
 * Base of the screens with the status bar and the app's action bar (title and back icon, bound
 * by BaseAppCompatActivityShowStatusBar_ViewBinding); registered on EventBus while started.
 */
public class BaseAppCompatActivityShowStatusBar extends EventActivity {
    protected Activity _activity;
    protected Context _context;
    public TextView titletext;
    public ImageButton btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activity = this;
        _context = this;
        // the custom bar holds titletext and backicon, which the binding looks up in the decor
        ViewUtil.setup_actionbar(this, "");
    }

    /**
     * The bar's back icon already returns as the system back does (ViewUtil.setup_actionbar in
     * onCreate); the title is set by the screen.
     */
    protected void __setup_navigation_item() {
    }
}
