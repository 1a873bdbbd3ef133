/*
 * Stand-in for the Unity SCAR adapter (shipped inside the Unity Ads AAR, which no registry serves):
 * the request extras: the request agent and the AdMob adapter extras of each ad request.
 */
package adconfig;

import android.os.Bundle;

public class AdRequestConfig {
    private final String requestAgent;
    private final Bundle extras;

    public AdRequestConfig(String requestAgent, Bundle extras) {
        this.requestAgent = requestAgent;
        this.extras = extras;
    }

    public String getRequestAgent() {
        return requestAgent;
    }

    public Bundle getExtras() {
        return extras;
    }
}
