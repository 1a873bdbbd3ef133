/*
 * Static entry points that show a banner or an interstitial, trying AdMob first and falling back
 * to Unity. showBannerAd builds a BannerAd whose load failure hands the same container to a
 * UnityBannerAd. showInterstitialAd tries AdManager first and shows the Unity interstitial only
 * when AdMob reports that nothing was shown. Both return without doing anything when the activity
 * is null.
 */
package com.dallavan.hoavt.photo.facechanger.ads

import android.app.Activity
import android.widget.FrameLayout

import com.dallavan.core.ads.AdManager
import com.dallavan.core.ads.AdmobInterstitialAd
import com.dallavan.hoavt.photo.facechanger.ads.unity.UnityBannerAd
import com.dallavan.hoavt.photo.facechanger.ads.unity.UnityInterstitialAd
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

import kotlin.jvm.JvmStatic

class UniversalAdFactory {

    companion object {
        /**
         * Build banner with listener-based fallback to Unity if ad fails to load.
         * [adsDisabled]=true  → Skip load
         */
        @JvmStatic
        fun showBannerAd(
            activity: Activity?,
            container: FrameLayout?,
            adsDisabled: Boolean = false,
        ) {
            activity ?: return
            val bannerAd = BannerAd(
                activity = activity,
                container = container,
                adsDisabled = adsDisabled,
            )
            bannerAd.loadBanner(
                listener = FallbackBannerListener(
                    layout = container,
                    activity = activity,
                ),
            )
        }

        /**
         * Tries the AdMob interstitial first; falls back to Unity when it is not shown.
         */
        @JvmStatic
        fun showInterstitialAd(
            activity: Activity?,
        ) {
            activity ?: return
            // When AdManager.getInstance() returns null, this block is skipped and Unity is tried
            // directly.
            AdManager.getInstance()?.let { admobManager ->
                val shown = admobManager.showInterstitialAd(
                    activity,
                    UnityFallbackCallback(),
                )
                if (shown) return
            }
            // Reached when AdMob returned false or no AdManager exists. No callback is passed to
            // the Unity interstitial.
            UnityInterstitialAd.getInstance().showAd(activity = activity, callback = null)
        }

        private class FallbackBannerListener(
            private val layout: FrameLayout?,
            private val activity: Activity,
        ) : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // With no container there is nowhere to place a Unity banner, so the fallback is
                // skipped.
                val layout = layout ?: return
                UnityBannerAd(
                    adContainer = layout,
                ).load(activity = activity)
            }
        }

        private class UnityFallbackCallback : AdmobInterstitialAd.Listener() {
            /**
             * The Unity interstitial is also marked as shown when the AdMob interstitial appears,
             * matching what the app-open dismissal does.
             */
            override fun onAdShown() {
                UnityInterstitialAd.getInstance().markShown()
            }
        }
    }


}
