/*
 * Stand-in for the Unity SCAR adapter (shipped inside the Unity Ads AAR, which no registry serves):
 * the result of a signal collection: the signal of each placement and the last error.
 */
package com.unity3d.scar.adapter.common.signals;

import java.util.HashMap;
import java.util.Map;

public class f_2 {
    private final Map<String, String> signals = new HashMap<>();
    private String errorMessage;

    public synchronized void addSignal(String placementId, String signal) {
        signals.put(placementId, signal);
    }

    public synchronized Map<String, String> getSignals() {
        return new HashMap<>(signals);
    }

    public synchronized void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public synchronized String getErrorMessage() {
        return errorMessage;
    }
}
