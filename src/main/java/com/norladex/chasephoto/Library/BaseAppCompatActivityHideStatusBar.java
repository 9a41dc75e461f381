package com.norladex.chasephoto.Library;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.norladex.chasephoto.EventActivity;

/**
 * Base of the full-screen screens: no status bar and no action bar (each layout draws its own
 * top bar); registered on EventBus while started.
 */
public class BaseAppCompatActivityHideStatusBar extends EventActivity {
    protected Activity _activity;
    protected Context _context;
    public LifeCycleEvent.LifeCycleState current_state = LifeCycleEvent.LifeCycleState.Foreground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //隱藏狀態列
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        _activity = this;
        _context = this;
    }
}
