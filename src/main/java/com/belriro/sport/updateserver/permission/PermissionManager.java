/*
 * Checks and requests external-storage read and write access for an activity, through one lazily
 * created shared instance. The check looks at write access only. The request asks for both
 * permissions together, and the user's answer arrives later in the activity.
 */
package com.belriro.sport.updateserver.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionManager {

    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static PermissionManager permissionManager;

    /**
     * The method is synchronized so that callers on several threads still get a single instance.
     */
    public static synchronized PermissionManager getInstance() {
        if (permissionManager == null) {
            permissionManager = new PermissionManager();
        }
        return permissionManager;
    }

    /**
     * Returns true when storage access is already granted. Otherwise asks for it and returns
     * false; the answer reaches the activity's onRequestPermissionsResult with requestCode.
     */
    public boolean verifyStoragePermissions(Activity activity, int requestCode) {
        // Only WRITE_EXTERNAL_STORAGE decides the result, even though both storage permissions are
        // requested below.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request does not block. A false return means the answer is still pending, not that
        // access was denied.
        ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, requestCode);
        return false;
    }
}
