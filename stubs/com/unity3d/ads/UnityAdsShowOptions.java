/*
 * Stand-in for the Unity Ads SDK (com.unity3d.ads:unity-ads), which is not built here: called
 * members only. It answers as a network with no ad to fill: initialisation completes, every load
 * fails with NO_FILL (INITIALIZE_FAILED before initialisation), a show fails with NOT_READY. All
 * answers are posted on the main thread.
 */
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
