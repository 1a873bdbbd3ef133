/*
 * Shows an app-open ad whenever the process comes back to the foreground, and lets screens ask for
 * one with a completion callback. Activity lifecycle callbacks track the most recently started
 * activity. Process ON_START events from ProcessLifecycleOwner trigger a show on that activity
 * through the inner OpenAdManager. OpenAdManager owns the single cached AppOpenAd, its loading and
 * showing flags and its load time. An ad is loaded at startup and treated as stale after four
 * hours. It is reloaded after each dismissal, after each failed show and after each show attempt
 * that finds nothing ready.
 */
package com.dallavan.hoavt.photo.facechanger

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication

import com.dallavan.core.ads.AdManager
import com.dallavan.hoavt.photo.facechanger.activities.SplashActivity
import com.dallavan.hoavt.photo.facechanger.ads.unity.UnityInterstitialAd
import com.dallavan.hoavt.photo.facechanger.utils.AnalyticsLogger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.tool.photoblender.facechanger.R

import com.google.android.gms.ads.appopen.AppOpenAd

import java.util.Date

abstract class MyApplicationKT : MultiDexApplication(), Application.ActivityLifecycleCallbacks {

    /**
     * This is where the foreground ad is shown. It is not updated while an ad is showing, so
     * activities started during the ad are not recorded here.
     */
    private var currentActivity: Activity? = null
    private var adManager: OpenAdManager? = null
    private val lifecycleObserver = LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
        onAppLifecycleEvent(
            event
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Registered first so that onActivityStarted records the first activity that starts.
        registerActivityLifecycleCallbacks(this)

        AnalyticsLogger.getInstance().init(applicationContext)

        // Observe app lifecycle events
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        adManager = OpenAdManager()
        // The load is asynchronous, so an early ON_START may find no ad yet. In that case the show
        // path calls loadAd, which returns at once while this request is still pending.
        adManager?.loadAd(applicationContext)
    }

    private fun onAppLifecycleEvent(event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            showOpenAdOnForeground()
        }
    }

    fun showOpenAdOnForeground() {
        // Exceptions are printed rather than thrown, so a failing show cannot break the lifecycle
        // observer.
        try {
            // Do not show ad if the current activity is SplashActivity
            if (currentActivity is SplashActivity) {
                return
            }
            if (currentActivity != null && adManager != null) {
                adManager?.showIfAvailable(currentActivity!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        if (adManager == null || !adManager!!.isShowing) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * Unlike the foreground path, this shows on the given activity and does not skip
     * SplashActivity. onComplete runs at once when no fresh ad is cached, and otherwise after the
     * ad is dismissed or fails to show.
     */
    fun showOpenAdIfAvailable(activity: Activity, onComplete: OnAdCompleteListener) {
        if (adManager != null) {
            adManager?.showAdWithListener(activity, onComplete)
        }
    }

    interface OnAdCompleteListener {
        fun onComplete()
    }

    /**
     * Private to this class. Its only construction, in onCreate, leaves adsDisabled false.
     */
    private inner class OpenAdManager(
            private val adsDisabled: Boolean = false
    ) {
        private var appOpenAd: AppOpenAd? = null
        private var isLoading = false
        private var isShowingAd = false
        /**
         * Wall-clock time of the last successful load. The four-hour freshness check measures from
         * this value.
         */
        private var loadTimeMillis: Long = 0

        fun loadAd(context: Context) {
            if (adsDisabled) return
            // Prevents overlapping requests and prevents replacing a fresh ad. A cached ad older
            // than four hours counts as unavailable, so a new load proceeds and replaces it on
            // success.
            if (isLoading || isAdAvailable) return
            isLoading = true
            val request = AdRequest.Builder().build()
            AppOpenAd.load(context, getString(R.string.open_ad_app_id),
                    request, 1, object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    isLoading = false
                    loadTimeMillis = Date().time
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // appOpenAd keeps whatever it held before, and only the flag is cleared so
                    // that a later show attempt can start a new load.
                    isLoading = false
                }
            })
            // Logged when the request is issued, not when it completes.
            AnalyticsLogger.logEvent("OpenAd_Load")
        }

        fun showIfAvailable(activity: Activity) {
            showAdWithListener(activity, EmptyAdCompleteListener())
        }

        fun showAdWithListener(activity: Activity, onComplete: OnAdCompleteListener) {
            if (adsDisabled) return
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) return
            AnalyticsLogger.logEvent("OpenAd_ShowIfAvailable")
            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable) {
                onComplete.onComplete()
                loadAd(activity)
                return
            }
            if (appOpenAd != null) {
                // The callback must be attached before show() so that dismissal and failure both
                // reach it. Each of those paths releases the ad and restarts loading.
                appOpenAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null
                        isShowingAd = false
                        onComplete.onComplete()
                        // This reload is not blocked only because appOpenAd was nulled above; a
                        // still-fresh ad would make loadAd's availability guard return early.
                        loadAd(activity)
                        // After dismissal, both AdManager and the Unity interstitial are marked as
                        // having just shown an ad.
                        if (AdManager.getInstance() != null) {
                            AdManager.getInstance().markAdShown()
                        }
                        UnityInterstitialAd.getInstance().markShown()
                        AnalyticsLogger.logEvent("OpenAd_ShowOK")
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        appOpenAd = null
                        isShowingAd = false
                        onComplete.onComplete()
                        loadAd(activity)
                        AnalyticsLogger.logEvent("OpenAd_ShowFailed")
                    }

                    override fun onAdShowedFullScreenContent() {
                        if (AdManager.getInstance() != null) {
                            AdManager.getInstance().markAdShown()
                        }
                    }
                })
            }
            // Set before show() so that a foreground event or activity start during the show sees
            // the ad as already showing.
            isShowingAd = true
            if (appOpenAd != null) {
                appOpenAd!!.show(activity)
            }
        }

        fun setShowing(showing: Boolean) {
            isShowingAd = showing
        }

        val isShowing: Boolean
            get() = isShowingAd

        /** Check if an ad exists */
        private val isAdAvailable: Boolean
            get() = appOpenAd != null && wasLoadedWithin(4)

        /** Check if an ad was loaded within the last [numHours] */
        private fun wasLoadedWithin(numHours: Long): Boolean {
            // Example: numHours 4 gives 4 * 3600 * 1000 = 14,400,000 ms, so an ad loaded
            // 14,400,001 ms ago fails this check.
            return Date().time - loadTimeMillis < numHours * 3600 * 1000L
        }
    }

    /**
     * Used by showIfAvailable, whose callers have nothing to resume.
     */
    private class EmptyAdCompleteListener : OnAdCompleteListener {
        override fun onComplete() {}
    }
}
