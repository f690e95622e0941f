/*
 * Wraps runtime permission requests and checks. askPermission logs each name and asks the system
 * through ActivityCompat, and the answer comes back to the activity's permission-result callback
 * with REQUEST_CODE. The two checkPermission overloads report whether every permission in the
 * array is already granted, one for an Activity and one for any Context.
 */
package com.belriro.sport.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

public class PermissionUtil {
    private static final String TAG = PermissionUtil.class.getSimpleName();

    public static void askPermission(Activity activity, String permission[], int REQUEST_CODE) {
        for (int i = 0; i < permission.length; i++)
            Log.d(activity, TAG, "Ask Permission:" + ( permission[i]) );

        // The request is asynchronous: this returns before the user answers.
        ActivityCompat.requestPermissions(activity,
                permission,
                REQUEST_CODE);
    }

    /**
     * Check permission
     */
    public static boolean checkPermission(final Activity activity, String permissions[]
    ) {
        boolean isHasPermission = true;
        ArrayList<String> denyPermissionArrList = new ArrayList<>();
        // Checks every entry without stopping at the first denial; an empty array returns true.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[i])
                            != PackageManager.PERMISSION_GRANTED) {
                isHasPermission = false;
                denyPermissionArrList.add(permissions[i]);
            }
        }
        return isHasPermission;
    }

    /**
     * Same check as above for callers that hold only a Context, such as a service.
     */
    public static boolean checkPermission(Context ctx, String permissions[]) {
        boolean isHasPermission = true;
        ArrayList<String> denyPermissionArrList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(ctx, permissions[i])
                            != PackageManager.PERMISSION_GRANTED) {
                isHasPermission = false;
                denyPermissionArrList.add(permissions[i]);
            }
        }
        return isHasPermission;
    }
}
