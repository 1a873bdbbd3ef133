/*
 * Checks the GPU filters under Robolectric with native graphics. Every filter of every category
 * runs on a two-pixel bitmap, and its output is judged against the filter's name; rendering and
 * previews are then checked for asynchronous delivery. The asynchronous tests hand results back
 * through AtomicReference holders. They spin the main looper with await until a value arrives,
 * since callbacks are posted to the main thread and only run when that looper is idled.
 */
package com.soltara.filter.gpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.soltara.filter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GpuFilterTest {
    /**
     * Two known colors with different channel orders, so tints and channel shifts show up: ORANGE
     * sums to 350 with a spread of 150, BLUE sums to 280 with a spread of 120.
     */
    private static final int ORANGE = Color.rgb(200, 100, 50);
    private static final int BLUE = Color.rgb(40, 80, 160);

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Public and static so other tests can reuse it; pixel 0 is ORANGE and pixel 1 is BLUE.
     */
    public static Bitmap twoPixels() {
        Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, ORANGE);
        bitmap.setPixel(1, 0, BLUE);
        return bitmap;
    }

    /** Runs the main looper until the render thread has handed its result back. */
    public static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds in all. Idling the main looper runs posted
        // callbacks, and the sleep gives the render thread time; if nothing arrives the method
        // returns null, so callers fail on the next dereference or assertion.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    /**
     * Total brightness, used by Bright and Dark: ORANGE gives 200+100+50 = 350.
     */
    private static int sum(int c) {
        return Color.red(c) + Color.green(c) + Color.blue(c);
    }

    /**
     * Gap between the largest and smallest channel, a rough saturation: ORANGE gives 200-50 = 150.
     */
    private static int spread(int c) {
        return Math.max(Color.red(c), Math.max(Color.green(c), Color.blue(c)))
                - Math.min(Color.red(c), Math.min(Color.green(c), Color.blue(c)));
    }

    @Test
    public void eachFilterChangesPixelsAsItsNameSays() {
        // Indexed by category, so this list must follow the order of filter_categories and have at
        // least as many entries.
        int[] arrays = {R.array.filter_names_classic, R.array.filter_names_light, R.array.filter_names_tint};
        int checked = 0;
        for (int category = 0; category < context.getResources().getStringArray(R.array.filter_categories).length; category++) {
            // An empty image path is passed; only apply is used here, so no source image is
            // needed.
            GpuFilterFactory factory = new GpuFilterFactory(context, category, "");
            assertEquals(context.getResources().getStringArray(arrays[category]).length, factory.getCount());
            for (int i = 0; i < factory.getCount(); i++) {
                GpuFilter filter = factory.createFilter(i);
                Bitmap out = filter.apply(twoPixels());
                int o = out.getPixel(0, 0), b = out.getPixel(1, 0);
                String name = filter.getName();
                // Unknown names reach the default and fail, so each new filter needs a case here.
                switch (name) {
                    case "Original":
                        assertEquals(ORANGE, o);
                        assertEquals(BLUE, b);
                        break;
                    case "Grayscale":
                        for (int c : new int[]{o, b}) {
                            assertTrue(name, Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));
                        }
                        break;
                    case "Sepia":
                        for (int c : new int[]{o, b}) {
                            assertTrue(name, Color.red(c) > Color.green(c) && Color.green(c) > Color.blue(c));
                        }
                        break;
                    case "Invert":
                        // Invert maps each channel v to 255-v: ORANGE (200,100,50) becomes
                        // (55,155,205) and BLUE (40,80,160) becomes (215,175,95).
                        assertEquals(Color.rgb(55, 155, 205), o);
                        assertEquals(Color.rgb(215, 175, 95), b);
                        break;
                    case "Bright":
                        assertTrue(name, sum(o) > sum(ORANGE) && sum(b) > sum(BLUE));
                        break;
                    case "Dark":
                        assertTrue(name, sum(o) < sum(ORANGE) && sum(b) < sum(BLUE));
                        break;
                    case "Contrast":
                        // Contrast must widen ORANGE's spread and push BLUE's channels apart, blue
                        // up from 160 and red down from 40; Fade asserts the reverse.
                        assertTrue(name, spread(o) > spread(ORANGE) && Color.blue(b) > Color.blue(BLUE) && Color.red(b) < Color.red(BLUE));
                        break;
                    case "Fade":
                        assertTrue(name, spread(o) < spread(ORANGE) && Color.red(b) > Color.red(BLUE) && Color.blue(b) < Color.blue(BLUE));
                        break;
                    case "Warm":
                    case "Cool":
                        // Red minus blue against ORANGE's 150: Warm must raise it and Cool lower
                        // it, and only the orange pixel is checked.
                        int warmth = (Color.red(o) - Color.blue(o)) - (Color.red(ORANGE) - Color.blue(ORANGE));
                        assertTrue(name, name.equals("Warm") ? warmth > 0 : warmth < 0);
                        break;
                    case "Vivid":
                        assertTrue(name, spread(o) > spread(ORANGE) && spread(b) > spread(BLUE));
                        break;
                    default:
                        throw new AssertionError("no check for " + name);
                }
                // Only the orange pixel's alpha is checked.
                assertEquals(255, Color.alpha(o));
                checked++;
            }
        }
        // Matches the eleven cases above, so a filter added to or dropped from the resource arrays
        // fails this total.
        assertEquals(11, checked);
    }

    @Test
    public void renderWorksOffTheMainThreadAndCallsBackOnIt() throws Exception {
        // Index 1 of category 0 is taken as grayscale, which the equal-channel check below relies
        // on.
        GpuFilter grayscale = new GpuFilterFactory(context, 0, "").createFilter(1);
        AtomicReference<Bitmap> result = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        // The callback records the thread it runs on, so the test can require it to be the main
        // looper's thread.
        FilterRenderer.render(context, twoPixels(), grayscale, null, null, bitmap -> {
            thread.set(Thread.currentThread());
            result.set(bitmap);
        });
        int c = await(result).getPixel(0, 0);
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));
    }

    @Test
    public void previewIsTheFactoryImageFilteredOrNullWithoutOne() throws Exception {
        // A real PNG of the two pixels is written so the factory has an image path to load for
        // previews.
        File file = File.createTempFile("preview", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            twoPixels().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AtomicReference<Bitmap> preview = new AtomicReference<>();
        // Index 3 of category 0 must invert, as the expected color (55,155,205) shows, so the
        // preview is the saved file run through that filter.
        new GpuFilterFactory(context, 0, file.getPath()).createFilter(3).requestBitmap(preview::set);
        assertEquals(Color.rgb(55, 155, 205), await(preview).getPixel(0, 0));

        // A Boolean holder rather than the bitmap, since a null bitmap is the expected answer and
        // await stops only on a non-null value.
        AtomicReference<Boolean> called = new AtomicReference<>();
        new GpuFilterFactory(context, 0, "").createFilter(3).requestBitmap(bitmap -> {
            assertNull(bitmap);
            called.set(true);
        });
        assertNotNull(await(called));
    }
}
