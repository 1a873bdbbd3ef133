/*
 * Robolectric tests of app start-up and its ad, consent and exit flows. Analytics events are
 * counted from log lines under the FA tag, matched by name=<event>. Most tests start MainActivity
 * and drain the main looper before they assert. Where earlier state can add to a count, the test
 * reads a baseline first and compares against it.
 */
package com.dallavan.hoavt.photo.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.dallavan.core.ads.AdManager;
import com.dallavan.hoavt.photo.facechanger.activities.MainActivity;
import com.dallavan.hoavt.photo.facechanger.activities.SplashActivity;
import com.dallavan.hoavt.photo.facechanger.ads.UniversalAdFactory;
import com.dallavan.hoavt.photo.facechanger.ads.unity.UnityInterstitialAd;
import com.dallavan.hoavt.photo.facechanger.dialog.ExitDialog;
import com.dallavan.hoavt.photo.facechanger.fragments.ExitAppFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.tool.photoblender.facechanger.R;
import com.unity3d.services.banners.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many times the Firebase stand-in logged the event. */
    private static int logged(String event) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) {
            // The trailing comma stops a short event name from matching a longer one, so
            // OpenAd_Load does not count OpenAd_Load_Failed.
            if (item.msg.contains("name=" + event + ",")) {
                n++;
            }
        }
        return n;
    }

    private static MainActivity startMain() {
        // setup drives create, start, resume and visible; idling afterwards runs the work those
        // steps posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    @Test
    public void launcherSplashOpensMainAndFinishes() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplicationKT);
        assertNotNull(graphics.ImageUtils.getExistingInstance());
        assertNotNull(AdManager.getInstance());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // Nothing has started before the delay, so the switch to MainActivity is timed rather than
        // immediate.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing the clock by three seconds lets the delayed start of MainActivity run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startEventsReachAnalytics() {
        // No activity is started in this test, so the single OpenAd_Load log comes from
        // application start.
        assertEquals(1, logged("OpenAd_Load"));
    }

    @Test
    public void appOpenAdIsAskedOnForegroundButNotOverSplash() {
        // the platform creates the manifest's providers at process start; Robolectric does not
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        // applications of earlier tests still observe the process-wide lifecycle and ask once on
        // each ON_START; this one asks only when the started activity is not the splash
        int others = logged("OpenAd_ShowIfAvailable");
        // Stopping the splash and waiting a second lets the process lifecycle, which delays its
        // stop by 700 ms, reach the background, so starting MainActivity is a fresh ON_START.
        splash.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        startMain();
        // Earlier applications ask once more and this one asks once: with others = 2 the total is
        // 5.
        assertEquals(2 * others + 1, logged("OpenAd_ShowIfAvailable"));
    }

    @Test
    public void consentRequestCopesWithNoForm() {
        MainActivity main = startMain();
        ConsentInformation info = UserMessagingPlatform.getConsentInformation(main);
        // NOT_REQUIRED means no form is needed, which the zero load_ump_form count confirms, and
        // the activity keeps running.
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED, info.getConsentStatus());
        assertEquals(0, logged("load_ump_form"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void bannerFallsBackToUnityWhenAdMobFails() {
        FrameLayout banner = startMain().findViewById(R.id.banner_container);
        idle();
        // Both banner views remain as children after failing, AdMob first and Unity second, and
        // the container is hidden.
        assertEquals(2, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(banner.getChildAt(1) instanceof BannerView);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(1, logged("admob_banner_load_failed"));
        assertEquals(1, logged("unity_banner_load_failed"));
    }

    @Test
    public void backShowsExitScreenStayPopsExitFinishes() {
        MainActivity main = startMain();
        main.onBackPressed();
        idle();
        View exit = main.findViewById(R.id.exit_container);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.exit_container) instanceof ExitAppFragment);
        assertEquals(View.VISIBLE, exit.findViewById(R.id.iv_exit_app).getVisibility());
        assertEquals(View.GONE, exit.findViewById(R.id.ad_view).getVisibility());
        // Stay removes the exit fragment but keeps the activity running; a second back shows the
        // exit screen again.
        exit.findViewById(R.id.btn_stay).performClick();
        idle();
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.exit_container));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        idle();
        main.findViewById(R.id.btn_exit).performClick();
        // No idle is needed here because finishing happens within the click itself.
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitDialogYesConfirmsCancelCancels() {
        MainActivity main = startMain();
        // The slots count confirmed, cancelled and dismissed calls, in that order.
        int[] calls = new int[3];
        ExitDialog.OnExitListener listener = new ExitDialog.OnExitListener() {
            @Override
            public void onExitConfirmed() {
                calls[0]++;
            }

            @Override
            public void onExitCancelled() {
                calls[1]++;
            }

            @Override
            public void onDialogDismissed() {
                calls[2]++;
            }
        };
        ExitDialog dialog = ExitDialog.newInstance(listener);
        dialog.show(main.getSupportFragmentManager(), "exit");
        idle();
        dialog.requireView().findViewById(R.id.tv_cancel).performClick();
        idle();
        assertEquals(0, calls[0]);
        // Cancel reports a cancellation without confirming.
        assertEquals(1, calls[1]);
        dialog = ExitDialog.newInstance(listener);
        dialog.show(main.getSupportFragmentManager(), "exit");
        idle();
        dialog.requireView().findViewById(R.id.tv_yes).performClick();
        idle();
        assertEquals(1, calls[0]);
        // The dismiss count reaches 2, one per dialog, so both cancel and yes close their dialog,
        // and nothing is left under the exit tag.
        assertEquals(2, calls[2]);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("exit"));
    }

    @Test
    public void interstitialFallsToUnityThenIsPacedAfterAShow() {
        MainActivity main = startMain();
        // Baseline of Unity load failures, since start-up may already have logged some.
        int loads = logged("unity_full_ad_load_failed");
        UniversalAdFactory.showInterstitialAd(main);
        idle();
        // Showing an interstitial with none ready adds exactly one failed Unity load.
        assertEquals(loads + 1, logged("unity_full_ad_load_failed"));
        UnityInterstitialAd.getInstance().markShown();
        int[] closed = new int[1];
        // Right after a show, the ad is refused and showAd returns false; this listener is passed
        // only here, so the single onAdClosed checked below comes from this refused call.
        assertFalse(UnityInterstitialAd.getInstance().showAd(main, new AdListener() {
            @Override
            public void onAdClosed() {
                closed[0]++;
            }
        }));
        UniversalAdFactory.showInterstitialAd(main);
        idle();
        assertEquals(1, closed[0]);
        // No new load failure is logged, so the second show does not load again while pacing
        // holds.
        assertEquals(loads + 1, logged("unity_full_ad_load_failed"));
    }
}
