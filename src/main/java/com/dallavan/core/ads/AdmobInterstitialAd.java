/*
 * Wraps one interstitial ad unit. load fetches an ad into the single slot unless one is already
 * held or a request is out. show hands the held ad to the activity, empties the slot, reloads when
 * the ad is dismissed or fails to show, and then forwards the event to the caller's Listener. A
 * show with an empty slot returns false and starts a load, so a later call can succeed.
 */
package com.dallavan.core.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Holds at most one loaded AdMob interstitial for one ad unit; a show consumes it and the next one
 * is loaded when it closes or fails to show.
 */
public class AdmobInterstitialAd {
    private final Context context;
    private final String adUnitId;
    private InterstitialAd interstitialAd;
    /**
     * Guards against overlapping requests. It is reset on both load outcomes, so after a failed
     * load nothing retries until load is called again.
     */
    private boolean loading;

    public AdmobInterstitialAd(Context context, String adUnitId) {
        // Loads can finish after the calling screen is gone, so the application context is stored
        // rather than the one passed in.
        this.context = context.getApplicationContext();
        this.adUnitId = adUnitId;
    }

    public void load() {
        if (loading || interstitialAd != null) {
            return;
        }
        loading = true;
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                loading = false;
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                loading = false;
            }
        });
    }

    /**
     * Shows the loaded ad; false (and a new load) when none is loaded.
     */
    public boolean show(Activity activity, final Listener listener) {
        // The slot is emptied before showing, so this ad is shown only once and load, which
        // returns early while the slot is full, can fetch the next one.
        final InterstitialAd ad = interstitialAd;
        if (ad == null) {
            load();
            return false;
        }
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                if (listener != null) {
                    listener.onAdShown();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Reloading before notifying means the next ad has already been requested by the
                // time the caller reacts to the close or failure.
                load();
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                load();
                if (listener != null) {
                    listener.onAdFailed();
                }
            }
        });
        ad.show(activity);
        return true;
    }

    /** Show events of one interstitial; override the ones needed. */
    public static class Listener {
        public void onAdShown() {
        }

        public void onAdClosed() {
        }

        public void onAdFailed() {
        }
    }
}
