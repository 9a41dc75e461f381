package com.norladex.chasephoto.UI.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.TouchImageView;
import com.norladex.chasephoto.UI.EditorMain.Object.ScrollViewSetting;
import com.norladex.chasephoto.UI.EditorMain.Object.TopFullView;
import com.norladex.chasephoto.UI.PhotoBookBrowser.PDFBrowserActivity;
import com.norladex.chasephoto.UI.editor.ObjectType.PageSetting;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.UI.photopicker.EditorTestBooks;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The editor on a photo book made through the picker (EditorTestBooks), one test per job.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class EditorActivityTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static editorActivity open(Intent intent) {
        editorActivity a = Robolectric.buildActivity(editorActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /** Waits (bounded) for the ImageLoadJobs of the shown spread. */
    static void waitImages(TopFullView v) throws Exception {
        for (int i = 0; i < 200; i++) {
            idle();
            boolean done = true;
            for (TouchImageView t : v.LeftView._PagePhotoViewArray) done &= t.sourceId.length() > 0;
            for (TouchImageView t : v.RightView._PagePhotoViewArray) done &= t.sourceId.length() > 0;
            if (done) return;
            Thread.sleep(20);
        }
    }

    static MaterialDialog latestDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void opensPickerBookInBrowseModeAndPages() throws Exception {
        Intent intent = EditorTestBooks.photoBook("我的書");
        assertEquals(editorActivity.class.getName(), intent.getComponent().getClassName());
        editorActivity a = open(intent);
        EditorMainFragment f = a.mEditorMainFragment;
        assertEquals(19, f.doublePagesSetting.size());
        assertEquals("下一步", a.doneButton.getText().toString());
        assertEquals("封面", a.TitleView.getText().toString());

        // the seek bar's move (what its listener does for the user) pages to spread 2; the title
        // and the seek bar follow
        f.SwipeView.smoothScrollToPosition(2);
        for (int i = 0; i < 100 && f.mSnapHelper.getCurrentPosition() != 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertEquals(2, f.pageSeekBar.getProgress());
        assertNotEquals("封面", a.TitleView.getText().toString());
    }

    @Test
    public void editModePanSwapAndSaveToMyBooks() throws Exception {
        editorActivity a = open(EditorTestBooks.photoBook("旅行"));
        EditorMainFragment f = a.mEditorMainFragment;

        // done in browse mode: the save dialog; "編輯" enters edit mode
        a.doneButton.performClick();
        idle();
        latestDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        idle();
        assertTrue(f.IsAdvanceMode);

        // next page (spread 1) then spread 2 through the edit-mode button
        f.Btn_nextPage.performClick();
        idle();
        f.Btn_nextPage.performClick();
        idle();
        for (int i = 0; i < 50 && f.mSnapHelper.getCurrentPosition() != 2; i++) { idle(); Thread.sleep(10); }
        assertEquals(2, f.mSnapHelper.getCurrentPosition());
        TopFullView spread = f.getCurrentTopFullView();
        assertNotNull(spread);
        waitImages(spread);

        // add a photo to the strip (AddtoBottom result), then tap a page photo and the strip photo: swapped
        File extra = EditorTestBooks.photo("extra.jpg", 800, 600, 0x000000);
        ArrayList<String> sel = new ArrayList<>();
        sel.add(extra.getAbsolutePath());
        a.onActivityResult(editorActivity.REQCODE_ADDPHOTO, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", sel));
        idle();
        assertEquals(1, f.list_bottom.size());
        TouchImageView right = spread.RightView._PagePhotoViewArray.get(0);
        int page = EditorMainSwipeViewAdapter.getPageIdxFromPagePhotoView(right);
        String before = f.userSetting.get(page).localImageIdArray.get(0).localIdentifier;
        right.performClick();
        f.bottomRecyclerView.measure(0, 0);
        idle();
        f.mEditorMainBottomAdapter.onCreateViewHolder(f.bottomRecyclerView, 0);
        EditorMainBottomAdapter.BottomViewHolder holder = f.mEditorMainBottomAdapter.onCreateViewHolder(f.bottomRecyclerView, 0);
        f.mEditorMainBottomAdapter.onBindViewHolder(holder, 0);
        holder.imageView.performClick();
        idle();
        assertEquals(extra.getAbsolutePath(), f.userSetting.get(page).localImageIdArray.get(0).localIdentifier);
        assertEquals(before, f.list_bottom.get(0));

        // zoom and pan (after the swap, whose automatic layout resets the spread's crops): the crop goes into the slot's ScrollViewSetting
        spread = f.getCurrentTopFullView();
        waitImages(spread);
        TouchImageView photo = spread.LeftView._PagePhotoViewArray.get(0);
        ScrollViewSetting ss = photo.mScrollViewSetting;
        assertTrue(ss.b_enable_scroll);
        photo.setZoomWithDealy(2f, 0.5f, 0.5f, android.widget.ImageView.ScaleType.MATRIX);
        float w = photo.getWidth(), h = photo.getHeight();
        touch(photo, MotionEvent.ACTION_DOWN, w / 2, h / 2);
        touch(photo, MotionEvent.ACTION_MOVE, w / 2 + 40, h / 2 + 40);
        touch(photo, MotionEvent.ACTION_MOVE, w / 2 + 80, h / 2 + 80);
        touch(photo, MotionEvent.ACTION_UP, w / 2 + 80, h / 2 + 80);
        idle();
        assertEquals(2f, ss.zoomScale, 0.001f);
        assertTrue(ss.scrollViewContentWidth < 0.9f);
        assertTrue(ss.scrollViewcontentOffsetX < 0.25f);
        float savedOffsetX = ss.scrollViewcontentOffsetX;

        // a look at the edited spread (the edit-mode hint closed first)
        f.btnHintCancel.performClick();
        idle();
        waitImages(f.getCurrentTopFullView());
        View decor = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/editor_spread.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // done: edit mode -> browse; done again -> save under a new id, draft removed, my books opens
        a.doneButton.performClick();
        idle();
        assertTrue(!f.IsAdvanceMode);
        a.doneButton.performClick();
        idle();
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        Realm realm = Realm.getInstance(AppController.realmConfiguration);
        assertNull(realm.where(PhotoBookDesc.class).equalTo("identifier", "Temp0").findFirst());
        PhotoBookDesc saved = realm.where(PhotoBookDesc.class).equalTo("Title", "旅行").findFirst();
        assertNotNull(saved);
        ArrayList<PageSetting> pages = saved.loadStoredPageSetting(com.norladex.chasephoto.GlobalUtil.UDKeyPage);
        boolean found = false;
        for (PageSetting p : pages) {
            for (ScrollViewSetting s : p.ScrollViewSettingArray) {
                found |= s.zoomScale == 2f && s.scrollViewcontentOffsetX == savedOffsetX;
            }
        }
        assertTrue("crop kept in the saved book", found);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PDFBrowserActivity.class.getName(), next.getComponent().getClassName());
    }
}
