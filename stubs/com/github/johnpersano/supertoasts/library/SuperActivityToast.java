// Stand-in for supertoasts 2.x's com.github.johnpersano.supertoasts.library.SuperActivityToast
// (2.x is not served). Written from this app's callers only; the showing, timing and dismissing
// is done by the served supertoasts 1.3.4 (com.github.johnpersano.supertoasts.SuperActivityToast).
package com.github.johnpersano.supertoasts.library;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.github.johnpersano.supertoasts.SuperToast;

/**
 * A toast shown inside an Activity's content view, with the 2.x calling style
 * (create(Activity, Style, type), int animation/frame constants, setColor). Each call is handed on
 * to a 1.3.4 SuperActivityToast created at once, which adds the view to the activity, removes it
 * after the duration (never, when indeterminate) and on {@link #dismiss()}.
 */
public class SuperActivityToast {

    private final com.github.johnpersano.supertoasts.SuperActivityToast toast;
    private final Style style;

    protected SuperActivityToast(Activity activity, Style style, int type) {
        this.style = style == null ? new Style() : style;
        this.style.type = type;
        this.toast = new com.github.johnpersano.supertoasts.SuperActivityToast(activity, toType(type));
        toast.setDuration(this.style.duration);
        toast.setIndeterminate(this.style.isIndeterminate);
        toast.setAnimations(toAnimations(this.style.animations));
        if (this.style.color != 0) {
            applyColor(this.style.color);
        }
    }

    /** A toast of the given type (Style.TYPE_*) on {@code activity}. */
    public static SuperActivityToast create(Activity activity, Style style, int type) {
        return new SuperActivityToast(activity, style, type);
    }

    public SuperActivityToast setText(CharSequence text) {
        toast.setText(text);
        return this;
    }

    /** Milliseconds on screen (ignored while indeterminate). */
    public SuperActivityToast setDuration(int duration) {
        style.duration = duration;
        toast.setDuration(duration);
        return this;
    }

    /** When true the toast stays until {@link #dismiss()}. */
    public SuperActivityToast setIndeterminate(boolean indeterminate) {
        style.isIndeterminate = indeterminate;
        toast.setIndeterminate(indeterminate);
        return this;
    }

    /** Frame (Style.FRAME_*); the 1.3.4 look is the standard frame, the only one offered. */
    public SuperActivityToast setFrame(int frame) {
        style.frame = frame;
        return this;
    }

    /** Background colour (ARGB), applied over the toast's rounded background. */
    public SuperActivityToast setColor(int color) {
        style.color = color;
        applyColor(color);
        return this;
    }

    /** Show/hide animation (Style.ANIMATIONS_*). */
    public SuperActivityToast setAnimations(int animations) {
        style.animations = animations;
        toast.setAnimations(toAnimations(animations));
        return this;
    }

    public void show() {
        toast.show();
    }

    public boolean isShowing() {
        return toast.isShowing();
    }

    public void dismiss() {
        toast.dismiss();
    }

    private void applyColor(int color) {
        View view = toast.getView();
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (background != null) {
            background.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            view.invalidate();
        } else {
            view.setBackgroundColor(color);
        }
    }

    private static SuperToast.Type toType(int type) {
        switch (type) {
            case Style.TYPE_BUTTON:
                return SuperToast.Type.BUTTON;
            case Style.TYPE_PROGRESS_CIRCLE:
                return SuperToast.Type.PROGRESS;
            case Style.TYPE_PROGRESS_BAR:
                return SuperToast.Type.PROGRESS_HORIZONTAL;
            default:
                return SuperToast.Type.STANDARD;
        }
    }

    private static SuperToast.Animations toAnimations(int animations) {
        switch (animations) {
            case Style.ANIMATIONS_FLY:
                return SuperToast.Animations.FLYIN;
            case Style.ANIMATIONS_SCALE:
                return SuperToast.Animations.SCALE;
            case Style.ANIMATIONS_POP:
                return SuperToast.Animations.POPUP;
            default:
                return SuperToast.Animations.FADE;
        }
    }
}
