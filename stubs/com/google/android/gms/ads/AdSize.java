/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not
 * built here: called members only. It answers as a network with no ad to fill: every load fails
 * with a no-fill error, posted on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Anchored banners: the given width, 50 dp high (90 dp from 728 dp wide). */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The real SDK works the height out from the device's screen instead.
        return new AdSize(width, width >= 728 ? 90 : 50);
    }

    /** Inline banners: here the same size as the anchored one. */
    public static AdSize getCurrentOrientationInlineAdaptiveBannerAdSize(Context context, int width) {
        return getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, width);
    }
}
