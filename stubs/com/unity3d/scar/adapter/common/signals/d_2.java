/*
 * Stand-in for the Unity SCAR adapter (shipped inside the Unity Ads AAR, which no registry serves):
 * the signal listener that stores the query, records the signal or the error and leaves the dispatch group.
 */
package com.unity3d.scar.adapter.common.signals;

import com.unity3d.scar.adapter.common.b_2;

public class d_2<T> implements a_2<T> {
    private final b_2 dispatchGroup;
    private final g_2<T> storage;
    private final f_2 result;

    public d_2(b_2 dispatchGroup, g_2<T> storage, f_2 result) {
        this.dispatchGroup = dispatchGroup;
        this.storage = storage;
        this.result = result;
    }

    @Override
    public void a(String placementId, String signal, T queryInfo) {
        storage.put(placementId, queryInfo);
        result.addSignal(placementId, signal);
        dispatchGroup.leave();
    }

    @Override
    public void N(String errorMessage) {
        result.setErrorMessage(errorMessage);
        dispatchGroup.leave();
    }
}
