/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not
 * built here: called members only. It answers as a network with no ad to fill: every load fails
 * with a no-fill error, posted on the main thread.
 */
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    /** With no ad network to ask, no query signal can be generated: the callback gets a failure. */
    public static void generate(Context context, AdFormat format, AdRequest request,
                                QueryInfoGenerationCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onFailure("No ad network: no " + format + " query signal"));
    }
}
