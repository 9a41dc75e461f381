/*
 * Builds a fake device photo library for picker tests: JPEGs of the KINDS sizes are rendered once
 * per JVM, then copied into COUNT numbered files plus one "anim.gif". Each install call registers
 * FakeMediaStore under the media authority and inserts one row per file through the app's
 * ContentResolver. The row's date_added orders the photos. FakeMediaStore keeps rows in a list. It
 * answers queries by OR-ed equality filtering, a single numeric sort column and a MatrixCursor
 * holding only the requested columns.
 */
package com.norladex.chasephoto.UI.photopicker;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The device's photos for the picker tests: real JPEG files (Bitmap.compress) of different sizes
 * and orientations, put into a media store provider registered under the "media" authority, so the
 * picker's own ContentResolver query reads them.
 */
public class PickerTestPhotos {

    /** w, h, EXIF rotation. Sizes below 5,800,000 pixels get the 580 pixel hint. */
    static final int[][] KINDS = {
            {3000, 2000, 0}, {2000, 3000, 0}, {2800, 2100, 0}, {3000, 2000, 90},
            {640, 480, 0}, {2100, 2800, 0}, {3300, 1860, 0}, {800, 600, 0},
            {3008, 2000, 0}, {2450, 2450, 0}, {3120, 2080, 0}, {1920, 1080, 90}};
    /**
     * Four full passes over the 12 KINDS, so every kind appears exactly four times.
     */
    static final int COUNT = 48;
    private static File dir;
    private static List<String> paths;

    /**
     * COUNT photos, photo i added at time 1000 + i, so the newest is the last. Also one GIF,
     * newer than all, which a picker without GIFs must leave out.
     */
    public static List<String> install() throws Exception {
        // The files and paths are made only on the first call; later calls reuse them but still
        // register the provider and insert all rows again.
        if (dir == null) {
            dir = Files.createTempDirectory("pickerphotos").toFile();
            List<File> kinds = new ArrayList<>();
            for (int k = 0; k < KINDS.length; k++) {
                File f = new File(dir, "kind" + k + ".jpg");
                Bitmap bitmap = Bitmap.createBitmap(KINDS[k][0], KINDS[k][1], Bitmap.Config.ARGB_8888);
                // Gives each kind its own colour, e.g. k=0 gives rgb(0,100,200) and k=11 gives
                // rgb(220,100,90), all channels within 0..255.
                new Canvas(bitmap).drawColor(Color.rgb(20 * k, 100, 200 - 10 * k));
                FileOutputStream out = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.close();
                bitmap.recycle();
                // Any nonzero third value writes ORIENTATION_ROTATE_90, whatever its number; the
                // tag is added after compress because the written JPEG is then edited in place.
                if (KINDS[k][2] != 0) {
                    ExifInterface exif = new ExifInterface(f.getAbsolutePath());
                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
                    exif.saveAttributes();
                }
                kinds.add(f);
            }
            paths = new ArrayList<>();
            for (int i = 0; i < COUNT; i++) {
                File f = new File(dir, String.format("IMG_%04d.jpg", i));
                // Photo i copies kind i % 12, e.g. IMG_0015 is kind 3, the 3000x2000 file tagged
                // as rotated.
                Files.copy(kinds.get(i % KINDS.length).toPath(), f.toPath());
                paths.add(f.getAbsolutePath());
            }
            // The GIF entry is a byte copy of kind 0; only the mime type inserted for it marks it
            // as a GIF.
            Files.copy(kinds.get(0).toPath(), new File(dir, "anim.gif").toPath());
        }
        // Robolectric creates a new provider instance here, so its row list starts empty before
        // the inserts below.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        for (int i = 0; i < COUNT; i++) {
            // Dates run 1000 to 1047, and the GIF's 5000 is newer than all of them.
            insert(paths.get(i), "image/jpeg", 1000 + i);
        }
        insert(new File(dir, "anim.gif").getAbsolutePath(), "image/gif", 5000);
        return paths;
    }

    static void insert(String path, String mime, long dateAdded) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.MIME_TYPE, mime);
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * The image table: inserts rows, and answers queries of the form "col=? or col=? ..." with
     * an order "col [DESC]".
     */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Insertion order is kept, and a row's id is its 1-based position in this list.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Stores a copy, so later changes to the caller's ContentValues do not alter the row.
            rows.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            List<ContentValues> found = new ArrayList<>();
            for (ContentValues row : rows) {
                if (matches(row, selection, selectionArgs)) {
                    found.add(row);
                }
            }
            if (sortOrder != null) {
                // "date_added DESC" gives col "date_added" and sign -1, so larger dates come
                // first; any other or missing second word keeps ascending order.
                String[] parts = sortOrder.trim().split("\\s+");
                final String col = parts[0];
                final int sign = parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? -1 : 1;
                Collections.sort(found, new Comparator<ContentValues>() {
                    @Override
                    public int compare(ContentValues a, ContentValues b) {
                        return sign * Long.compare(a.getAsLong(col), b.getAsLong(col));
                    }
                });
            }
            // Cells follow the projection order; a column absent from a row yields null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : found) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        static boolean matches(ContentValues row, String selection, String[] args) {
            if (selection == null) {
                return true;
            }
            // "mime_type=? or mime_type=?" splits into two terms, and term i is compared with
            // args[i], so args needs at least as many entries as there are terms.
            String[] terms = selection.split("(?i)\\s+or\\s+");
            for (int i = 0; i < terms.length; i++) {
                // Only plain "col=?" terms are understood; the column name is whatever is left
                // after removing "=?".
                String col = terms[i].replace("=?", "").trim();
                if (args[i].equals(row.getAsString(col))) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
