/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not
 * built here: called members only. It answers as a network with no ad to fill: every load fails
 * with a no-fill error, posted on the main thread.
 */
package com.google.android.gms.internal.ads;

/** A feature flag with its default value; no remote configuration changes it here. */
public class tx {
    private final Object defaultValue;

    public tx(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object e() {
        return defaultValue;
    }
}
