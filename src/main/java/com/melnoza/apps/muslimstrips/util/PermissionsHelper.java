/*
 * Checks and requests WRITE_EXTERNAL_STORAGE for API levels below 29; requesting does not block,
 * and the result reaches the activity later.
 */
package com.melnoza.apps.muslimstrips.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The storage permission needed to save pictures to the gallery. The answer comes to the
 * activity's onRequestPermissionsResult with request code 10.
 */
public class PermissionsHelper {

    private static final int STORAGE_REQUEST_CODE = 10;

    /**
     * From Android 10 the gallery (MediaStore) takes the app's pictures without any permission.
     */
    public static boolean canAccessStorage(Activity activity) {
        // Q is API 29; below it the permission must be granted at run time, checked here against
        // PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            return true;
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void askStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
    }
}
