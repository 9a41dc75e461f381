package com.norladex.chasephoto.UI.photopicker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norladex.chasephoto.AppController;
import com.norladex.chasephoto.Enviroment.EditorEnviroment;
import com.norladex.chasephoto.GlobalUtil;
import com.norladex.chasephoto.UI.MainMenu.MenuProduct;
import com.norladex.chasephoto.UI.editor.ObjectType.PHAsset;
import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;

import io.realm.Realm;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;

/**
 * Makes a photo book the way the app does: the new-book record of
 * EntrancePhotoBookActivity.newbook_deal, then the picker (PhotoPickerActivity, new-book mode)
 * with its steps filled with photo files and its own automatic layout
 * (addToPageSettingByRatio2), which stores the book and starts the editor. Returns the editor's
 * intent as the picker started it.
 */
public final class EditorTestBooks {
    private EditorTestBooks() {
    }

    /** A JPEG file: a coloured frame around a white block, so crops and swaps can be seen. */
    public static File photo(String name, int w, int h, int rgb) throws Exception {
        File dir = new File(AppController.context.getFilesDir(), "DCIM");
        dir.mkdirs();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillRect(w / 4, h / 4, w / 2, h / 2);
        g.dispose();
        File f = new File(dir, name);
        ImageIO.write(image, "jpg", f);
        return f;
    }

    /** The new-book record of EntrancePhotoBookActivity.newbook_deal (yearMonth only for desk calendars). */
    static void newBook(PhotoBookDesc.EditorEnviromentProduct type, String title, String yearMonth) {
        EditorEnviroment.getInstance().setNavProductType(type.ordinal());
        final MenuProduct mp = EditorEnviroment.getInstance().getNavCurMenuProduct();
        final PhotoBookDesc book = new PhotoBookDesc();
        book.realmSet$identifier(mp.getDB_TEMP_ID());
        book.realmSet$productType(mp.getType().ordinal());
        book.realmSet$productPrimaryType(mp.primaryType.ordinal());
        book.setInnerPageStartIdx(mp.innerPageStartIdx);
        book.realmSet$Title(title);
        book.realmSet$CreateNSDate(new Date());
        book.realmSet$DeskCalendarYearMonth(yearMonth);
        Realm.getInstance(AppController.realmConfiguration).executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(book);
            }
        });
    }

    /**
     * A photo board or desk calendar: the new-book record, then PhotoBoardPickerActivity (new-book
     * mode) with every step filled and its own last-step save (processAllAssets), which starts the
     * editor. Returns that intent.
     */
    public static Intent boardBook(PhotoBookDesc.EditorEnviromentProduct type, String title, String yearMonth) throws Exception {
        newBook(type, title, yearMonth);
        Intent in = new Intent(AppController.context, PhotoBoardPickerActivity.class);
        in.putExtra("EXTRA_PhotoPickerOperationMode", PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationNewBook);
        PhotoBoardPickerActivity picker = Robolectric.buildActivity(PhotoBoardPickerActivity.class, in).create().get();
        int n = 0;
        for (PickerVCStep step : picker.stepArray) {
            ArrayList<PHAsset> assets = new ArrayList<>();
            for (int j = 0; j < step.minimumSelect; j++, n++) {
                assets.add(GlobalUtil.pathToPHAsset(photo(title + "_" + n + ".jpg", 800, 600, 0x1565C0 + n * 0x0A0000).getAbsolutePath()));
            }
            step.setAssets(assets);
        }
        picker.processAllAssets();
        return shadowOf(picker).getNextStartedActivity();
    }

    public static Intent photoBook(String title) throws Exception {
        newBook(PhotoBookDesc.EditorEnviromentProduct.EditorEnviromentProductPhotoBook, title, null);

        Intent in = new Intent(AppController.context, PhotoPickerActivity.class);
        in.putExtra("EXTRA_PhotoPickerOperationMode", PhotoPicker.PhotoPickerOperationMode.PhotoPickerOperationNewBook);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, in).create().get();
        int[] colours = {0xC62828, 0x1565C0, 0x2E7D32, 0xF9A825, 0x6A1B9A, 0x00838F};
        ArrayList<PHAsset> inner = new ArrayList<>();
        int n = 0;
        for (int i = 0; i < picker.stepArray.size(); i++) {
            PickerVCStep step = picker.stepArray.get(i);
            ArrayList<PHAsset> assets = new ArrayList<>();
            for (int j = 0; j < step.minimumSelect; j++) {
                boolean portrait = n % 3 == 2;
                File f = photo(title + "_" + n + ".jpg", portrait ? 600 : 800, portrait ? 800 : 600, colours[n % colours.length]);
                n++;
                assets.add(GlobalUtil.pathToPHAsset(f.getAbsolutePath()));
            }
            step.setAssets(assets);
            if (i == PhotoPickerActivity.PickerStep.PickerStepSelectPage.ordinal()) {
                inner.addAll(assets);
            }
        }
        // the spine-colour step: the first colour of the list
        final PhotoPickerActivity fp = picker;
        Realm.getInstance(AppController.realmConfiguration).executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                fp.mPhotoBookDesc.setSideColor(fp.getResources().getStringArray(com.norladex.chasephoto.R.array.sidecolor_array)[0]);
            }
        });
        picker.addToPageSettingByRatio2(inner);
        return shadowOf(picker).getNextStartedActivity();
    }
}
