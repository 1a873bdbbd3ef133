package com.dallavan.core.ads;

import android.app.Activity;
import android.content.Context;

import com.tool.photoblender.facechanger.R;

/**
 * The AdMob interstitial manager. It exists once init has run (getInstance is null before), keeps
 * one interstitial loaded and paces full-screen ads: none is shown within MIN_INTERVAL_MS of the
 * last full-screen ad, whichever network showed it (markAdShown, onInterstitialClosed).
 */
public class AdManager {
    /**
     * The pacing gap: 20 seconds between any two full-screen ads.
     */
    public static final long MIN_INTERVAL_MS = 20_000L;
    private static AdManager instance;

    private final AdmobInterstitialAd interstitialAd;
    private long lastShownTime;

    private AdManager(Context context) {
        interstitialAd = new AdmobInterstitialAd(context, context.getString(R.string.admob_interstitial_ad));
    }

    /** Creates the manager once and starts loading the first interstitial. */
    public static synchronized void init(Context context) {
        if (instance == null) {
            // The application context is used because the manager lives as long as the process.
            instance = new AdManager(context.getApplicationContext());
        }
        // Runs on every init; load returns early while a request is pending or an ad is held.
        instance.interstitialAd.load();
    }

    public static AdManager getInstance() {
        return instance;
    }

    /** Records a full-screen ad shown elsewhere (app-open, Unity) so the pacing counts it. */
    public void markAdShown() {
        lastShownTime = System.currentTimeMillis();
    }

    public void onInterstitialClosed() {
        markAdShown();
    }

    /**
     * Returns true if an AdMob interstitial was shown; false when paced or none is loaded.
     */
    public boolean showInterstitialAd(Activity activity, final AdmobInterstitialAd.Listener listener) {
        // Example: with the last ad at 100000 ms and now at 115000 ms, 15000 < 20000, so this
        // returns false.
        if (activity == null || System.currentTimeMillis() - lastShownTime < MIN_INTERVAL_MS) {
            return false;
        }
        return interstitialAd.show(activity, new AdmobInterstitialAd.Listener() {
            @Override
            public void onAdShown() {
                // Both show and close stamp the time, so the 20 s gap restarts when the user
                // dismisses the ad.
                markAdShown();
                if (listener != null) {
                    listener.onAdShown();
                }
            }

            @Override
            public void onAdClosed() {
                markAdShown();
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed() {
                if (listener != null) {
                    listener.onAdFailed();
                }
            }
        });
    }
}
