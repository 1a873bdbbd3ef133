/*
 * Shows an exit confirmation screen. If NativeAdProvider has an ad ready, it is bound into the
 * native ad view. Otherwise a fallback exit image is shown and the ad view is hidden. The exit
 * button finishes the host activity. The stay button pops the host's fragment back stack.
 */
package com.dallavan.hoavt.photo.facechanger.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dallavan.core.NativeAdBinder
import com.dallavan.core.NativeAdProvider
import com.google.android.gms.ads.nativead.NativeAdView
import com.tool.photoblender.facechanger.R

class ExitAppFragment : Fragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val exitAppView = view.findViewById<View>(R.id.iv_exit_app)
        val adView = view.findViewById<NativeAdView>(R.id.ad_view)

        val nativeAd = NativeAdProvider.getInstance().getNativeAd(context)
        if (nativeAd != null) {
            NativeAdBinder.bind(nativeAd, adView, true)
            // With an ad bound, the fallback image is hidden so that only one of the two is
            // visible.
            exitAppView.visibility = View.GONE
        } else {
            exitAppView.visibility = View.VISIBLE
            adView.visibility = View.GONE
        }

        view.findViewById<View>(R.id.btn_exit).setOnClickListener { onExitClicked(it) }
        view.findViewById<View>(R.id.btn_stay).setOnClickListener { onStayClicked(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflation does not attach to the container. The fragment manager adds the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_exit_app, container, false)
    }

    private fun onExitClicked(view: View) {
        activity?.finish()
    }

    private fun onStayClicked(view: View) {
        val activity = activity
        // A detached fragment has no activity, so the tap does nothing.
        if (activity != null) {
            val navManager = activity.supportFragmentManager
            navManager.popBackStack()
        }
    }
}
