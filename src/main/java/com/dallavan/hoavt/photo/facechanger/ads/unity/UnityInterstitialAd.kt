/*
 * Keeps one shared Unity interstitial loaded and shows it on demand, with shows at least twenty
 * seconds apart. The SDK load listener sets the ready flag and stores the reported placement id.
 * showAd consumes that flag and hands a ShowCallback to the SDK. When a show completes or fails,
 * the callback clears the id and requests the next load. The caller's AdListener gets onAdClosed
 * on every path where no ad starts.
 */
package com.dallavan.hoavt.photo.facechanger.ads.unity

import android.app.Activity
import com.dallavan.core.ads.AdManager
import com.dallavan.hoavt.photo.facechanger.utils.AnalyticsLogger
import com.google.android.gms.ads.AdListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import java.util.concurrent.atomic.AtomicBoolean

class UnityInterstitialAd private constructor() :
    IUnityAdsLoadListener {

    companion object {
        private const val MIN_INTERVAL_MS = 20_000L

        @JvmStatic
        fun getInstance() = SingletonHolder.get()
    }

    // Singleton
    private object SingletonHolder {
        private val INSTANCE = UnityInterstitialAd()
        fun get() = INSTANCE
    }

    private var placementId: String? = null
    /**
     * Set by a successful load and cleared atomically by showAd, so each loaded ad is shown at
     * most once.
     */
    private val isReady = AtomicBoolean(false)
    /**
     * Zero lets the first show pass the throttle. It is updated by markShown, which the show
     * callback calls when a show completes.
     */
    private var lastShownTime = 0L

    /* ---------- Public API ---------- */

    /**
     * App nên gọi sau khi UnityAds.initialize() báo success.
     */
    fun load() {
        requestLoad()
    }

    fun showAd(
        activity: Activity?,
        callback: AdListener? = null
    ) : Boolean  {
        // 1. throttle
        if (System.currentTimeMillis() - lastShownTime < MIN_INTERVAL_MS) {
            // Example: after a show at t=100000 ms, a call at t=115000 gives 15000, which is below
            // 20000, so it returns false.
            callback?.onAdClosed()
            return false
        }
        // 2. guard
        if (activity == null) {
            callback?.onAdClosed()
            return false
        }
        val id = placementId ?: run {
            // Chưa có ad, kích hoạt load
            callback?.onAdClosed()
            requestLoad()
            return false
        }

        // compareAndSet checks readiness and clears it in one step, so two quick calls cannot
        // start the same ad twice.
        if (isReady.compareAndSet(true, false)) {
            UnityAds.show( activity, id, UnityAdsShowOptions(), ShowCallback(callback, this) )
            return true
        }

        callback?.onAdClosed()     // chưa sẵn sàng
        return false
    }

    fun markShown() {
        lastShownTime = System.currentTimeMillis()
    }

    /* ---------- Internal ---------- */

    private fun requestLoad() {
        // Clears readiness before the request, so showAd refuses until the SDK reports a new load.
        isReady.set(false)
        UnityAds.load(UnityAdsInitializer.INTERSTITIAL_PLACEMENT, this)
    }

    /* ---------- Load listener ---------- */

    override fun onUnityAdsAdLoaded(placementId: String?) {
        // Readiness is set even when the reported id is null, but showAd still needs a stored id
        // from an earlier load.
        isReady.set(true)
        placementId?.let {
           this.placementId = it
            AnalyticsLogger.logUnityFullAdLoaded(it)
        }
    }

    override fun onUnityAdsFailedToLoad(
        placementId: String?,
        error: UnityAds.UnityAdsLoadError?,
        msg: String?
    ) {
        isReady.set(false)
        AnalyticsLogger.logUnityFullAdLoadFailed()
    }

    /* ---------- Show callback ---------- */

    private class ShowCallback(
        private val cb: AdListener?,
        private val ad: UnityInterstitialAd
    ) : IUnityAdsShowListener {
        override fun onUnityAdsShowStart(placementId: String?) {
            AnalyticsLogger.logUnityFullAdImpression()
        }
        override fun onUnityAdsShowClick(placementId: String?) {
            AnalyticsLogger.logUnityFullAdClicked()
        }
        override fun onUnityAdsShowComplete(
            placementId: String?,
            finishState: UnityAds.UnityAdsShowCompletionState?
        ) {
            ad.markShown()
            AdManager.getInstance()?.onInterstitialClosed()
            cb?.onAdClosed()
            // Clearing the id makes showAd request a fresh load rather than treat the spent ad as
            // available.
            ad.placementId = null
            ad.requestLoad()  // preload ad kế
        }

        override fun onUnityAdsShowFailure(
            placementId: String?,
            error: UnityAds.UnityAdsShowError?,
            msg: String?
        ) {

            AnalyticsLogger.logUnityFullAdShowFailed()
            cb?.onAdClosed()
            ad.placementId= null
            ad.requestLoad()
        }
    }
}
