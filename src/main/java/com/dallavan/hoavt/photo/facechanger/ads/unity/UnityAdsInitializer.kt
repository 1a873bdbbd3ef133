/*
 * Starts the Unity Ads SDK through a lazily created singleton that also serves as the SDK's
 * initialization listener. Callers get the shared instance and call initialize with a context. The
 * SDK then calls back here. Success loads the first interstitial, and failure is only logged.
 */
package com.dallavan.hoavt.photo.facechanger.ads.unity

import android.content.Context
import android.util.Log
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds

class UnityAdsInitializer private constructor() : IUnityAdsInitializationListener {

    companion object {
        private const val GAME_ID = "YOUR_UNITY_GAME_ID"
        private val testMode = false
        const val BANNER_PLACEMENT = "Banner_Android"
        const val INTERSTITIAL_PLACEMENT = "Interstitial_Android"

        @JvmStatic
        fun getInstance(): UnityAdsInitializer = SingletonHolder.get()
    }

    private object SingletonHolder {
        private val INSTANCE = UnityAdsInitializer()
        fun get(): UnityAdsInitializer = INSTANCE
    }

    fun initialize(context: Context?) {
        // A null context is ignored, so neither the SDK start nor the first interstitial load
        // happens.
        context?.let {
            UnityAds.initialize(it, GAME_ID, testMode, this)
        }
    }

    override fun onInitializationComplete() {
        Log.d("ttttt", "Unity onInitializationComplete")
        UnityInterstitialAd.getInstance().load()
    }

    override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError?, message: String?) {
        Log.d("ttttt", "Unity onInitializationFailed " + message)
    }
}
