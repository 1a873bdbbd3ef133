/*
 * Robolectric tests of ad SDK pieces. The first checks that an interstitial load reports no fill
 * through its callback. The second checks that a load from a worker thread throws
 * IllegalStateException. The third checks that two signal providers report an error through their
 * result object and leave their group with no open entries.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.b_2;
import com.unity3d.scar.adapter.common.signals.f_2;
import com.unity3d.scar.adapter.common.signals.g_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import ads.interstitial.InterstitialAd;
import ads.interstitial.InterstitialAdLoadCallback;
import ads.signals.GmaSignalProvider;
import app.ads.scar.ScarSignalProvider;

@RunWith(RobolectricTestRunner.class)
public class AdSdkPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Polls up to 200 times at 10 ms intervals (about 2 s), running queued main-looper tasks each
     * round, until ref is set; without the idling, work posted to the main looper would never run.
     */
    private static void idleUntil(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void interstitialLoadReachesCallbackWithNoFill() throws Exception {
        AtomicReference<LoadAdError> error = new AtomicReference<>();
        InterstitialAd.load(context, "unit", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                error.set(loadAdError);
            }
        });
        idleUntil(error);
        // If the callback never fires, error.get() is null and the test fails with a
        // NullPointerException rather than an assertion failure.
        assertEquals(LoadAdError.ERROR_CODE_NO_FILL, error.get().getCode());
    }

    @Test(expected = IllegalStateException.class)
    public void interstitialLoadOffTheMainThreadIsRefused() throws Throwable {
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            try {
                // The throwable is captured on the worker thread because an exception thrown there
                // would not reach JUnit.
                InterstitialAd.load(context, "unit", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {});
            } catch (Throwable t) {
                thrown.set(t);
            }
        });
        worker.start();
        worker.join();
        // Rethrows on the test thread so the expected IllegalStateException is matched; if nothing
        // was thrown, this throws null, which raises a NullPointerException and fails the test.
        throw thrown.get();
    }

    @Test
    public void signalProvidersReportThroughTheirListener() throws Exception {
        g_2<QueryInfo> storage = new g_2<>();
        f_2 result = new f_2();
        b_2 group = new b_2();
        // One enter precedes each provider call, so an open count of 0 afterwards shows that the
        // entry was closed.
        group.enter();
        new GmaSignalProvider(storage).d(context, "placement", true, group, result);
        AtomicReference<String> message = new AtomicReference<>();
        // Idles the main looper until the result carries an error message, for at most 200 rounds
        // and without sleeping, unlike idleUntil.
        for (int i = 0; i < 200 && message.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            message.set(result.getErrorMessage());
        }
        assertNotNull(message.get());
        assertEquals(0, group.getOpenCount());
        // Nothing is stored under the placement after the failure.
        assertNull(storage.get("placement"));

        f_2 noPlacement = new f_2();
        group.enter();
        // This provider is called without a placement; its message is checked at once, with no
        // idling, for the required-placementId text.
        new ScarSignalProvider(storage).c(context, false, group, noPlacement);
        assertTrue(noPlacement.getErrorMessage().contains("required a placementId"));
        assertEquals(0, group.getOpenCount());
    }
}
