/*
 * Loads one AdMob adaptive banner into a caller-supplied FrameLayout and keeps the container
 * hidden until an ad actually loads. The constructor creates the AdView and adds it to the
 * container. loadBanner waits for a layout pass so the container width is known, then loadBannerAd
 * sizes the banner and issues a single request. BannerAdListener switches the container's
 * visibility, forwards load failures to an optional caller listener and logs banner events. When
 * adsDisabled is true, no AdView is created and the container stays gone.
 */
package com.dallavan.hoavt.photo.facechanger.ads

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowMetrics
import android.widget.FrameLayout

import com.dallavan.hoavt.photo.facechanger.utils.AnalyticsLogger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.tool.photoblender.facechanger.R

class BannerAd(
    private val activity: Activity,
    private val container: FrameLayout?,
    private val adsDisabled: Boolean = false
) {
    /**
     * Initialized only when ads are enabled. loadBannerAd is reached only through loadBanner,
     * which returns first when ads are disabled, so this field is never read uninitialized.
     */
    private lateinit var adView: AdView
    /**
     * Set when the request is issued, not when it succeeds. The layout listener fires on every
     * layout pass, and this flag limits those passes to one request.
     */
    private var isLoaded = false
    /**
     * Width in dp comes from the container's width, or from the window width when the container is
     * null or not yet measured. Example: 1080 px at density 2.625 gives 411.43, which truncates to
     * 411 dp.
     */
    private val adSize: AdSize
        get() {
            val context = activity.applicationContext
            val windowMetrics: WindowMetrics
            val bounds: Rect
            // currentWindowMetrics exists only from API 30, so older versions read the default
            // display's metrics instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowMetrics = activity.windowManager.currentWindowMetrics
                bounds = windowMetrics.bounds
            } else {
                val display = activity.windowManager.defaultDisplay
                val outMetrics = DisplayMetrics()
                display.getMetrics(outMetrics)
                val heightPixels = outMetrics.heightPixels
                val widthPixels = outMetrics.widthPixels
                bounds = Rect(0, 0, widthPixels, heightPixels)
            }
            var widthPixels = container?.width?.toFloat() ?: 0f
            if (widthPixels == 0f) {
                widthPixels = bounds.width().toFloat()
            }
            val density = activity.applicationContext.resources.displayMetrics.density
            val adWidth = (widthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
        }

    init {
        if (!adsDisabled) {
            adView = AdView(activity.applicationContext)
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER_HORIZONTAL
            adView.layoutParams = params
            container?.addView(adView)
        }
        // Hidden in both modes, and only onAdLoaded makes it visible.
        container?.visibility = View.GONE
    }

    private fun loadBannerAd(adId: String, type: BannerType, listener: AdListener?) {
        if (isLoaded) {
            return
        }
        isLoaded = true
        adView.adUnitId = adId
        when (type) {
            BannerType.Anchored -> adView.adSize = adSize
            // Inline banners use a fixed width of 320 dp instead of the measured adSize.
            BannerType.Inline -> adView.adSize =
                AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(
                    activity.applicationContext,
                    320
                )
        }

        val adRequest = AdRequest.Builder().build()
        adView.adListener = BannerAdListener(listener)
        adView.loadAd(adRequest)
    }

    fun loadBanner(type: BannerType = BannerType.Anchored, listener: AdListener? = null) {
        if (adsDisabled) {
            return
        }
        val adId = activity.getString(R.string.admob_banner_ad)
        container?.let { container ->
            container.viewTreeObserver?.addOnGlobalLayoutListener {
                loadBannerAd(
                    adId,
                    type,
                    listener
                )
            }
        }
    }

    @Suppress("UNUSED")
    enum class BannerType {
        Anchored, Inline
    }

    private inner class BannerAdListener(private val listener: AdListener?) : AdListener() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            // Hides the container before passing the error on; UniversalAdFactory's fallback
            // listener uses that error to load a Unity banner into the same container.
            container?.visibility = View.GONE
            listener?.onAdFailedToLoad(adError)
            AnalyticsLogger.logAdmobBannerLoadFailed()
        }

        override fun onAdLoaded() {
            if (adsDisabled) return
            container?.visibility = View.VISIBLE
        }

        override fun onAdClosed() {
        }

        override fun onAdImpression() {
            AnalyticsLogger.logAdmobBannerImpression()
        }

        override fun onAdClicked() {
            AnalyticsLogger.logAdmobBannerClicked()
        }
    }

}
