/*
 * Thin wrappers over android.util.Log at debug, error and info level, using the tag PhotoPIP
 * unless one is given. Every call checks the private enabled flag, which is false and never set in
 * this class, so nothing is logged.
 */
package com.me.hoavt.photo.pip.utils;

import android.util.Log;

public class PipLog {

    private static boolean enabled = false;
    private static String TAG = "PhotoPIP";

    public static void debug(String msg) {
        debugWithTag(TAG, msg);
    }

    public static void debugWithTag(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void error(String msg) {
        errorWithTag(TAG, msg);
    }

    public static void errorWithTag(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void info(String msg) {
        infoWithTag(TAG, msg);
    }

    public static void infoWithTag(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }
}
