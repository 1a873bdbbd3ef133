/*
 * Wraps a Unity banner in a FrameLayout supplied by the caller. The load method builds the banner,
 * starts its request and attaches it to the container. The listener callbacks then decide whether
 * the container is visible. On success the container is shown only when visibleOnLoad is set, and
 * an analytics event is logged. On failure the container is hidden.
 */
package com.dallavan.hoavt.photo.facechanger.ads.unity

import android.app.Activity
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.dallavan.hoavt.photo.facechanger.utils.AnalyticsLogger
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

class UnityBannerAd(
    private val adContainer: FrameLayout,
    private val bannerWidth: Int = 320,
    private val bannerHeight: Int = 50,
    private val visibleOnLoad: Boolean = true
) : BannerView.IListener {

    private var bannerView: BannerView? = null

    fun load(activity: Activity?) {
        if (activity == null) return

        // With the defaults, this requests a 320 by 50 banner.
        val adSize = UnityBannerSize(bannerWidth, bannerHeight)
        bannerView = BannerView(activity, UnityAdsInitializer.BANNER_PLACEMENT, adSize).apply {
            listener = this@UnityBannerAd
            // Loading starts before the layout params are set and before the view is added.
            // Results arrive through this object's listener callbacks.
            load()

            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
        }
        adContainer.addView(bannerView)
    }

    override fun onBannerLoaded(banner: BannerView?) {
        Log.d("tttt", "Unity onBannerLoaded")
        // Stores the banner that the SDK reports as loaded.
        bannerView = banner
        if (banner != null) {
            banner.isEnabled = true
            // With visibleOnLoad set to false, the banner still loads and logs, but the container
            // stays hidden.
            adContainer.visibility = if (visibleOnLoad) View.VISIBLE else View.GONE
            AnalyticsLogger.logUnityBannerLoaded()
        }
    }

    override fun onBannerFailedToLoad(
        bannerView: BannerView?,
        errorInfo: BannerErrorInfo?
    ) {
        Log.d("tttt", "Unity onBannerFailedToLoad")
        // Hides the whole container so no empty banner space remains in the layout.
        adContainer.visibility = View.GONE
        AnalyticsLogger.logUnityBannerLoadFailed()
    }

    override fun onBannerClick(bannerView: BannerView?) {
        AnalyticsLogger.logUnityBannerClicked()
    }

    override fun onBannerLeftApplication(bannerView: BannerView?) {}
    override fun onBannerShown(bannerView: BannerView?) {}
}
