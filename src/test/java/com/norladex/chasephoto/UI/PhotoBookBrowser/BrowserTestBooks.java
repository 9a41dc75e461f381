package com.norladex.chasephoto.UI.PhotoBookBrowser;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.UI.MainMenu.MenuProduct;
import com.norladex.chasephoto.UI.editor.ObjectType.PageSetting;
import com.norladex.chasephoto.UI.photopicker.EditorTestBooks;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;
import com.norladex.chasephoto.UI.editor.editorActivity;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Makes books the way a user does: the new-book record of EntrancePhotoBookActivity.newbook_deal,
 * the picker's steps filled with photo files and laid out by the product (as
 * PhotoBoardPickerActivity.processAllAssets does), then saved through the editor's done button.
 * The product is the five-piece photo board: five pages of one photo each.
 */
public final class BrowserTestBooks {
    static final int BOARD_GROUP = 1;

    private BrowserTestBooks() {
    }

    /** Selects the five-piece board as the current product, as the sub-menu does. */
    static MenuProduct selectBoard() {
        EditorEnviroment.getInstance().setCurrentProduct(BOARD_GROUP,
                PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBoard5Set.ordinal());
        return EditorEnviroment.getCurProduct();
    }

    /** Makes, lays out and saves one book; returns its saved identifier. */
    public static String make(String title) throws Exception {
        final MenuProduct mp = selectBoard();
        final PhotoBookDesc book = new PhotoBookDesc();
        book.realmSet$identifier(mp.getDB_TEMP_ID());
        book.realmSet$productType(mp.getType().ordinal());
        book.realmSet$productPrimaryType(mp.primaryType.ordinal());
        book.setInnerPageStartIdx(mp.innerPageStartIdx);
        book.realmSet$Title(title);
        book.realmSet$CreateNSDate(new Date());

        mp.refreshDetail();
        int n = 0;
        for (int i = 0; i < mp.stepArray.size(); i++) {
            mp.stepArray.get(i).getAssets().clear();
            for (int j = 0; j < mp.stepArray.get(i).minimumSelect; j++) {
                File f = EditorTestBooks.photo(title + "_" + (n++) + ".jpg", 1600, 1200, 0x2E7D32);
                mp.stepArray.get(i).getAssets().add(GlobalUtil.pathToPHAsset(f.getAbsolutePath()));
            }
        }
        final ArrayList<PageSetting> pages = mp.delegSpec.buildPageSetting(book, mp, mp.stepArray);
        Realm.getInstance(AppController.realmConfiguration).executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                book.savepagesetting(pages, GlobalUtil.UDKeyPage);
                book.realmSet$EditingDoublePageIndex(0);
                realm.copyToRealmOrUpdate(book);
            }
        });

        // the editor's done button saves the book under a new identifier
        Intent intent = new Intent(AppController.context, editorActivity.class);
        intent.putExtra("bookId", mp.getDB_TEMP_ID());
        intent.putExtra("sourceActivity", 2);
        ActivityController<editorActivity> editor = Robolectric.buildActivity(editorActivity.class, intent).setup();
        editor.get().doneButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(2); // saved identifiers are time stamps
        String id = Realm.getInstance(AppController.realmConfiguration).where(PhotoBookDesc.class)
                .equalTo("Title", title).findFirst().getIdentifier();
        editor.pause().stop().destroy();
        // the saved book opens my books; tests start that screen themselves
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
            ;
        return id;
    }
}
