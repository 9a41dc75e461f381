// Stand-in for supertoasts 2.x's com.github.johnpersano.supertoasts.library.Style (2.x is not
// served; the served 1.3.4 has a different API). Written from this app's callers only.
package com.github.johnpersano.supertoasts.library;

/**
 * Look-and-feel settings of a toast plus the int constants the 2.x calls pass
 * (type, frame, animation). SuperActivityToast keeps its settings here.
 */
public class Style {

    public static final int TYPE_STANDARD = 1;
    public static final int TYPE_BUTTON = 2;
    public static final int TYPE_PROGRESS_CIRCLE = 3;
    public static final int TYPE_PROGRESS_BAR = 4;

    public static final int FRAME_STANDARD = 1;

    public static final int ANIMATIONS_FADE = 1;
    public static final int ANIMATIONS_FLY = 2;
    public static final int ANIMATIONS_SCALE = 3;
    public static final int ANIMATIONS_POP = 4;

    public int type = TYPE_STANDARD;
    public int frame = FRAME_STANDARD;
    public int animations = ANIMATIONS_FADE;
    public int duration = 2000;
    public boolean isIndeterminate;
    /** 0 means "keep the toast's default background". */
    public int color;

    public Style() {
    }
}
