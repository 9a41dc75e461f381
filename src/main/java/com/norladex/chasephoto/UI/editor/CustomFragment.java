/*
 * Base fragment that records the default display's width and height in pixels when it is created,
 * for subclasses to size their views.
 */
package com.norladex.chasephoto.UI.editor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;

import com.norladex.chasephoto.AppController;

public class CustomFragment extends Fragment {
    protected int ScreenWidth;
    protected int ScreenHeight;
    public Button ActionBarRightButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sizes come from the default display through the application context and are read
        // once, so they are not refreshed while the fragment lives.
        Display display = ((WindowManager) AppController.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        ScreenWidth = displayMetrics.widthPixels;
        ScreenHeight = displayMetrics.heightPixels;
    }
}
