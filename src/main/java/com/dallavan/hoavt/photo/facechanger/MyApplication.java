package com.dallavan.hoavt.photo.facechanger;

import com.dallavan.core.ads.AdManager;
import com.dallavan.hoavt.photo.facechanger.ads.unity.UnityAdsInitializer;

import graphics.ImageUtils;

/**
 * The manifest's application: MyApplicationKT's start, plus what only the process start sets up
 * (the blender's ImageUtils, the AdMob interstitial manager and the Unity SDK).
 */
public class MyApplication extends MyApplicationKT {

    @Override
    public void onCreate() {
        // super runs first so MyApplicationKT's setup happens before these.
        super.onCreate();
        ImageUtils.getInstance(this);
        // This must run before any AdManager.getInstance call, which returns null until then.
        AdManager.init(this);
        UnityAdsInitializer.getInstance().initialize(this);
    }
}
