/*
 * Builds the launch intent for a picker activity. Chained setters store their options in a Bundle,
 * and the options reach the Intent only when start copies them in and launches for a result.
 * setClass must run before start, or the intent has no target. An option that is never set is
 * simply absent, so the receiving side gets its own default for it.
 */
package com.norladex.chasephoto.UI.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Builds the intent of a picker activity (PhotoPickerActivity or PhotoBoardPickerActivity). Each
 * setter writes one extra under the name the picker activities read.
 */
public class PhotoPicker {

    /**
     * These strings are the bundle keys, so a reader that looks one up under a different string
     * finds nothing.
     */
    public final static String EXTRA_MAX_COUNT = "MAX_COUNT";
    public final static String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public final static String EXTRA_SHOW_GIF = "SHOW_GIF";
    public final static String EXTRA_GRID_COLUMN = "column";
    public final static String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";
    public final static String EXTRA_PAGE_IDX = "EXTRA_PAGE_IDX";
    public final static String EXTRA_VIEW_IDX = "EXTRA_VIEW_IDX";
    public final static String EXTRA_FLAG_FROMEDITOR = "EXTRA_FLAG_FROMEDITOR";
    public final static String EXTRA_BOOK_ID = "EXTRA_BOOK_ID";
    /**
     * Its value is stored as a Serializable enum, not as a string or an int.
     */
    public final static String EXTRA_OPERATION_MODE = "EXTRA_PhotoPickerOperationMode";
    public final static String EXTRA_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";
    public final static String EXTRA_CANT_DESEL_PHOTOS = "EXTRA_CANT_DESEL_PHOTOS";

    /**
     * Tells the picker why it was opened, and is stored through setOperationMode.
     */
    public enum PhotoPickerOperationMode {
        PhotoPickerOperationNewBook,
        PhotoPickerOperationBackFromEditor,
        PhotoPickerOperationAddtoBottom,
        PhotoPickerOperationSelectCover
    }

    /**
     * Each call returns a new builder with an empty bundle and intent, so two builders share no
     * options.
     */
    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private Bundle mPickerOptionsBundle;
        private Intent mPickerIntent;

        public PhotoPickerBuilder() {
            // Options collect in this bundle and are copied to the intent only in start.
            mPickerOptionsBundle = new Bundle();
            mPickerIntent = new Intent();
        }

        /**
         * The target picker activity.
         */
        public PhotoPickerBuilder setClass(Context context, Class<?> cls) {
            // Sets an explicit component, so the picker is launched without intent resolution.
            mPickerIntent.setClass(context, cls);
            return this;
        }

        /**
         * Starts the picker; its result comes back to the activity's onActivityResult with
         * requestCode.
         */
        public void start(Activity activity, int requestCode) {
            // putExtras copies the bundle's entries into the same Intent object, so start called
            // again after more setters sends the updated set.
            mPickerIntent.putExtras(mPickerOptionsBundle);
            // requestCode comes back unchanged in onActivityResult, where it tells this launch
            // apart from the activity's other ones.
            activity.startActivityForResult(mPickerIntent, requestCode);
        }

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            // Stored as given, with no range check, so 0 or a negative count reaches the picker
            // unchanged.
            mPickerOptionsBundle.putInt(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            mPickerOptionsBundle.putBoolean(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean showGif) {
            mPickerOptionsBundle.putBoolean(EXTRA_SHOW_GIF, showGif);
            return this;
        }

        public PhotoPickerBuilder setGridColumnCount(int columnCount) {
            // Stored under the key "column", not an upper-case name like the other options.
            mPickerOptionsBundle.putInt(EXTRA_GRID_COLUMN, columnCount);
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            mPickerOptionsBundle.putBoolean(EXTRA_PREVIEW_ENABLED, previewEnabled);
            return this;
        }

        public PhotoPickerBuilder setPageIndex(int pageIndex) {
            mPickerOptionsBundle.putInt(EXTRA_PAGE_IDX, pageIndex);
            return this;
        }

        public PhotoPickerBuilder setViewIndex(int viewIndex) {
            mPickerOptionsBundle.putInt(EXTRA_VIEW_IDX, viewIndex);
            return this;
        }

        public PhotoPickerBuilder setFlagFromEditor(boolean fromEditor) {
            mPickerOptionsBundle.putBoolean(EXTRA_FLAG_FROMEDITOR, fromEditor);
            return this;
        }

        public PhotoPickerBuilder setBookId(String bookId) {
            // Bundle accepts null, so a null id is stored as a null entry, which reads back as
            // null just like a missing one.
            mPickerOptionsBundle.putString(EXTRA_BOOK_ID, bookId);
            return this;
        }

        public PhotoPickerBuilder setOperationMode(PhotoPickerOperationMode mode) {
            // putSerializable stores the enum, so the reader must cast getSerializableExtra back
            // to PhotoPickerOperationMode.
            mPickerOptionsBundle.putSerializable(EXTRA_OPERATION_MODE, mode);
            return this;
        }

        /**
         * File paths selected when the grid opens.
         */
        public PhotoPickerBuilder setSelected(ArrayList<String> imagesUri) {
            // A null list is stored as a null entry, and getStringArrayList then returns null, the
            // same as when the option was never set.
            mPickerOptionsBundle.putStringArrayList(EXTRA_ORIGINAL_PHOTOS, imagesUri);
            return this;
        }

        /**
         * File paths that cannot be deselected (AddtoBottom).
         */
        public PhotoPickerBuilder setCantDeSelected(ArrayList<String> imagesUri) {
            // Stored under its own key, separate from the initially selected paths, so the two
            // lists are set independently.
            mPickerOptionsBundle.putStringArrayList(EXTRA_CANT_DESEL_PHOTOS, imagesUri);
            return this;
        }
    }
}
