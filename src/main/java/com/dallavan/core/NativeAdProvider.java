/*
 * Keeps a process-wide cache of one native ad. getNativeAd returns whatever is cached and, while
 * nothing is, starts at most one load on the application context; the load's callback fills the
 * cache for later callers. The first call therefore returns null. Once an ad is cached no further
 * load is made, so every caller gets the same ad.
 */
package com.dallavan.core;

import android.content.Context;

import com.dallavan.hoavt.photo.facechanger.utils.AnalyticsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.tool.photoblender.facechanger.R;

/**
 * Keeps one preloaded AdMob native ad that the exit screens and the studio list show.
 */
public class NativeAdProvider {
    private static final NativeAdProvider INSTANCE = new NativeAdProvider();

    private NativeAd nativeAd;
    /**
     * Set while a request is out, so repeated calls don't start a second one. It is cleared on
     * success or failure, so after a failure the next getNativeAd with a context tries again.
     */
    private boolean loading;

    public static NativeAdProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The cached ad, or null; with a context and no ad, a load starts for the next caller.
     */
    public NativeAd getNativeAd(Context context) {
        if (nativeAd == null && context != null) {
            load(context.getApplicationContext());
        }
        return nativeAd;
    }

    private void load(Context context) {
        if (loading) {
            return;
        }
        loading = true;
        new AdLoader.Builder(context, context.getString(R.string.admob_native_ad))
                .forNativeAd(ad -> {
                    loading = false;
                    nativeAd = ad;
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        loading = false;
                        AnalyticsLogger.Companion.logNativeAdFailed();
                    }

                    // Impressions and clicks are only logged; they neither clear nor replace the
                    // cached ad.
                    @Override
                    public void onAdImpression() {
                        AnalyticsLogger.Companion.logNativeAdImpression();
                    }

                    @Override
                    public void onAdClicked() {
                        AnalyticsLogger.Companion.logNativeAdClicked();
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
