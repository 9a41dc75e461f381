/*
 * Static helpers for Android views: state-based drawables, a custom action bar with a back button,
 * dp and pixel conversion by screen density, one shared bottom toast, button tinting, centring a
 * button's icon and text, and loading named images. Image lookups first query Realm for an
 * RLMResource whose ResName matches. If a file for it exists under the app's files directory at
 * "Res" plus its path, that file is used; otherwise they fall back to a mipmap resource with the
 * same base name. Both toast helpers act on the static mSuperToastBottom, so showing a new toast
 * first dismisses a visible earlier one.
 */
package com.norladex.chasephoto;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.library.utils.PaletteUtils;
import com.norladex.chasephoto.UI.editor.ObjectType.db.RLMResource;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

public class ViewUtil {

    public final static float PAPER_RATIO = 0.75f;
    /**
     * Shared between showToastBottom and dismissToastBottom so both act on the most recently
     * created toast.
     */
    public static com.github.johnpersano.supertoasts.library.SuperActivityToast mSuperToastBottom;
    public static final int PHOTO_BORDER_WIDTH = 9;
    public static final int TEXT_BORDER_WIDTH = 2;
    public static final String TV_PLACEHOLDER = "文字區，未輸入則會顯示空白";


    /**
     * An id of -1 leaves that state without a drawable. StateListDrawable picks the first entry
     * whose states all match, so order matters: enabled plus focused comes before pressed plus
     * enabled, and a focused, enabled view shows the focused drawable even while pressed. The
     * empty set comes last as the catch-all. Example: a disabled, pressed, unfocused view fails
     * the enabled entries and {focused}, then matches {pressed}.
     */
    public static StateListDrawable addStateDrawable(Context context, int idNormal, int idPressed, int idFocused) {
        StateListDrawable sld = new StateListDrawable();
        Drawable normal = (idNormal == -1) ? null : context.getResources().getDrawable(idNormal);
        Drawable pressed = (idPressed == -1) ? null : context.getResources().getDrawable(idPressed);
        Drawable focused = (idFocused == -1) ? null : context.getResources().getDrawable(idFocused);
        sld.addState(new int[]{
                android.R.attr.state_enabled,
                android.R.attr.state_focused}, focused);
        sld.addState(new int[]{android.R.attr.state_pressed,
                android.R.attr.state_enabled}, pressed);
        sld.addState(new int[]{android.R.attr.state_focused}, focused);
        sld.addState(new int[]{
                android.R.attr.state_pressed}, pressed);
        sld.addState(new int[]{
                android.R.attr.state_enabled}, normal);
        sld.addState(new int[]{}, normal);
        return sld;
    }

    //set action bar
    public static void setup_actionbar(final Activity activity, String title) {
        // Support and framework activities get the same setup; v stays null when there is no
        // action bar, and then no title or back icon is set.
        android.view.View v = null;
        if (activity instanceof android.support.v7.app.AppCompatActivity) {
            android.support.v7.app.ActionBar actionBar = ((android.support.v7.app.AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
                actionBar.setCustomView(R.layout.actionbar_layout);
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.EDITOR_BK_NAVIGATION)));
                v = actionBar.getCustomView();
            }
        } else {
            android.app.ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
                actionBar.setCustomView(R.layout.actionbar_layout);
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.EDITOR_BK_NAVIGATION)));
                v = actionBar.getCustomView();
            }
        }
        if (v != null) {
            final TextView tv = (TextView) v.findViewById(R.id.titletext);
            ImageView backIcon = (ImageView) v.findViewById(R.id.backicon);
            // back1a is shown normally and back1b when pressed or focused.
            backIcon.setBackgroundDrawable(addStateDrawable(activity, R.drawable.back1a, R.drawable.back1b, R.drawable.back1b));
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the activity's own back handling, so any onBackPressed override
                    // applies.
                    activity.onBackPressed();
                }
            });

            tv.setText(title);
        }
    }

    public static float convertDpToPixel(float dp,Context context){
        // Example: 16 dp at density 2.0 gives 32.0 px; the float is not rounded here.
        return dp * getDensity(context);
    }

    public static float convertPixelToDp(float px, Context context){
        return px / getDensity(context);
    }

    public static float getDensity(Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return metrics.density;
    }

    /**
     * The new toast replaces the shared field, stays for 2000 ms and, when showloading is true,
     * shows an indeterminate progress indicator.
     */
    public static void showToastBottom(Activity activity, String msg, boolean showloading) {
        if (mSuperToastBottom != null && mSuperToastBottom.isShowing())
            mSuperToastBottom.dismiss();
        mSuperToastBottom = com.github.johnpersano.supertoasts.library.SuperActivityToast.create(activity, new com.github.johnpersano.supertoasts.library.Style(), 1);
        mSuperToastBottom.setText(msg);
        mSuperToastBottom.setDuration(2000);
        mSuperToastBottom.setIndeterminate(showloading);
        mSuperToastBottom.setFrame(1);
        mSuperToastBottom.setColor(PaletteUtils.getTransparentColor("000000"));
        mSuperToastBottom.setAnimations(4);
        mSuperToastBottom.show();
    }




    /**
     * Does nothing if no toast was created or it is no longer showing.
     */
    public static void dismissToastBottom() {
        if (mSuperToastBottom != null && mSuperToastBottom.isShowing())
            mSuperToastBottom.dismiss();
    }

    /**
     * color is a color-state-list resource id, not a colour value. The image is wrapped by
     * DrawableCompat so the tint list can be applied, and the wrapper is set back on the button.
     */
    public static void tintButton(@NonNull ImageButton button, int color) {
        button.setBackgroundColor(ContextCompat.getColor(AppController.context, R.color.clearColor));
        ColorStateList stateList = button.getResources().getColorStateList(color);
        Drawable drawable = DrawableCompat.wrap(button.getDrawable());
        DrawableCompat.setTintList(drawable, stateList);
        button.setImageDrawable(drawable);
    }

    /**
     * The background tint follows the button's states from the color-state-list id, while the text
     * colour is fixed to white.
     */
    public static void tintButton(@NonNull Button button, int color) {


        ColorStateList stateList = button.getResources().getColorStateList(color);
        ViewCompat.setBackgroundTintList(button, stateList);
        button.setTextColor(
                ContextCompat.getColor(AppController.context,R.color.white)
        );
    }


    /**
     * Sets a left compound drawable and padding so the icon and text sit together near the centre.
     * The Handler belongs to the calling thread's looper, and the runnable re-posts itself with no
     * delay until the button has a measured width, because measurement happens in a later layout
     * pass.
     */
    public static void set_button_Drawable_center(final Context context, final Button button, final int imageID, final int seppading) {

        final Handler timeOutHandler;

        timeOutHandler = new Handler();

        Runnable runn = new Runnable() {
            @Override
            public void run() {

                // not measured yet: try again on the next loop
                if (button.getMeasuredWidth() == 0) {
                    timeOutHandler.postDelayed(this, 0);
                } else {

                    Drawable drawableImg = context.getResources().getDrawable(imageID);

                    final int btWidth = button.getMeasuredWidth();
                    final int btHeight = button.getMeasuredHeight();

                    // Text width is estimated as text size times character count rather than
                    // measured.
                    final int txWidth = (int) (button.getTextSize() * button.getText().length());
                    final int txHeight = button.getLineCount() * button.getLineHeight();

                    final int drawableWidth = drawableImg.getIntrinsicWidth();
                    final int drawableHeight = drawableImg.getIntrinsicHeight();

                    final int hPadding = btHeight / 2 - (drawableHeight + txHeight + seppading) / 2;
                    // Example: a 300 px button, 48 px icon, 120 px text estimate and 12 px gap
                    // give wPadding = 150 - 180 / 2 = 60.
                    final int wPadding = btWidth / 2 - (drawableWidth + txWidth + seppading) / 2;

                    // SRC_ATOP with white turns every visible pixel of the icon white and keeps
                    // its alpha.
                    drawableImg.setColorFilter(ContextCompat.getColor(context,R.color.white), PorterDuff.Mode.SRC_ATOP);
                    button.setCompoundDrawablesWithIntrinsicBounds(drawableImg, null, null, null);
                    button.setPadding(wPadding, 0, 0, 0);
                    // Left padding moves the icon right by wPadding, and the negative drawable
                    // padding pulls the text back toward the icon by the same amount.
                    button.setCompoundDrawablePadding(-wPadding);

                }
            }
        };
        timeOutHandler.postDelayed(runn, 0);
    }

    public static int readResId(String fileName) {
        // The extension is dropped before lookup, so "icon.png" looks for mipmap "icon";
        // getIdentifier returns 0 when there is none.
        int resid = AppController.context.getResources().getIdentifier(FilenameUtils.removeExtension(fileName), "mipmap", AppController.context.getPackageName());
        return resid;
    }

    public static void LoadBtn(final Context context, final String resName, final String asParent, final ImageView view) {
        RLMResource resource = Realm.getInstance(AppController.realmConfiguration).where(RLMResource.class).equalTo("ResName", resName).findFirst();
    }

    /**
     * Uses the stored file only when the record has ResEnabled equal to 1, a non-null path, an
     * existing file and a successful decode. Otherwise it falls back to the mipmap, and returns
     * null when neither exists. Example: resPath "/a.png" gives files-directory + "/Res/a.png".
     */
    public static Drawable getResDrawable(final String resName) {
        Boolean hasSetImg = true;

        RLMResource resource = Realm.getInstance(AppController.realmConfiguration).where(RLMResource.class).equalTo("ResName", resName).findFirst();
        if (resource != null) {
            if (resource.isResEnabled() == 1 && resource.getResPath() != null) {
                String fileName = String.format("%s/Res%s", AppController.context.getFilesDir(), resource.getResPath());
                File file = new File(fileName);
                if (file.exists()) {
                    Drawable d = Drawable.createFromPath(fileName);
                    if (d != null)
                        return d;
                }
            }
        }

        //底圖
        int resid = readResId(resName);
        // getIdentifier returns 0 for a missing name, so a positive id refers to a real resource.
        if (resid > 0) {
            return ContextCompat.getDrawable(AppController.context, resid);
        }

        return null;
    }

    /**
     * Loads asynchronously with Picasso. Unlike getResDrawable, it does not check ResEnabled, and
     * the path is used whenever a record exists. fit() scales the image to the view's size, but
     * the mipmap fallbacks after a found record load without fit().
     */
    public static void LoadImage(final Context context, final ImageView view, final String resName) {


        RLMResource resource = Realm.getInstance(AppController.realmConfiguration).where(RLMResource.class).equalTo("ResName", resName).findFirst();

        if (resource == null) {
            int resid = AppController.context.getResources().getIdentifier(FilenameUtils.removeExtension(resName), "mipmap", AppController.context.getPackageName());
            if (resid != 0)
                Picasso.with(context).load(resid).fit().into(view);

        } else {
            String fileName = String.format("%s/Res%s", AppController.context.getFilesDir(), resource.getResPath());
            File file = new File(fileName);
            if (file.exists()) {
                // If Picasso cannot load the file, onError loads the mipmap of the same base name
                // instead.
                Picasso.with(context).load(file).fit().into(view, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        int resid = AppController.context.getResources().getIdentifier(FilenameUtils.removeExtension(resName), "mipmap", AppController.context.getPackageName());
                        if (resid != 0)
                            Picasso.with(context).load(resid).into(view);
                    }
                });

            } else {

                int resid = AppController.context.getResources().getIdentifier(FilenameUtils.removeExtension(resName), "mipmap", AppController.context.getPackageName());
                if (resid != 0)
                    Picasso.with(context).load(resid).into(view);

            }

        }

    }

}
