/*
 * Stand-in for the Unity SCAR adapter (shipped inside the Unity Ads AAR, which no registry serves):
 * the listener of one signal request.
 */
package com.unity3d.scar.adapter.common.signals;

public interface a_2<T> {
    void a(String placementId, String signal, T queryInfo);

    void N(String errorMessage);
}
