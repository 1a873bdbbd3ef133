/*
 * Stand-in for the Unity SCAR adapter (shipped inside the Unity Ads AAR, which no registry serves):
 * a signals collector.
 */
package com.unity3d.scar.adapter.common.signals;

import android.content.Context;

import com.unity3d.scar.adapter.common.b_2;

public interface c_2 {
    void d(Context context, String placementId, boolean interstitial, b_2 dispatchGroup, f_2 signalsResult);

    void c(Context context, boolean interstitial, b_2 dispatchGroup, f_2 signalsResult);
}
