package com.norladex.chasephoto.UI.photopicker.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionsUtils {
    /** The request code EntrancePhotoBookActivity.onRequestPermissionsResult handles. */
    public static final int REQUEST_READ_STORAGE = 2;

    /**
     * True when reading storage is granted; otherwise asks for it and returns false.
     */
    public static boolean checkReadStoragePermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            return true;
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
        return false;
    }
}
