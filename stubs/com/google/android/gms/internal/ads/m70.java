/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not
 * built here: called members only. It answers as a network with no ad to fill: every load fails
 * with a no-fill error, posted on the main thread.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/** The interstitial loader: no network has an ad, so every load ends in a no-fill failure. */
public class m70 {
    public m70(Context context, String adUnitId) {
    }

    public void m(AdRequest request, AdLoadCallback<?> callback) {
        LoadAdError.postNoFill(callback);
    }
}
