package com.dallavan.hoavt.photo.facechanger.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Returns true only if every permission is granted, and also for an empty list.
 */
public class PermissionUtils {
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
