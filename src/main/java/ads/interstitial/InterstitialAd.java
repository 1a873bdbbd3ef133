/*
 * Declares the loading entry point and the abstract API of a loaded interstitial ad. load()
 * rejects null arguments, insists on the main thread and calls by.c(context). When two flags both
 * read true, it queues an AdLoadTask on kl0.b; otherwise it runs the same m70 load inline. The
 * result reaches the caller only through the InterstitialAdLoadCallback.
 */
package ads.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.internal.client.z_2;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.by;
import com.google.android.gms.internal.ads.kl0;
import com.google.android.gms.internal.ads.m70;
import com.google.android.gms.internal.ads.rz;

/**
 * 插屏全屏广告
 */
public abstract class InterstitialAd {

  /**
   * 加载插屏广告，结果通过回调返回。
   * <p>
   * 视配置标志而定，加载在后台线程（{@link AdLoadTask}）或当前线程中执行。
   */
  public static void load(
      @NonNull final Context context,
      @NonNull final String adUnitId,
      @NonNull final AdRequest adRequest,
      @NonNull final InterstitialAdLoadCallback interstitialAdLoadCallback) {
    // Each check throws on null, so a missing argument fails before any loading work starts.
    Preconditions.checkNotNull(context, "Context cannot be null.");
    Preconditions.checkNotNull(adUnitId, "AdUnitId cannot be null.");
    Preconditions.checkNotNull(adRequest, "AdRequest cannot be null.");
    Preconditions.checkNotNull(interstitialAdLoadCallback, "LoadCallback cannot be null.");
    // This throws when load is called off the main thread, even though the load itself may later
    // move to a background thread.
    Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
    by.c(context);
    // The background path needs both flags true; if either is false, control falls through to the
    // inline load.
    if (((Boolean) rz.i.e()).booleanValue()) {
      if (((Boolean) z_2.c().b(by.G8)).booleanValue()) {
        kl0.b.execute(
            new AdLoadTask(
                context, adUnitId, adRequest, interstitialAdLoadCallback));
        // Returning here stops the inline load below from starting a second request.
        return;
      }
    }
    // This is the same call as AdLoadTask.run but without its IllegalStateException handler, so
    // that exception reaches the caller here.
    new m70(context, adUnitId).m(adRequest.h(), interstitialAdLoadCallback);
  }

  /**
   * 返回与此{@link InterstitialAd} 关联的ad unit ID。
   */
  @NonNull
  public abstract String getAdUnitId();

  /**
   * 获取{@link ResponseInfo}表示加载的广告响应。
   */
  @NonNull
  public abstract ResponseInfo getResponseInfo();

  /**
   * 获取付费事件的监听器。
   *
   * @return 监听器{@link OnPaidEventListener}，未设置时为<code>null</code>
   */
  @Nullable
  public abstract OnPaidEventListener getOnPaidEventListener();

  /**
   * 为此{@link InterstitialAd}设置付费事件监听器。
   */
  public abstract void setOnPaidEventListener(@Nullable OnPaidEventListener onPaidEventListener);

  /**
   * 返回当广告全屏展示时执行的回调。
   *
   * @return the {@link FullScreenContentCallback} for the ad.
   */
  @Nullable
  public abstract FullScreenContentCallback getFullScreenContentCallback();

  /**
   * 设置广告全屏展示时执行的回调。
   */
  public abstract void setFullScreenContentCallback(@Nullable FullScreenContentCallback fullScreenContentCallback);

  /**
   * 设置插屏全屏是否是沉浸模式。
   */
  public abstract void setImmersiveMode(boolean immersiveModeEnabled);

  /** 展示插屏 */
  public abstract void show(@NonNull final Activity activity);
}
