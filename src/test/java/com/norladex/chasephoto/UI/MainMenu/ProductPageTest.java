/*
 * Drives the main-menu flow from the sub-menu into the product page and checks where each button
 * leads. openProductPage sets the shared EditorEnviroment singleton the way the menus do and then
 * builds the page, and draft() reads back the Realm record that the page writes for the chosen
 * product. Dialogs are reached through dialog(), which drains the main looper first. One test runs
 * its own ShopServer so that intro images are downloaded. The last test leaves storage ungranted
 * so the page takes its permission path.
 */
package com.norladex.chasephoto.UI.MainMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.R;
import com.norladex.chasephoto.Settle;
import com.norladex.chasephoto.UI.Member.SettingActivity;
import com.norladex.chasephoto.UI.PhotoBookBrowser.PDFBrowserActivity;
import com.norladex.chasephoto.UI.editor.ObjectType.EvtBus_;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.UI.editor.editorActivity;
import com.norladex.chasephoto.UI.photopicker.PhotoBoardPickerActivity;
import com.norladex.chasephoto.UI.photopicker.PhotoPicker;
import com.norladex.chasephoto.UI.photopicker.PhotoPickerActivity;
import com.norladex.chasephoto.server.ShopServer;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import io.realm.Realm;

/** The sub-menu and the product page, reached as the menu reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ProductPageTest {

    /**
     * Grants read-storage on the shadow application. The test that skips this call sees the
     * permission request and the settings redirect instead of the normal screens.
     */
    private static void grantStorage() {
        shadowOf((android.app.Application) AppController.context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Idles the main looper first, so a dialog shown from posted work exists before the newest one
     * is read. The cast fails if the newest dialog is not a MaterialDialog.
     */
    private static MaterialDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** The menu's tap on a group with one product (desk calendar) or the sub-menu's tap on a product. */
    private static EntrancePhotoBookActivity openProductPage(int group, int product) {
        // The page reads its product from this singleton rather than from the intent, so both the
        // current product and the nav product type must be set before the build. The group indexes
        // dsPrimaryProduct, and the product indexes that group's dsMenuProduct list.
        EditorEnviroment e = EditorEnviroment.getInstance();
        MenuProduct p = e.dsPrimaryProduct.get(group).dsMenuProduct.get(product);
        e.setCurrentProduct(group, p.getType().ordinal());
        e.setNavProductType(p.getType().ordinal());
        return Robolectric.buildActivity(EntrancePhotoBookActivity.class).setup().get();
    }

    /**
     * Looks the draft up by the product's DB_TEMP_ID. findFirst returns null if the page has not
     * stored one yet, so callers use it only after a dialog has been confirmed.
     */
    private static PhotoBookDesc draft(MenuProduct product) {
        return Realm.getInstance(AppController.realmConfiguration).where(PhotoBookDesc.class).equalTo("identifier", product.DB_TEMP_ID).findFirst();
    }

    @Test
    public void theSubMenuListsTheGroupsProductsAndLeadsOn() {
        grantStorage();
        Bundle extras = new Bundle();
        // Primary group 1 is the group whose adapter the next assertion expects to hold two
        // products.
        extras.putInt("primaryClassIndex", 1);
        EntranceSubMenuActivity sub = Robolectric.buildActivity(EntranceSubMenuActivity.class, new Intent().putExtras(extras)).setup().get();
        // Lets the adapter's posted layout work run, so the recycler has children to tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, sub.mUltimateRecyclerView.getAdapter().getItemCount());

        sub.mUltimateRecyclerView.getChildAt(1).findViewById(R.id.app_thumbnail).performClick();
        assertEquals(EntrancePhotoBookActivity.class.getName(), shadowOf(sub).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBoard5Set, EditorEnviroment.getInstance().getNavCurMenuProduct().getType());

        // Each getNextStartedActivity call takes one queued intent, so these checks must follow
        // the taps in the same order.
        sub.btnSetting.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(sub).getNextStartedActivity().getComponent().getClassName());
        sub.BtnPDFBrowser.performClick();
        assertEquals(PDFBrowserActivity.class.getName(), shadowOf(sub).getNextStartedActivity().getComponent().getClassName());
        sub.backButton.performClick();
        assertTrue(sub.isFinishing());
    }

    @Test
    public void aNewDeskCalendarIsStoredWithItsTitleAndStartMonthThenThePickerOpens() {
        grantStorage();
        EntrancePhotoBookActivity page = openProductPage(2, 0);
        assertEquals(1, page.mIndicator.getCount());   // one intro image for the desk calendar

        page.BtnPhotoPicker.performClick();
        MaterialDialog title = dialog();
        title.getInputEditText().setText("");
        title.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The month picker is a fragment dialog found by its tag. It exists only after the idle
        // above lets its transaction commit.
        MonthYearPickerDialog month = (MonthYearPickerDialog) page.getFragmentManager().findFragmentByTag("MonthYearPickerDialog");
        month.yearPicker.setValue(month.yearPicker.getMinValue());
        // The format writes the year and then a literal "03", so with a minimum year of 2020 the
        // expected value is "202003", matching month value 3.
        month.monthPicker.setValue(3);
        ((android.app.AlertDialog) month.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PhotoBookDesc book = draft(page.mMenuProduct);
        assertEquals(page.mMenuProduct.strEntranceCreateTitlePrefix, book.getTitle());
        assertEquals(String.format("%d03", month.yearPicker.getMinValue()), book.realmGet$DeskCalendarYearMonth());
        assertEquals(PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductDeskCalendar.ordinal(), book.realmGet$productType());
        assertNotNull(book.realmGet$CreateNSDate());
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals(PhotoBoardPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationNewBook, picker.getSerializableExtra("EXTRA_PhotoPickerOperationMode"));
    }

    @Test
    public void aDraftIsContinuedInThePickerOrTheEditorOrStartedAgainWithAWarning() {
        grantStorage();
        // Group 0, product 3 is a product with two intro images, unlike the desk calendar's single
        // image.
        EntrancePhotoBookActivity page = openProductPage(0, 3);
        assertEquals(2, page.mIndicator.getCount());   // a dot per intro image
        page.BtnPhotoPicker.performClick();
        MaterialDialog title = dialog();
        // A 13-character title leaves the positive button disabled, and the 3-character title
        // below makes it usable again.
        title.getInputEditText().setText("一二三四五六七八九十一二三");
        assertFalse(title.getActionButton(DialogAction.POSITIVE).isEnabled());
        title.getInputEditText().setText("我的書");
        title.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(PhotoPickerActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("我的書", draft(page.mMenuProduct).getTitle());

        // The draft now exists, so the dialog's positive action continues it. With no page
        // settings yet, it goes back to the picker.
        page.BtnPhotoPicker.performClick();          // a draft without pages: the picker again
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(PhotoPickerActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Realm objects change only inside a transaction. A single page entry is enough for the
        // next tap to route to the editor instead of the picker.
        Realm.getInstance(AppController.realmConfiguration).executeTransaction(r -> draft(page.mMenuProduct).setPageSettingsPage("[{\"pageNum\":2}]"));
        page.BtnPhotoPicker.performClick();          // with pages: the editor, from the product page
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        Intent editor = shadowOf(page).getNextStartedActivity();
        assertEquals(editorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(page.mMenuProduct.DB_TEMP_ID, editor.getStringExtra("bookId"));
        assertEquals(2, editor.getIntExtra("sourceActivity", 0));

        // The negative action starts the book again. Its warning dialog replaces the title dialog,
        // so dialog() now returns the warning.
        page.BtnPhotoPicker.performClick();          // start again: the title dialog warns
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(dialog().getContentView().getText().toString().contains("先前的編輯記錄將會被覆蓋"));
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theProductPageShowsTheDownloadedIntroImage() {
        // The server setting is in place before LazyApplication creates the app, so the app's
        // start-up downloads come from this server. The finally block removes it so later tests
        // start without it.
        ShopServer server = ShopServer.start().setAsServerSetting();
        try {
            // The path under the app's files directory where the downloaded desk-calendar intro
            // image is expected.
            File intro = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Res/intro/intro_deskcalendar_1.png");
            // the start-up downloads are over once the menu's rebuild event waits
            assertTrue(Settle.until(() -> EventBus.getDefault().getStickyEvent(EvtBus_.class) != null));
            EntrancePhotoBookActivity page = openProductPage(2, 0);
            // Waits until the intro pager has bound at least one image view.
            assertTrue(Settle.until(() -> page.mAdImageRecyclerViewPager.getChildCount() > 0));
            ImageView first = page.mAdImageRecyclerViewPager.getChildAt(0).findViewById(R.id.adImageView);
            // frames go on as on a device: the image waits for its first draw to know its size
            assertTrue(Settle.until(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return first.getDrawable() instanceof BitmapDrawable;
            }));
            // A size above zero shows the view has been laid out, not just given a drawable.
            assertTrue(first.getWidth() > 0 && first.getHeight() > 0);
            Bitmap shown = ((BitmapDrawable) first.getDrawable()).getBitmap();
            // Compares one pixel of the downloaded file with the centre pixel of the shown bitmap,
            // so a scaled copy passes as long as the colour at that spot matches.
            assertEquals(BitmapFactory.decodeFile(intro.getPath()).getPixel(32, 18), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        } finally {
            server.stop();
            ShopServer.clearServerSetting();
        }
    }

    @Test
    public void withoutStorageTheUserIsSentToTheAppsSettings() {
        // Storage is not granted here. The settings button does not depend on it, while the PDF
        // browser button below does.
        EntrancePhotoBookActivity page = openProductPage(0, 0);
        page.btnSetting.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.BtnPDFBrowser.performClick();          // asked for storage instead of my books
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(page).getNextStartedActivity().getAction());
        // Request code 2 links this request to the result delivered in the next step.
        assertEquals(2, shadowOf(page).getLastRequestedPermission().requestCode);

        // A denial with the same request code brings up a dialog. Its negative action opens this
        // package's app-details settings screen.
        page.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.norladex.chasephoto", settings.getDataString());
    }
}
