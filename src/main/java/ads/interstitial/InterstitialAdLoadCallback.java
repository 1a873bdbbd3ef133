package ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * {@link InterstitialAdLoadCallback} 实例用于接收加载的 {@link InterstitialAd}.
 */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {}
