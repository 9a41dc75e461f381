/*
 * Runs the app's photo pickers under Robolectric the way the product page and the editor start
 * them, then checks the dialogs, the selections and the book stored in Realm. Each test first
 * calls chooseProduct, which points the editor environment at one product and stores its draft
 * book. It then calls open, which builds the picker from a builder intent and waits for the grid
 * to fill. Next it drives the grid with tap and done, reading each step's prompt through dialog
 * and content. It ends with assertEditorOpened and reads the pages that book and placed pull back
 * from the same draft record.
 */
package com.norladex.chasephoto.UI.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.UI.MainMenu.MenuProduct;
import com.norladex.chasephoto.UI.editor.ObjectType.PHAsset;
import com.norladex.chasephoto.UI.editor.ObjectType.PageSetting;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc.EditorEnviromentProduct;
import com.norladex.chasephoto.UI.editor.editorActivity;
import com.norladex.chasephoto.UI.photopicker.PhotoPicker.PhotoPickerOperationMode;
import com.norladex.chasephoto.UI.photopicker.fragment.PhotoPickerFragment;
import com.norladex.chasephoto.ViewUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The picker jobs as the product page and the editor start them, on real photo files listed by
 * the media store.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerJobsTest {

    /**
     * Photo paths from PickerTestPhotos.install, in the order the tests index them; the grid shows
     * them in reverse, newest first.
     */
    List<String> photos;

    /**
     * Runs before each test, so every test indexes a freshly installed photo list.
     */
    @Before
    public void setUp() throws Exception {
        photos = PickerTestPhotos.install();
    }

    // ---- the app's steps ----

    /** Chooses the product as the menus do, and stores its draft book as the product page does. */
    static MenuProduct chooseProduct(EditorEnviromentProduct type) {
        // Selects every primary product whose menu lists the type; if more than one does, the last
        // match found stays current.
        EditorEnviroment env = EditorEnviroment.getInstance();
        for (int p = 0; p < env.dsPrimaryProduct.size(); p++) {
            for (MenuProduct m : env.dsPrimaryProduct.get(p).dsMenuProduct) {
                if (m.getType() == type) {
                    env.setCurrentProduct(p, type.ordinal());
                }
            }
        }
        env.setNavProductType(type.ordinal());
        MenuProduct product = env.getNavCurMenuProduct();
        // The draft is keyed by the product's DB_TEMP_ID, the same key book() queries and
        // assertEditorOpened expects as the editor's bookId extra.
        product.refreshDetail();
        final PhotoBookDesc draft = new PhotoBookDesc();
        draft.realmSet$identifier(product.getDB_TEMP_ID());
        draft.realmSet$productType(type.ordinal());
        draft.realmSet$productPrimaryType(product.primaryType.ordinal());
        draft.setInnerPageStartIdx(product.innerPageStartIdx);
        draft.realmSet$Title("我的作品");
        draft.realmSet$CreateNSDate(new Date());
        // Only the desk calendar gets a year-month; other products leave it unset.
        if (type == EditorEnviromentProduct.EditorEnviromentProductDeskCalendar) {
            draft.realmSet$DeskCalendarYearMonth("201901");
        }
        Realm.getInstance(AppController.realmConfiguration).executeTransaction(realm -> realm.copyToRealmOrUpdate(draft));
        return product;
    }

    /** Starts the picker from a host activity with the builder, as the product page and editor do. */
    static <T extends FragmentActivity> T open(Class<T> cls, PhotoPicker.PhotoPickerBuilder builder) throws Exception {
        // The builder starts the picker from a bare host with request code 233. The intent is
        // taken from the host's shadow and built into the picker, so the picker sees exactly the
        // builder's extras.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        builder.setClass(host, cls).start(host, 233);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        // Photo loading finishes later, so this polls up to 500 times, draining the main looper
        // and sleeping 10 ms each time, until the grid has items. That is roughly a five-second
        // cap, and the method returns even if nothing loaded.
        for (int i = 0; i < 500 && grid(a).getPhotoGridAdapter().getItemCount() == 0; i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        return a;
    }

    /**
     * The builder for a new book: camera, GIFs and preview are off and the mode is new-book; tests
     * add nothing to it.
     */
    static PhotoPicker.PhotoPickerBuilder newBook() {
        return PhotoPicker.builder().setShowCamera(false).setShowGif(false).setPreviewEnabled(false)
                .setOperationMode(PhotoPickerOperationMode.PhotoPickerOperationNewBook);
    }

    /**
     * Runs everything queued on the main looper, so dialogs, toasts and adapter changes caused by
     * a click exist before the assertions read them.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The grid fragment is looked up by the tag "tag"; every helper below goes through it.
     */
    static PhotoPickerFragment grid(FragmentActivity a) {
        return (PhotoPickerFragment) a.getSupportFragmentManager().findFragmentByTag("tag");
    }

    static List<String> selected(FragmentActivity a) {
        return grid(a).getPhotoGridAdapter().getSelectedPhotoPaths();
    }

    /** Taps the check mark of the photo's cell. */
    static void tap(FragmentActivity a, String path) {
        // The cell's position is the photo's index in the adapter's current list. The RecyclerView
        // is then scrolled, measured and laid out at 1080x1800, because without a layout pass no
        // view holder is bound and findViewHolderForAdapterPosition would return null.
        int pos = grid(a).getPhotoGridAdapter().getCurrentPhotoPaths().indexOf(path);
        RecyclerView rv = a.findViewById(R.id.__picker_recycler);
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1800);
        // Clicks the selection mark inside the cell, not the cell itself.
        rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.__picker_v_selected).performClick();
        idle();
    }

    static void tapAll(FragmentActivity a, List<String> paths) {
        for (String p : paths) {
            tap(a, p);
        }
    }

    /**
     * Presses the header's done button, which advances to the next step or finishes the job.
     */
    static void done(FragmentActivity a) {
        grid(a).header.doneButton.performClick();
        idle();
    }

    /**
     * The most recently shown dialog; a test compares instances to tell a re-shown prompt from the
     * old one.
     */
    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static String content(MaterialDialog d) {
        return d.getContentView().getText().toString();
    }

    static void press(MaterialDialog d, DialogAction which) {
        d.getActionButton(which).performClick();
        idle();
    }

    /** Whether a text view under v shows text holding s (the bottom toast lives in the activity). */
    static boolean shows(View v, String s) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), s)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The stored book whose identifier equals the product's temp id, or null if none exists.
     */
    static PhotoBookDesc book(MenuProduct product) {
        return Realm.getInstance(AppController.realmConfiguration).where(PhotoBookDesc.class)
                .equalTo("identifier", product.getDB_TEMP_ID()).findFirst();
    }

    /**
     * Flattens pages into their photo identifiers, in page then slot order. Repeats are kept, so
     * the size counts placements rather than distinct photos.
     */
    static List<String> placed(List<PageSetting> pages) {
        List<String> ids = new ArrayList<>();
        for (PageSetting page : pages) {
            for (PHAsset asset : page.localImageIdArray) {
                ids.add(asset.localIdentifier);
            }
        }
        return ids;
    }

    /**
     * Consumes the next started intent. It must open editorActivity with bookId set to the draft's
     * key, and the picker must be finishing.
     */
    static void assertEditorOpened(Activity a, MenuProduct product) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(editorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(product.getDB_TEMP_ID(), next.getStringExtra("bookId"));
        assertTrue(a.isFinishing());
    }

    // ---- the jobs ----

    @Test
    public void newPhotoBookWithSpine() throws Exception {
        MenuProduct product = chooseProduct(EditorEnviromentProduct.EditorEnviromentProductPhotoBook);
        PhotoPickerActivity a = open(PhotoPickerActivity.class, newBook());

        // The grid lists the installed photos newest first, the reverse of the photos order.
        List<String> newestFirst = new ArrayList<>(photos);
        Collections.reverse(newestFirst);
        assertEquals(newestFirst, grid(a).getPhotoGridAdapter().getCurrentPhotoPaths());
        MaterialDialog stepDialog = dialog();
        assertEquals("請選擇1張照片作為封面", content(stepDialog));

        // Pressing done with nothing picked re-shows the same cover prompt as a new dialog, which
        // is why the instances must differ.
        done(a);
        assertNotSame(stepDialog, dialog());
        assertEquals("請選擇1張照片作為封面", content(dialog()));

        // Photo 4 is 640 x 480, so tapping it shows the low-resolution toast. After photo 0 is
        // tapped, only photo 0 is selected.
        tap(a, photos.get(4));
        assertTrue(ViewUtil.mSuperToastBottom.isShowing());
        assertTrue(shows(a.getWindow().getDecorView(), "（640 x 480），建議至少580萬像素"));
        tap(a, photos.get(0));
        assertEquals(List.of(photos.get(0)), selected(a));
        done(a);
        assertEquals("請選擇1張照片作為封底", content(dialog()));
        tap(a, photos.get(1));
        done(a);

        assertEquals("請選擇書背顏色", content(dialog()));
        // The positive button opens the colour list. Laying out the list makes row 1 clickable,
        // and clicking it stores "#212121" as the book's spine colour.
        press(dialog(), DialogAction.POSITIVE);
        RecyclerView colours = dialog().getRecyclerView();
        colours.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        colours.layout(0, 0, 1080, 600);
        colours.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals("#212121", book(product).getSideColor());

        assertTrue(content(dialog()).startsWith("請選擇32~47張相片"));
        // Photos 1 to 47 make 47 picks, the top of the 32~47 range, even though photo 1 is already
        // the back cover. A 48th tap shows the maximum hint and leaves the count at 47.
        List<String> pagePhotos = photos.subList(1, 48);
        tapAll(a, pagePhotos);
        assertEquals(47, selected(a).size());
        tap(a, photos.get(0));
        assertEquals(a.getString(R.string.__picker_maxium_hint), content(dialog()));
        assertEquals(47, selected(a).size());

        done(a);
        assertEditorOpened(a, product);
        PhotoBookDesc stored = book(product);
        ArrayList<PageSetting> pages = stored.loadStoredPageSetting(GlobalUtil.UDKeyPage);
        // The automatic layout spreads the 47 photos over 32 pages. For this product numbering
        // starts at page 2, the last page holds a single photo, and the cover and back cover are
        // stored apart in that order.
        assertEquals(32, pages.size());
        assertEquals(new HashSet<>(pagePhotos), new HashSet<>(placed(pages)));
        assertEquals(47, placed(pages).size());
        assertEquals(2, pages.get(0).pageNum);
        assertEquals(1, pages.get(31).localImageIdArray.size());
        ArrayList<PageSetting> covers = stored.loadStoredPageSetting(GlobalUtil.UDKeyCover);
        assertEquals(List.of(photos.get(0), photos.get(1)), placed(covers));
    }

    @Test
    public void newBookWithoutSpineAndSmallBook() throws Exception {
        MenuProduct bound = chooseProduct(EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeBound);
        PhotoPickerActivity a = open(PhotoPickerActivity.class, newBook());
        // With 31 photos, one below the minimum of 32, done only repeats the prompt; the 32nd
        // photo lets it go on.
        tapAll(a, photos.subList(0, 31));
        done(a);
        assertEquals("請選擇32~47張相片，我們會根據您所選擇的照片做智慧排版！", content(dialog()));
        tap(a, photos.get(31));
        done(a);
        assertEditorOpened(a, bound);
        ArrayList<PageSetting> pages = book(bound).loadStoredPageSetting(GlobalUtil.UDKeyPage);
        // The bound book without a spine numbers its pages from 0 and stores no cover pages.
        assertEquals(32, pages.size());
        assertEquals(0, pages.get(0).pageNum);
        assertEquals(new HashSet<>(photos.subList(0, 32)), new HashSet<>(placed(pages)));
        assertTrue(book(bound).loadStoredPageSetting(GlobalUtil.UDKeyCover).isEmpty());

        // The small hand-held book uses the board picker with one 24-photo step. Its pages keep
        // the tap order exactly, so this compares lists rather than sets.
        MenuProduct small = chooseProduct(EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeSmallhand);
        PhotoBoardPickerActivity b = open(PhotoBoardPickerActivity.class, newBook());
        assertEquals("請選擇24張相片製作", content(dialog()));
        tapAll(b, photos.subList(10, 34));
        done(b);
        assertEditorOpened(b, small);
        assertEquals(photos.subList(10, 34), placed(book(small).loadStoredPageSetting(GlobalUtil.UDKeyPage)));
    }

    @Test
    public void photoBoardAndDeskCalendar() throws Exception {
        MenuProduct board = chooseProduct(EditorEnviromentProduct.EditorEnviromentProductPhotoBoard);
        PhotoBoardPickerActivity a = open(PhotoBoardPickerActivity.class, newBook());
        assertEquals("請選擇2張照片(16吋)", content(dialog()));
        // Tapping three photos in a two-photo step shows the maximum hint, and only two are kept.
        // The next step then takes photos 2 and 3 and the last step photos 4 to 9, so photos 0 to
        // 9 are placed in all.
        tapAll(a, photos.subList(0, 3));
        assertEquals(a.getString(R.string.__picker_maxium_hint), content(dialog()));
        done(a);
        assertEquals("請選擇2張照片(12吋)", content(dialog()));
        tapAll(a, photos.subList(2, 4));
        done(a);
        tapAll(a, photos.subList(4, 10));
        done(a);
        assertEditorOpened(a, board);
        assertEquals(new HashSet<>(photos.subList(0, 10)),
                new HashSet<>(placed(book(board).loadStoredPageSetting(GlobalUtil.UDKeyPage))));

        MenuProduct calendar = chooseProduct(EditorEnviromentProduct.EditorEnviromentProductDeskCalendar);
        PhotoBoardPickerActivity c = open(PhotoBoardPickerActivity.class, newBook());
        // Photo counts for the calendar's four steps, taken from consecutive slices of photos: 1 +
        // 12 + 12 + 2 = 27 photos. The first photo lands in slot 0 of page 0.
        int[] counts = {1, 12, 12, 2};
        int next = 0;
        for (int n : counts) {
            tapAll(c, photos.subList(next, next + n));
            next += n;
            done(c);
        }
        assertEditorOpened(c, calendar);
        ArrayList<PageSetting> pages = book(calendar).loadStoredPageSetting(GlobalUtil.UDKeyPage);
        assertEquals(photos.get(0), pages.get(0).localImageIdArray.get(0).localIdentifier);
        assertTrue(placed(pages).containsAll(photos.subList(0, 27)));

        // back from the editor, each step holds the photos picked for it
        PhotoBoardPickerActivity back = open(PhotoBoardPickerActivity.class, PhotoPicker.builder().setPhotoCount(64)
                .setShowCamera(false).setShowGif(false).setPreviewEnabled(false).setFlagFromEditor(true)
                .setBookId(calendar.getDB_TEMP_ID()).setOperationMode(PhotoPickerOperationMode.PhotoPickerOperationBackFromEditor));
        // Reopened from the editor, the picker starts on the last step with photos 25 and 26
        // selected. Going back shows the previous step's photos 13 to 24.
        assertEquals(photos.subList(25, 27), selected(back));
        back.onBackPressed();
        assertEquals(photos.subList(13, 25), selected(back));
    }

    @Test
    public void backGoesToThePreviousStepThenAsksToLeave() throws Exception {
        chooseProduct(EditorEnviromentProduct.EditorEnviromentProductPhotoBook);
        PhotoPickerActivity a = open(PhotoPickerActivity.class, newBook());
        tap(a, photos.get(5));
        done(a);
        assertEquals("請選擇1張照片作為封底", content(dialog()));

        // Back on the second step returns to the cover step with photo 5 still selected. Back on
        // the first step asks before leaving, and only the positive button finishes the picker.
        grid(a).header.backButton.performClick();
        idle();
        assertEquals("請選擇1張照片作為封面", content(dialog()));
        assertEquals(List.of(photos.get(5)), selected(a));

        grid(a).header.backButton.performClick();
        idle();
        assertEquals("是否離開編輯？您可以下次繼續進度", content(dialog()));
        assertFalse(a.isFinishing());
        press(dialog(), DialogAction.POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void addToBottomReturnsNewPhotosOnly() throws Exception {
        chooseProduct(EditorEnviromentProduct.EditorEnviromentProductPhotoBook);
        PhotoPickerActivity a = open(PhotoPickerActivity.class, PhotoPicker.builder()
                .setPhotoCount(100).setShowCamera(false).setGridColumnCount(7).setShowGif(false)
                .setPreviewEnabled(false).setFlagFromEditor(false)
                .setOperationMode(PhotoPickerOperationMode.PhotoPickerOperationAddtoBottom)
                .setSelected(new ArrayList<>(photos.subList(0, 3)))
                .setCantDeSelected(new ArrayList<>(photos.subList(0, 2))));
        // In add-to-bottom mode the clear button is hidden and done reads "加入照片". Photos 0 and 1
        // are preselected and locked, and photo 2 is preselected but free.
        assertEquals(View.GONE, grid(a).header.clearButton.getVisibility());
        assertEquals("加入照片", grid(a).header.doneButton.getText().toString());

        // Tapping locked photo 0 leaves it selected, and photo 6 is added after the preselected
        // three.
        tap(a, photos.get(0));
        tap(a, photos.get(6));
        assertEquals(List.of(photos.get(0), photos.get(1), photos.get(2), photos.get(6)), selected(a));
        done(a);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result lists only the selected photos outside the locked list, here photos 2 and 6,
        // in selection order.
        assertEquals(List.of(photos.get(2), photos.get(6)),
                shadowOf(a).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void selectCoverReturnsTheTappedPhoto() throws Exception {
        chooseProduct(EditorEnviromentProduct.EditorEnviromentProductPhotoBook);
        PhotoPickerActivity a = open(PhotoPickerActivity.class, PhotoPicker.builder()
                .setPhotoCount(1).setShowCamera(false).setShowGif(false).setGridColumnCount(7)
                .setPreviewEnabled(false).setPageIndex(3).setViewIndex(1)
                .setOperationMode(PhotoPickerOperationMode.PhotoPickerOperationSelectCover));
        // In cover-selection mode a single tap ends the picker without done. The tapped path comes
        // back with the page and view indexes passed in; the -1 defaults would expose a missing
        // extra.
        tap(a, photos.get(7));
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(photos.get(7), result.getStringExtra("OUT_SEL_PATH"));
        assertEquals(3, result.getIntExtra("EXTRA_PAGE_IDX", -1));
        assertEquals(1, result.getIntExtra("EXTRA_VIEW_IDX", -1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void backFromEditorKeepsOrRebuildsTheLayout() throws Exception {
        MenuProduct bound = chooseProduct(EditorEnviromentProduct.EditorEnviromentProductPhotoBookTypeBound);
        PhotoPickerActivity first = open(PhotoPickerActivity.class, newBook());
        tapAll(first, photos.subList(0, 32));
        done(first);
        // The serialized page layout after the first save is kept here so it can be compared with
        // later saves.
        String pagesBefore = book(bound).pageSettingsPage;

        PhotoPicker.PhotoPickerBuilder fromEditor = PhotoPicker.builder().setPhotoCount(64)
                .setShowCamera(false).setShowGif(false).setPreviewEnabled(false).setFlagFromEditor(true)
                .setBookId(bound.getDB_TEMP_ID())
                .setOperationMode(PhotoPickerOperationMode.PhotoPickerOperationBackFromEditor)
                .setSelected(new ArrayList<>(photos.subList(0, 32)));
        // Reopening from the editor with the same 32 photos shows the warning that changes rebuild
        // the layout. Pressing done without changes opens the editor and leaves the stored layout
        // string identical.
        PhotoPickerActivity same = open(PhotoPickerActivity.class, fromEditor);
        assertEquals("若修改所選照片，我們將重新生成智慧排版唷！", content(dialog()));
        assertEquals(new HashSet<>(photos.subList(0, 32)), new HashSet<>(selected(same)));
        done(same);
        assertEditorOpened(same, bound);
        assertEquals(pagesBefore, book(bound).pageSettingsPage);

        // The same builder is reused, so this picker again starts from the original 32. Swapping
        // photo 0 for photo 40 makes done ask for confirmation, and the positive button rebuilds
        // the layout with photo 40 in it and photo 0 gone.
        PhotoPickerActivity changed = open(PhotoPickerActivity.class, fromEditor);
        tap(changed, photos.get(0));
        tap(changed, photos.get(40));
        done(changed);
        assertEquals("選擇的照片已變動", content(dialog()));
        press(dialog(), DialogAction.POSITIVE);
        assertEditorOpened(changed, bound);
        List<String> now = placed(book(bound).loadStoredPageSetting(GlobalUtil.UDKeyPage));
        assertTrue(now.contains(photos.get(40)));
        assertFalse(now.contains(photos.get(0)));
    }
}
