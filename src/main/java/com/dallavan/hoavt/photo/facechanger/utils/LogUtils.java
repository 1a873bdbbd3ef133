/*
 * Static wrappers around android.util.Log that write debug, info and error messages under either a
 * fixed tag or a caller-given tag, all gated by one enabled flag.
 */
package com.dallavan.hoavt.photo.facechanger.utils;

import android.util.Log;

public class LogUtils {

    private static String TAG = "PhotoChanger";
    /**
     * No method here changes it, so every call logs.
     */
    private static boolean enabled = true;

    public static void debug(String msg) {
        if (enabled) Log.d(TAG, msg);
    }

    public static void debug(String TAG, String msg) {
        if (enabled) Log.d(TAG, msg);
    }

    public static void info(String msg) {
        if (enabled) Log.i(TAG, msg);
    }

    public static void info(String TAG, String msg) {
        if (enabled) Log.i(TAG, msg);
    }

    public static void error(String msg) {
        if (enabled) Log.e(TAG, msg);
    }

    public static void error(String TAG, String msg) {
        if (enabled) Log.e(TAG, msg);
    }
}
