/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not
 * built here: called members only. It answers as a network with no ad to fill: every load fails
 * with a no-fill error, posted on the main thread.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    private final String requestAgent;
    private final Map<Class<?>, Bundle> networkExtras;
    private final String adString;

    private AdRequest(Builder builder) {
        requestAgent = builder.requestAgent;
        networkExtras = new HashMap<>(builder.networkExtras);
        adString = builder.adString;
    }

    /** The request as the loader takes it; the stand-in has no separate parcel. */
    public AdRequest h() {
        return this;
    }

    public static class Builder {
        private String requestAgent;
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
        private String adString;

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public Builder setAdString(String adString) {
            this.adString = adString;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
