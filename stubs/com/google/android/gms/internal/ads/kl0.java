/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not
 * built here: called members only. It answers as a network with no ad to fill: every load fails
 * with a no-fill error, posted on the main thread.
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The background executor of ad loads. */
public class kl0 {
    public static final Executor b = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ad-load");
        thread.setDaemon(true);
        return thread;
    });
}
