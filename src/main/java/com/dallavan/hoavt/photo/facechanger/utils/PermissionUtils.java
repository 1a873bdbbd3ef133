package com.dallavan.hoavt.photo.facechanger.utils;

import android.content.Context;

/**
 * Returns true only if every permission is granted, and also for an empty list. 0 is
 * PackageManager.PERMISSION_GRANTED.
 */
public class PermissionUtils {
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != 0) {
                return false;
            }
        }
        return true;
    }
}
