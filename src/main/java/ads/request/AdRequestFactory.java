/*
 * Builds Google Mobile Ads AdRequest objects from an AdRequestConfig. newRequestBuilder sets the
 * request agent and the AdMob extras bundle. buildRequest and buildRequestFor both start from it,
 * and the latter also sets an ad string.
 */
package ads.request;

import adconfig.AdRequestConfig;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {

    private AdRequestConfig configProvider;

    public AdRequestFactory(AdRequestConfig configProvider) {
        this.configProvider = configProvider;
    }

    /**
     * Agent and extras are read from the config on every call and are not cached here.
     */
    public AdRequest.Builder newRequestBuilder() {
        return new AdRequest.Builder().setRequestAgent(configProvider.getRequestAgent())
                .addNetworkExtrasBundle(AdMobAdapter.class, configProvider.getExtras());
    }

    public AdRequest buildRequest() {
        return newRequestBuilder().build();
    }

    /**
     * Same as buildRequest, plus the signal passed to setAdString() before building.
     */
    public AdRequest buildRequestFor(String signal) {
        return newRequestBuilder().setAdString(signal).build();
    }

}
