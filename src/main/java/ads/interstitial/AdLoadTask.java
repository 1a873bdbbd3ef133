/*
 * Loads an interstitial ad as a Runnable so the load can run on another thread. The constructor
 * captures the context, ad unit ID, request and callback, and run() hands them to the m70 loader.
 */
package ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.m70;
import com.google.android.gms.internal.ads.of0;

public final class AdLoadTask  implements Runnable  {
    public final Context context;
    public final String adUnitId;
    public final AdRequest adRequest;
    public final InterstitialAdLoadCallback callback;

    public AdLoadTask(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        adRequest = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            new m70(this.context, this.adUnitId).m(this.adRequest.h(), this.callback);
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught; it goes to of0 with the load tag, and other
            // exceptions still leave run().
            of0.c(this.context).b(e, "InterstitialAd.load");
        }
    }
}
