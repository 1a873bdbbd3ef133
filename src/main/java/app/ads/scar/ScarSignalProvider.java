/*
 * Requests an ad query for a given ad unit id through QueryInfo.generate and hands the
 * asynchronous result to a ScarQueryCallback, which wraps a d_2 built from the request parameters,
 * the g_2 callback stored at construction and the caller's f_2 listener. The overload without an
 * ad unit id starts no request and passes a fixed message to the inherited e.
 */
package app.ads.scar;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.signals.c_2;
import com.unity3d.scar.adapter.common.signals.d_2;
import com.unity3d.scar.adapter.common.signals.e_2;
import com.unity3d.scar.adapter.common.signals.f_2;
import com.unity3d.scar.adapter.common.signals.g_2;

public class ScarSignalProvider extends e_2 implements c_2 {
    private g_2<QueryInfo> signalCallback;
    public ScarSignalProvider(g_2<QueryInfo> signalCallback) {
        this.signalCallback = signalCallback;
    }
    @Override
    public void d(Context context, String adUnitId, boolean interstitial, b_2 requestParameters, f_2 signalProviderListener) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // true selects INTERSTITIAL and false selects REWARDED; no other format can be requested
        // from here.
        QueryInfo.generate(context, (interstitial) ? AdFormat.INTERSTITIAL : AdFormat.REWARDED, adRequest, new ScarQueryCallback(adUnitId, new d_2<>(requestParameters, signalCallback, signalProviderListener)));
    }
    @Override
    public void c(Context context, boolean interstitial, b_2 requestParameters, f_2 signalProviderListener) {
        e("GMA v1950 - SCAR signal retrieval required a placementId", requestParameters, signalProviderListener);
    }
}
