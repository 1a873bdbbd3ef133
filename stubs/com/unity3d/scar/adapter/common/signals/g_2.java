/*
 * Stand-in for the Unity SCAR adapter (shipped inside the Unity Ads AAR, which no registry serves):
 * the store of the query kept for each placement.
 */
package com.unity3d.scar.adapter.common.signals;

import java.util.HashMap;
import java.util.Map;

public class g_2<T> {
    private final Map<String, T> queries = new HashMap<>();

    public synchronized void put(String placementId, T query) {
        queries.put(placementId, query);
    }

    public synchronized T get(String placementId) {
        return queries.get(placementId);
    }
}
