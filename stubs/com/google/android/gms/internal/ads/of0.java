/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not
 * built here: called members only. It answers as a network with no ad to fill: every load fails
 * with a no-fill error, posted on the main thread.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

/** The SDK's exception reporter: logs what it is given. */
public class of0 {
    public static of0 c(Context context) {
        return new of0();
    }

    public void b(Throwable error, String where) {
        Log.w("Ads", where, error);
    }
}
