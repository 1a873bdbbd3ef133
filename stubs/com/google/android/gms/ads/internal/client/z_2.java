/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not
 * built here: called members only. It answers as a network with no ad to fill: every load fails
 * with a no-fill error, posted on the main thread.
 */
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.tx;

/** Reads a flag: with no remote configuration, its default value. */
public class z_2 {
    private static final z_2 INSTANCE = new z_2();

    public static z_2 c() {
        return INSTANCE;
    }

    public Object b(tx flag) {
        return flag.e();
    }
}
