package com.dallavan.core;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tool.photoblender.facechanger.R;

/**
 * Fills a NativeAdView from a native ad: headline, call to action, and the body in large layouts.
 * Views the layout does not hold are skipped.
 */
public class NativeAdBinder {

    /** Binds the provider's cached ad, or hides the view when there is none. */
    public static void bind(Context context, NativeAdView adView, boolean large) {
        NativeAd nativeAd = NativeAdProvider.getInstance().getNativeAd(context);
        if (nativeAd == null) {
            // GONE, so an empty ad frame takes no space; getNativeAd has already started a load
            // for a later call.
            adView.setVisibility(View.GONE);
        } else {
            bind(nativeAd, adView, large);
        }
    }

    public static void bind(NativeAd nativeAd, NativeAdView adView, boolean large) {
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        TextView callToAction = adView.findViewById(R.id.ad_call_to_action);
        if (headline != null) {
            headline.setText(nativeAd.getHeadline());
            // Registering each asset view lets the SDK attribute clicks and impressions to it.
            adView.setHeadlineView(headline);
        }
        if (body != null) {
            body.setText(nativeAd.getBody());
            // Small layouts hide the body but still register it with the ad view.
            body.setVisibility(large ? View.VISIBLE : View.GONE);
            adView.setBodyView(body);
        }
        if (callToAction != null) {
            callToAction.setText(nativeAd.getCallToAction());
            adView.setCallToActionView(callToAction);
        }
        // Set after every asset view is registered, then the view is shown.
        adView.setNativeAd(nativeAd);
        adView.setVisibility(View.VISIBLE);
    }
}
