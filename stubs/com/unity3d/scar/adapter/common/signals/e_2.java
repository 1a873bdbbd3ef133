/*
 * Stand-in for the Unity SCAR adapter (shipped inside the Unity Ads AAR, which no registry serves):
 * the base of the signals collectors, which reports an operation it does not support.
 */
package com.unity3d.scar.adapter.common.signals;

import com.unity3d.scar.adapter.common.b_2;

public abstract class e_2 {
    public void e(String errorMessage, b_2 dispatchGroup, f_2 signalsResult) {
        signalsResult.setErrorMessage(errorMessage);
        dispatchGroup.leave();
    }
}
