/*
 * Gets Google Mobile Ads query signals for an ad unit. d builds an empty AdRequest, picks the
 * interstitial or rewarded format from the flag and starts QueryInfo.generate. The result comes
 * back later through a QuerySignalCallback, which wraps scarAd, the stored listener and the
 * per-call listener in a d_2. c has no ad unit id, so it generates nothing and passes a fixed
 * message to the inherited e instead.
 */
package ads.signals;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.signals.c_2;
import com.unity3d.scar.adapter.common.signals.d_2;
import com.unity3d.scar.adapter.common.signals.e_2;
import com.unity3d.scar.adapter.common.signals.f_2;
import com.unity3d.scar.adapter.common.signals.g_2;

public class GmaSignalProvider extends e_2 implements c_2 {

    /**
     * Set once in the constructor and reused by every d call on this provider.
     */
    private g_2<QueryInfo> listener;

    public GmaSignalProvider(g_2<QueryInfo> listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void d(Context context,
                  String adUnitId,
                  boolean interstitial,
                  com.unity3d.scar.adapter.common.b_2 scarAd,
                  f_2 signalProviderListener) {
        AdRequest adRequest = new AdRequest.Builder().build();
        QueryInfo.generate(
                context,
                interstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED,
                adRequest,
                new QuerySignalCallback(adUnitId, new d_2<>(scarAd, listener, signalProviderListener)));
    }

    @Override
    public void c(Context context,
                  boolean interstitial,
                  com.unity3d.scar.adapter.common.b_2 scarAd,
                  f_2 signalProviderListener) {
        String message = "GMA v2000 - SCAR signal retrieval without a placementId not relevant";
        this.e(message, scarAd, signalProviderListener);
    }
}
