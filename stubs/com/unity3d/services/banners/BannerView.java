/*
 * Stand-in for the Unity Ads SDK (com.unity3d.ads:unity-ads), which is not built here: called
 * members only. It answers as a network with no ad to fill: initialisation completes, every load
 * fails with NO_FILL (INITIALIZE_FAILED before initialisation), a show fails with NOT_READY. All
 * answers are posted on the main thread.
 */
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class BannerView extends RelativeLayout {
    private final String placementId;
    private IListener listener;

    /**
     * The size is ignored here; the SDK banner uses it.
     */
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
    }

    public IListener getListener() {
        return listener;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /** No banner fills the placement: the listener gets onBannerFailedToLoad. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onBannerFailedToLoad(this, new BannerErrorInfo("No fill for placement " + placementId));
            }
        });
    }

    public interface IListener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerShown(BannerView bannerView);

        void onBannerClick(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }
}
