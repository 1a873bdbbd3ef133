/*
 * Sends named analytics events to Firebase Analytics through one shared instance. init must run
 * first with a context. Until then analytics is null, and every logEvent call does nothing because
 * of the safe call. The companion's helpers each map an ad event to a fixed event name, some taken
 * from EventNames, and log it without parameters.
 */
package com.dallavan.hoavt.photo.facechanger.utils

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsLogger private constructor() {

    /**
     * Null until init runs. Each static log call reads it through getInstance.
     */
    private var analytics: FirebaseAnalytics? = null
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
        // Calling init again replaces the stored analytics instance with the one for the new
        // context.
        this.analytics = FirebaseAnalytics.getInstance(context)
    }
    companion object {
        @JvmStatic
        fun getInstance(): AnalyticsLogger = SingletonHolder.get()

        @JvmStatic
        fun logEvent(eventName: String) {
            getInstance().analytics?.logEvent(eventName, null)
        }
        @JvmStatic
        fun logEvent(eventName: String, param: Bundle) {
            // Passes the Bundle through as event parameters. Like the form without parameters, it
            // does nothing before init.
            getInstance().analytics?.logEvent(eventName, param)
        }

        fun logAdmobBannerClicked() = logEvent("admob_banner_clicked")
        fun logAdmobBannerLoadFailed() = logEvent("admob_banner_load_failed")
        fun logAdmobBannerImpression() = logEvent("admob_banner_impr")
        fun logUnityBannerClicked() = logEvent("unity_banner_clicked")
        fun logUnityBannerLoadFailed() = logEvent("unity_banner_load_failed")
        fun logUnityBannerLoaded() = logEvent("unity_banner_loaded")

        @JvmStatic
        fun logInterstitialClicked() = logEvent(EventNames.interstitialClickEvent)

        @JvmStatic
        fun logInterstitialImpression() = logEvent(EventNames.interstitialImpressionEvent)

        fun logNativeAdClicked() = logEvent("native_ad_clicked")
        fun logNativeAdFailed() = logEvent("native_ad_failed")

        fun logNativeAdImpression() = logEvent("native_ad_impr")

        @JvmStatic
        fun logRewardImpression() = logEvent(EventNames.rewardImpressionEvent)

        fun logUnityFullAdClicked() = logEvent("unity_full_ad_clicked")
        fun logUnityFullAdImpression() = logEvent("unity_full_ad_impr")
        fun logUnityFullAdLoadFailed() = logEvent("unity_full_ad_load_failed")

        fun logUnityFullAdLoaded(placementId: String) = logEvent("unity_full_ad_loaded")
        fun logUnityFullAdShowFailed() = logEvent("unity_full_ad_show_failed")
    }

    object EventNames {
        /**
         * Only the helpers marked JvmStatic use these names. The other helpers pass string
         * literals.
         */
        val interstitialImpressionEvent = "ads_impr_inter"
        val interstitialClickEvent = "ads_clicked_inter"
        val rewardImpressionEvent = "ads_impr_reward"
    }

    private object SingletonHolder {
        /**
         * The holder object creates INSTANCE on first access. JVM class initialization makes this
         * creation lazy and thread-safe.
         */
        private val INSTANCE = AnalyticsLogger()
        fun get(): AnalyticsLogger = INSTANCE
    }

}
