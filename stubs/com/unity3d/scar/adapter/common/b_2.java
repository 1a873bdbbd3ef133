/*
 * Stand-in for the Unity SCAR adapter (shipped inside the Unity Ads AAR, which no registry serves):
 * a dispatch group: counts the signal requests still open.
 */
package com.unity3d.scar.adapter.common;

public class b_2 {
    private int open;

    public synchronized void enter() {
        open++;
    }

    public synchronized void leave() {
        open--;
    }

    public synchronized int getOpenCount() {
        return open;
    }
}
