package com.norladex.chasephoto.UI.photopicker.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.norladex.chasephoto.UI.photopicker.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's photos from the media store, newest first, with their real file paths.
 */
public class MediaStoreHelper {

    static final String[] IMAGE_PROJECTION = {MediaStore.Images.Media.DATA};

    /**
     * Reads the whole list; call it off the main thread. GIFs are left out unless showGif.
     */
    public static List<Photo> getPhotos(ContentResolver resolver, boolean showGif) {
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?"
                + (showGif ? " or " + MediaStore.Images.Media.MIME_TYPE + "=?" : "");
        String[] selectionArgs = showGif
                ? new String[]{"image/jpeg", "image/png", "image/jpg", "image/gif"}
                : new String[]{"image/jpeg", "image/png", "image/jpg"};

        List<Photo> photos = new ArrayList<>();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                IMAGE_PROJECTION, selection, selectionArgs,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return photos;
        }
        try {
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                // The path is decoded later (size, EXIF), so rows whose file is gone are skipped.
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                photos.add(new Photo(path));
            }
        } finally {
            cursor.close();
        }
        return photos;
    }
}
