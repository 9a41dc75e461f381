/*
 * Drives editorActivity under Robolectric with native graphics on a fixed w411dp-h891dp screen.
 * Each test opens a book built by EditorTestBooks and acts as a user would, through clicks, touch
 * sequences, drag events dispatched through the decor view, and dialog buttons. Most actions only
 * post work, so every step is followed by main-looper idles. Paging and image loading are polled,
 * within bounds, until the snap helper or the photo views report the expected state. Results are
 * then read back from Realm, by identifier for the Temp0 draft or by title for a saved book.
 * Spread positions differ from userSetting page indexes: spread 2 shows pages 3 and 4 in these
 * tests.
 */
package com.norladex.chasephoto.UI.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.UI.EditorMain.Object.PageLabelViewSetting;
import com.norladex.chasephoto.UI.MainMenu.MonthYearPickerDialog;
import com.norladex.chasephoto.UI.photopicker.PhotoPicker;
import com.norladex.chasephoto.UI.photopicker.PhotoPickerActivity;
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
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;

/**
 * The editor on a photo book made through the picker (EditorTestBooks), one test per job.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class EditorActivityTest {

    /**
     * Runs only tasks that are already due on the main looper; delayed scrolling needs idleFor, as
     * pageTo uses.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static editorActivity open(Intent intent) {
        // setup runs the create, start and resume steps; the idle then runs what they posted.
        editorActivity a = Robolectric.buildActivity(editorActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /** Waits (bounded) for the ImageLoadJobs of the shown spread. */
    static void waitImages(TopFullView v) throws Exception {
        // A photo view counts as loaded once its sourceId is non-empty. The loop runs at most 200
        // rounds of 20 ms, about 4 s, then returns without failing.
        for (int i = 0; i < 200; i++) {
            idle();
            boolean done = true;
            // Using &= keeps done false once any view on either page is still empty.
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
        // Down time and event time are the same instant, and metaState is 0. The event is recycled
        // after dispatch because MotionEvent.obtain takes it from a pool.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Done in browse mode, then "編輯": edit mode. */
    static void editMode(editorActivity a) {
        // In browse mode, done opens the save dialog. Its negative button switches to edit mode,
        // as editModePanSwapAndSaveToMyBooks checks through IsAdvanceMode.
        a.doneButton.performClick();
        idle();
        latestDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        idle();
    }

    /** Clicks a page button until the snap helper reports spread pos. */
    static void pageTo(EditorMainFragment f, View button, int pos) {
        // Clicks at most 20 times. After each click it idles in 50 ms steps, up to 100 steps or
        // about 5 s, until the position moves, so the next click is never sent mid-scroll. For
        // example, going from 0 to 2 with Btn_nextPage takes two clicks. The final assert fails
        // the test if pos was not reached.
        for (int n = 0; n < 20 && f.mSnapHelper.getCurrentPosition() != pos; n++) {
            int from = f.mSnapHelper.getCurrentPosition();
            button.performClick();
            for (int i = 0; i < 100 && f.mSnapHelper.getCurrentPosition() == from; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            }
        }
        assertEquals(pos, f.mSnapHelper.getCurrentPosition());
    }

    /**
     * A drag as Android delivers it from the window: STARTED to every view, LOCATION and DROP at
     * the target's centre (the view tree finds the drop target and sends ENTERED), then ENDED.
     */
    static void drag(View root, View source, View target) {
        // Both locations are window coordinates, and the drop point is the target's centre
        // relative to the root. For example, a 200x100 target at window (300, 500) with the root
        // at (0, 0) gives x=400, y=550.
        int[] r = new int[2], t = new int[2];
        root.getLocationInWindow(r);
        target.getLocationInWindow(t);
        float x = t[0] - r[0] + target.getWidth() / 2f, y = t[1] - r[1] + target.getHeight() / 2f;
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            // The local state carries the source view, so the receiving view can tell which view
            // was dragged. Each event is followed by an idle so the updates it posts run before
            // the next one.
            root.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y).setLocalState(source).build());
            idle();
        }
    }

    static String id(EditorMainFragment f, int page, int slot) {
        // Gives the identifier of the photo in one slot of one page; it throws when that page's
        // slot list is shorter than slot.
        return f.userSetting.get(page).localImageIdArray.get(slot).localIdentifier;
    }

    static PhotoBookDesc stored(String id) {
        // Queries again on each call and returns null when no book has that identifier.
        return Realm.getInstance(AppController.realmConfiguration).where(PhotoBookDesc.class).equalTo("identifier", id).findFirst();
    }

    @Test
    public void opensPickerBookInBrowseModeAndPages() throws Exception {
        Intent intent = EditorTestBooks.photoBook("我的書");
        assertEquals(editorActivity.class.getName(), intent.getComponent().getClassName());
        editorActivity a = open(intent);
        EditorMainFragment f = a.mEditorMainFragment;
        // The picker-made photo book has 19 spreads. Browse mode shows the next-step label on done
        // and the cover title.
        assertEquals(19, f.doublePagesSetting.size());
        assertEquals("下一步", a.doneButton.getText().toString());
        assertEquals("封面", a.TitleView.getText().toString());

        // the seek bar's move (what its listener does for the user) pages to spread 2; the title
        // and the seek bar follow
        f.SwipeView.smoothScrollToPosition(2);
        // Polls in 50 ms steps, up to 5 s. The seek bar's progress must then equal the spread
        // position.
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
        // Waits about 0.5 s at most for the scroll to settle on spread 2.
        for (int i = 0; i < 50 && f.mSnapHelper.getCurrentPosition() != 2; i++) { idle(); Thread.sleep(10); }
        assertEquals(2, f.mSnapHelper.getCurrentPosition());
        TopFullView spread = f.getCurrentTopFullView();
        assertNotNull(spread);
        waitImages(spread);

        // add a photo to the strip (AddtoBottom result), then tap a page photo and the strip photo: swapped
        File extra = EditorTestBooks.photo("extra.jpg", 800, 600, 0x000000);
        ArrayList<String> sel = new ArrayList<>();
        sel.add(extra.getAbsolutePath());
        // Replays the picker returning one selected path; the photo is added to the bottom strip
        // list_bottom.
        a.onActivityResult(editorActivity.REQCODE_ADDPHOTO, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", sel));
        idle();
        assertEquals(1, f.list_bottom.size());
        TouchImageView right = spread.RightView._PagePhotoViewArray.get(0);
        // The page index is read from the right-hand photo view, so the swap can be checked in
        // userSetting.
        int page = EditorMainSwipeViewAdapter.getPageIdxFromPagePhotoView(right);
        String before = f.userSetting.get(page).localImageIdArray.get(0).localIdentifier;
        // Tapping a page photo selects it. Tapping a strip photo next swaps the two: the page
        // takes the strip photo and the strip takes the old page photo.
        right.performClick();
        f.bottomRecyclerView.measure(0, 0);
        idle();
        f.mEditorMainBottomAdapter.onCreateViewHolder(f.bottomRecyclerView, 0);
        // The strip is only measured with 0,0 specs, so a holder for position 0 is created and
        // bound by hand to get a clickable image.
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
        // Zooms to 2, centred, then drags 80 px right and down. The asserts expect the stored crop
        // to shrink below 0.9 of the width, and its x offset to stay under 0.25, which is where a
        // centred half-width crop would start.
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
        // Kept so that this exact crop can be found in the saved book.
        float savedOffsetX = ss.scrollViewcontentOffsetX;

        // a look at the edited spread (the edit-mode hint closed first)
        f.btnHintCancel.performClick();
        idle();
        waitImages(f.getCurrentTopFullView());
        View decor = a.getWindow().getDecorView();
        // Draws the whole window to target/editor_spread.png for a visual check; nothing is
        // asserted on the image.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/editor_spread.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // done: edit mode -> browse; done again -> save under a new id, draft removed, my books opens
        a.doneButton.performClick();
        idle();
        // The first done leaves edit mode. The second, in browse mode, opens the save dialog,
        // whose positive button saves the book.
        assertTrue(!f.IsAdvanceMode);
        a.doneButton.performClick();
        idle();
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        Realm realm = Realm.getInstance(AppController.realmConfiguration);
        // The Temp0 draft is gone after saving. The saved book is found by title, since the test
        // does not know its new identifier.
        assertNull(realm.where(PhotoBookDesc.class).equalTo("identifier", "Temp0").findFirst());
        PhotoBookDesc saved = realm.where(PhotoBookDesc.class).equalTo("Title", "旅行").findFirst();
        assertNotNull(saved);
        ArrayList<PageSetting> pages = saved.loadStoredPageSetting(com.norladex.chasephoto.GlobalUtil.UDKeyPage);
        boolean found = false;
        for (PageSetting p : pages) {
            for (ScrollViewSetting s : p.ScrollViewSettingArray) {
                // Any slot of any page may hold the crop; found is set when one slot matches both
                // the zoom and the offset exactly.
                found |= s.zoomScale == 2f && s.scrollViewcontentOffsetX == savedOffsetX;
            }
        }
        assertTrue("crop kept in the saved book", found);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PDFBrowserActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void textLabelEditDoneKeepsBackAsksAndSaved() throws Exception {
        editorActivity a = open(EditorTestBooks.photoBook("文字"));
        EditorMainFragment f = a.mEditorMainFragment;
        editMode(a);
        pageTo(f, f.Btn_nextPage, 2);
        TopFullView spread = f.getCurrentTopFullView();
        // This is the label's inner text view. In edit mode, before text mode is turned on,
        // tapping it creates no text fragment.
        View label = spread.LeftView._PageLabelViewArray.get(0).mBorderYYText;
        label.performClick();
        idle();
        assertNull("no text mode yet: a tap does nothing", a.mEditorTextFragment);

        // text mode shows the labels; a tap opens the text editor
        f.Btn_TextShowHide.performClick();
        idle();
        assertEquals(View.VISIBLE, spread.LeftView._PageLabelViewArray.get(0).getVisibility());
        label.performClick();
        idle();
        EditorTextFragment t = a.mEditorTextFragment;
        assertTrue(t.isVisible());
        EditText edit = a.findViewById(R.id.EditTextView);
        edit.setText("海邊");
        a.findViewById(R.id.ImageButton_format_align_right).performClick();
        a.findViewById(R.id.ImageButton_font_big).performClick();
        a.findViewById(R.id.ImageButton_font_switch).performClick();
        a.doneButton.performClick();
        idle();
        // The left page of spread 2 is userSetting index 3.
        PageLabelViewSetting s = f.userSetting.get(3).PageLabelViewSettingArray.get(0);
        assertTrue(f.isVisible());
        assertEquals("海邊", s.text);
        assertEquals(PageLabelViewSetting.FontStyle.Alignment.RIGHT, s.mFontStyle.alignment);
        assertEquals(PageLabelViewSetting.FontStyle.Size.BIG, s.mFontStyle.size);
        // one press of the font switch: from the system font to the first font in the assets
        assertEquals("DejaVuSansMono.ttf", s.mFontStyle.name);
        TextView shown = f.getCurrentTopFullView().LeftView._PageLabelViewArray.get(0).mBorderYYText;
        assertEquals("海邊", shown.getText().toString());
        // The shown label uses the same Typeface instance that EditorEnviroment returns for that
        // font name.
        assertSame(EditorEnviroment.getInstance().getTypeface("DejaVuSansMono.ttf"), shown.getTypeface());
        assertNotSame(Typeface.DEFAULT, shown.getTypeface());

        // a changed text and back: asked first; "放棄修改" leaves the label as it was
        f.getCurrentTopFullView().LeftView._PageLabelViewArray.get(0).mBorderYYText.performClick();
        idle();
        assertEquals("海邊", edit.getText().toString());
        edit.setText("山上");
        // Back with an edited text asks first. The positive button discards the edit, so the
        // setting keeps the earlier text and the editor fragment is shown again.
        a.backButton.performClick();
        idle();
        assertEquals("文字已修改，是否放棄", latestDialog().getContentView().getText().toString());
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(f.isVisible());
        assertEquals("海邊", s.text);

        // done (text mode off, browse), save: the label is in the stored page settings
        a.doneButton.performClick();
        idle();
        a.doneButton.performClick();
        idle();
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        PhotoBookDesc saved = Realm.getInstance(AppController.realmConfiguration).where(PhotoBookDesc.class).equalTo("Title", "文字").findFirst();
        // In the stored settings this label is read at page index 1, while in userSetting above it
        // is at index 3.
        PageLabelViewSetting kept = saved.loadStoredPageSetting(com.norladex.chasephoto.GlobalUtil.UDKeyPage).get(1).PageLabelViewSettingArray.get(0);
        assertEquals("海邊", kept.text);
        assertEquals(PageLabelViewSetting.FontStyle.Alignment.RIGHT, kept.mFontStyle.alignment);
        assertEquals(PageLabelViewSetting.FontStyle.Size.BIG, kept.mFontStyle.size);
        assertEquals("DejaVuSansMono.ttf", kept.mFontStyle.name);
    }

    @Test
    public void spineColourAndCoverTitle() throws Exception {
        editorActivity a = open(EditorTestBooks.photoBook("書背"));
        EditorMainFragment f = a.mEditorMainFragment;
        editMode(a);
        // funcBtn1 is visible in edit mode for this product and opens the spine colour list.
        assertEquals(View.VISIBLE, a.funcBtn1.getVisibility());

        // the colour dialog: a tap on the third colour stores it and colours the spine
        a.funcBtn1.performClick();
        idle();
        MaterialDialog d = latestDialog();
        // Position 2 is the third entry of R.array.sidecolor_array. Its string is stored on the
        // Temp0 draft, parsed into the spine view's background colour, and the dialog closes.
        d.getRecyclerView().findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        String colour = a.getResources().getStringArray(R.array.sidecolor_array)[2];
        assertEquals(colour, stored("Temp0").getSideColor());
        assertEquals(android.graphics.Color.parseColor(colour),
                ((android.graphics.drawable.ColorDrawable) f.getCurrentTopFullView().SideView.top.getBackground()).getColor());
        assertTrue(!d.isShowing());

        // the cover title: the text editor on the spine label (alignment locked); done renames the book
        a.coverTitleButton.performClick();
        idle();
        // The cover-title button opens the text editor with source SIDE_TEXT. It is prefilled with
        // the book title, and the left-align button is disabled.
        assertEquals(EditorTextFragment.TextEditorFunctionSource.SIDE_TEXT, a.mEditorTextFragment.EditorFunctionSource);
        EditText edit = a.findViewById(R.id.EditTextView);
        assertEquals("書背", edit.getText().toString());
        assertTrue(!a.findViewById(R.id.ImageButton_format_align_left).isEnabled());
        edit.setText("新書名");
        a.doneButton.performClick();
        idle();
        // Done on the side text writes the new title both to the draft record and to the side
        // cover label setting.
        assertEquals("新書名", stored("Temp0").realmGet$Title());
        assertEquals("新書名", a.getSideCoverLabelViewSetting().text);
    }

    @Test
    public void doneChecksEmptyPagesAndDragAndDrop() throws Exception {
        editorActivity a = open(EditorTestBooks.photoBook("拖拉"));
        EditorMainFragment f = a.mEditorMainFragment;
        View root = a.getWindow().getDecorView();
        editMode(a);
        pageTo(f, f.Btn_nextPage, 2);
        TopFullView spread = f.getCurrentTopFullView();
        waitImages(spread);
        // These are the slot-0 photos of pages 3 and 4, the two sides of spread 2.
        String left = id(f, 3, 0), right = id(f, 4, 0);

        // page -> page: the two photos swap
        drag(root, spread.LeftView._PagePhotoViewArray.get(0), spread.RightView._PagePhotoViewArray.get(0));
        assertEquals(right, id(f, 3, 0));
        assertEquals(left, id(f, 4, 0));

        // page -> strip: the photo leaves the page (now empty) for the strip
        spread = f.getCurrentTopFullView();
        waitImages(spread);
        // Dropping on the strip empties that page's photo list and appends the photo to
        // list_bottom; the strip then shows one child.
        drag(root, spread.RightView._PagePhotoViewArray.get(0), f.bottomRecyclerView);
        assertEquals(0, f.userSetting.get(4).localImageIdArray.size());
        assertEquals(left, f.list_bottom.get(0));
        assertEquals(1, f.bottomRecyclerView.getChildCount());
        // and the other one: the spread is empty
        drag(root, spread.LeftView._PagePhotoViewArray.get(0), f.bottomRecyclerView);
        assertEquals(right, f.list_bottom.get(1));

        // done on another spread: "空白頁面請放入照片", and the jump back to the empty page
        pageTo(f, f.Btn_nextPage, 3);
        String title = a.TitleView.getText().toString();
        a.doneButton.performClick();
        idle();
        assertEquals("空白頁面請放入照片", latestDialog().getContentView().getText().toString());
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        for (int i = 0; i < 100 && f.mSnapHelper.getCurrentPosition() != 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertEquals(2, f.mSnapHelper.getCurrentPosition());
        assertEquals(2, f.pageSeekBar.getProgress());
        assertNotEquals(title, a.TitleView.getText().toString());
        assertTrue(f.IsAdvanceMode);

        // strip -> empty spread: the photo stays on the page it is dropped on; a second one there
        // moves the first to the empty page beside it, and the strip empties
        spread = f.getCurrentTopFullView();
        // The first strip photo, left, dropped on the right page lands on page 4. The next one
        // dropped there takes page 4 and pushes left onto page 3, which leaves the strip empty.
        drag(root, f.bottomRecyclerView.getChildAt(0).findViewById(R.id.thumbnail), spread.RightView);
        assertEquals(left, id(f, 4, 0));
        assertEquals(0, f.userSetting.get(3).localImageIdArray.size());
        drag(root, f.bottomRecyclerView.getChildAt(0).findViewById(R.id.thumbnail), f.getCurrentTopFullView().RightView);
        assertEquals(right, id(f, 4, 0));
        assertEquals(left, id(f, 3, 0));
        assertEquals(0, f.list_bottom.size());

        // strip -> delete icon: the photo leaves the strip
        File extra = EditorTestBooks.photo("del.jpg", 800, 600, 0x000000);
        ArrayList<String> sel = new ArrayList<>();
        sel.add(extra.getAbsolutePath());
        // Adds a fresh strip photo to drag onto the delete button. After the drop, the button is
        // invisible again.
        a.onActivityResult(editorActivity.REQCODE_ADDPHOTO, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", sel));
        idle();
        drag(root, f.bottomRecyclerView.getChildAt(0).findViewById(R.id.thumbnail), f.Btn_deleteBottomImage);
        assertEquals(0, f.list_bottom.size());
        assertEquals(View.INVISIBLE, f.Btn_deleteBottomImage.getVisibility());

        // every slot filled: done goes back to browse mode
        a.doneButton.performClick();
        idle();
        // With every slot filled again, done in edit mode returns to browse mode and restores the
        // browse label.
        assertTrue(!f.IsAdvanceMode);
        assertEquals("下一步", a.doneButton.getText().toString());
    }

    @Test
    public void backBySourceActivity() throws Exception {
        // Builds the picker book first. Its Temp0 draft is reused by the two opens below, and the
        // picker intent itself is opened last.
        Intent fromPicker = EditorTestBooks.photoBook("返回");
        // 1, my books (PDFBrowserActivity): confirm, leave unsaved
        Intent in = new Intent(AppController.context, editorActivity.class).putExtra("bookId", "Temp0");
        // For sourceActivity 1, leaving without saving keeps the stored editing spread at 0, even
        // though the editor was on spread 2.
        editorActivity a = open(new Intent(in).putExtra("sourceActivity", 1));
        pageTo(a.mEditorMainFragment, a.mEditorMainFragment.btn_center_nextPage, 2);
        a.backButton.performClick();
        idle();
        assertEquals("是否離開編輯，修改部份將不會被保存", latestDialog().getContentView().getText().toString());
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(a.isFinishing());
        assertEquals(0, stored("Temp0").realmGet$EditingDoublePageIndex());

        // 2, the product page (EntrancePhotoBookActivity): confirm, saved, leave
        a = open(new Intent(in).putExtra("sourceActivity", 2));
        pageTo(a.mEditorMainFragment, a.mEditorMainFragment.btn_center_nextPage, 2);
        a.backButton.performClick();
        idle();
        assertEquals("是否離開，您可以下次繼續進度", latestDialog().getContentView().getText().toString());
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(a.isFinishing());
        assertEquals(2, stored("Temp0").realmGet$EditingDoublePageIndex());

        // 0, the picker: saved, back to the picker for this book with its page photos selected
        a = open(fromPicker);
        // The picker book reopens at the saved spread 2, and back returns to the picker.
        assertEquals(2, a.mEditorMainFragment.mSnapHelper.getCurrentPosition());
        a.backButton.performClick();
        idle();
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationBackFromEditor, next.getSerializableExtra("EXTRA_PhotoPickerOperationMode"));
        assertEquals("Temp0", next.getStringExtra("EXTRA_BOOK_ID"));
        // Every photo path of the stored pages, in page order and then slot order, must equal the
        // list sent back to the picker as ORIGINAL_PHOTOS.
        ArrayList<String> inner = new ArrayList<>();
        for (PageSetting p : stored("Temp0").loadStoredPageSetting(com.norladex.chasephoto.GlobalUtil.UDKeyPage)) {
            for (com.norladex.chasephoto.UI.editor.ObjectType.PHAsset ph : p.localImageIdArray) inner.add(ph.localIdentifier);
        }
        assertEquals(inner, next.getStringArrayListExtra("ORIGINAL_PHOTOS"));
    }

    @Test
    public void photoBoardOpensAndPages() throws Exception {
        editorActivity a = open(EditorTestBooks.boardBook(PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBoard, "無框", null));
        EditorMainFragment f = a.mEditorMainFragment;
        // The board product has 11 spreads. Page 0 is a preview with 10 slots, and spread 1 is the
        // first size page.
        assertEquals(11, f.doublePagesSetting.size());
        assertEquals("預覽無框畫", a.TitleView.getText().toString());
        assertEquals(10, f.userSetting.get(0).localImageIdArray.size());
        pageTo(f, f.btn_center_nextPage, 1);
        assertEquals("16吋", a.TitleView.getText().toString());
        waitImages(f.getCurrentTopFullView());
        assertTrue(f.getCurrentTopFullView().LeftView._PagePhotoViewArray.get(0).sourceId.length() > 0);

        // a zoom and pan on the last page: the preview's last slot takes that page's photo and crop
        editMode(a);
        pageTo(f, f.Btn_nextPage, 10);
        waitImages(f.getCurrentTopFullView());
        TouchImageView photo = f.getCurrentTopFullView().LeftView._PagePhotoViewArray.get(0);
        // Slot 9 of the preview mirrors the last page, spread 10. A zoom of 2 halves both sides of
        // the visible crop, so the area should fall to a quarter: for example 1.0x1.0 becomes
        // 0.5x0.5 = 0.25.
        ScrollViewSetting lastSlot = f.userSetting.get(0).ScrollViewSettingArray.get(9);
        float area = lastSlot.scrollViewContentWidth * lastSlot.scrollViewContentHeight;
        photo.setZoomWithDealy(2f, 0.5f, 0.5f, android.widget.ImageView.ScaleType.MATRIX);
        float w = photo.getWidth(), h = photo.getHeight();
        touch(photo, MotionEvent.ACTION_DOWN, w / 2, h / 2);
        touch(photo, MotionEvent.ACTION_MOVE, w / 2 + 40, h / 2 + 40);
        touch(photo, MotionEvent.ACTION_UP, w / 2 + 40, h / 2 + 40);
        idle();
        assertEquals(id(f, 10, 0), id(f, 0, 9));
        assertEquals(area / 4, lastSlot.scrollViewContentWidth * lastSlot.scrollViewContentHeight, 0.01f);
    }

    @Test
    public void deskCalendarPagesAndStartMonth() throws Exception {
        // A desk calendar starting at 202501 has 15 spreads. Spread 1 shows the first month, and
        // page 1's background key is "dcc" followed by the yyyyMM value.
        editorActivity a = open(EditorTestBooks.boardBook(PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductDeskCalendar, "桌曆", "202501"));
        EditorMainFragment f = a.mEditorMainFragment;
        assertEquals(15, f.doublePagesSetting.size());
        assertEquals("封面", a.TitleView.getText().toString());
        pageTo(f, f.btn_center_nextPage, 1);
        assertEquals("2025年 1月", a.TitleView.getText().toString());
        assertEquals("dcc202501", f.userSetting.get(1).backgroundImagePath);

        // edit mode: "修改起始月", the month-year picker, a new start month stored and the month pages re-dressed
        editMode(a);
        assertEquals(View.VISIBLE, a.funcBtn1.getVisibility());
        assertEquals("修改起始月", a.funcBtn1.getText().toString());
        a.funcBtn1.performClick();
        idle();
        MonthYearPickerDialog pd = (MonthYearPickerDialog) a.getFragmentManager().findFragmentByTag("MonthYearPickerDialog");
        // Picks next year and month 3. The value stored on DB_DESKCALENDAR_TEMP_ID becomes year +
        // "03", and page 1's background follows it.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        pd.yearPicker.setValue(year);
        pd.monthPicker.setValue(3);
        ((android.app.AlertDialog) pd.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(year + "03", stored("DB_DESKCALENDAR_TEMP_ID").realmGet$DeskCalendarYearMonth());
        assertEquals("dcc" + year + "03", f.userSetting.get(1).backgroundImagePath);
        // Page 24 is 11 months after the start, so month 3 of year Y gives month 02 of Y+1, under
        // the "dcb" key.
        assertEquals("dcb" + (year + 1) + "02", f.userSetting.get(24).backgroundImagePath);
    }
}
