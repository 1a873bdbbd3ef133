/*
 * Tests the CLiquifyC liquify editor on a striped 640x480 bitmap: each brush tool, zoom, undo and
 * redo, the restore brush, frame morphing and output. Each test compares pixel arrays taken before
 * and after applyEffect. The stripe pattern makes any sideways shift visible.
 */
package hu.zaldetra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import geometry.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CLiquifyCTest {

    /** 640x480 of vertical stripes, 8 px wide, so that any sideways move changes pixels. */
    static Bitmap stripes() {
        int[] pixels = new int[640 * 480];
        for (int i = 0; i < pixels.length; i++) {
            // The column index divided by 8 picks the stripe, and its parity picks black or white.
            pixels[i] = (i % 640 / 8) % 2 == 0 ? 0xFF000000 : 0xFFFFFFFF;
        }
        // createBitmap from a pixel array gives an immutable bitmap, so it is copied as mutable
        // for the editor to draw into.
        return Bitmap.createBitmap(pixels, 640, 480, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /** Pixels that differ from before, and whether any lies farther than radius from (cx, cy). */
    private static int changed(int[] before, Bitmap after, int cx, int cy, int radius, boolean[] outside) {
        int[] now = pixels(after);
        int count = 0;
        for (int i = 0; i < now.length; i++) {
            if (now[i] != before[i]) {
                count++;
                // Coordinates assume a 640-wide bitmap. Any changed pixel farther than radius from
                // the center sets outside[0], the one-element array serving as an out parameter.
                int dx = i % 640 - cx, dy = i / 640 - cy;
                if (dx * dx + dy * dy > radius * radius) outside[0] = true;
            }
        }
        return count;
    }

    @Test
    public void eachToolChangesOnlyTheBrushCircle() {
        for (CLiquifyC.EffectType type : new CLiquifyC.EffectType[]{CLiquifyC.EffectType.ET_PIXELMOVE,
                CLiquifyC.EffectType.ET_MAGNIFY, CLiquifyC.EffectType.ET_MINIFY,
                CLiquifyC.EffectType.ET_SWIRL_CW, CLiquifyC.EffectType.ET_SWIRL_CCW}) {
            CLiquifyC liquify = new CLiquifyC(stripes(), null);
            int[] before = pixels(liquify.getBitmap());
            liquify.effectType = type;
            // With brush size 20 the check allows radius 21, one pixel of slack, and requires more
            // than 50 changed pixels for each tool.
            liquify.brushSize = 20;
            liquify.applyEffect(new Vector2(300, 200), new Vector2(6, 0));
            boolean[] outside = {false};
            assertTrue(type.name(), changed(before, liquify.getBitmap(), 300, 200, 21, outside) > 50);
            assertFalse(type.name(), outside[0]);
        }
    }

    @Test
    public void zoomShrinksTheBrushByItsSquareRoot() {
        CLiquifyC liquify = new CLiquifyC(stripes(), null);
        int[] before = pixels(liquify.getBitmap());
        // zoom(3f) must leave the zoom field at 4. The default brush is then expected to stay
        // inside radius 21 and to change more than 20 pixels.
        liquify.zoom(3f);
        assertEquals(4f, liquify.zoom, 0f);
        liquify.applyEffect(new Vector2(300, 200), new Vector2(6, 0));
        boolean[] outside = {false};
        assertTrue(changed(before, liquify.getBitmap(), 300, 200, 21, outside) > 20);
        assertFalse(outside[0]);
    }

    @Test
    public void restoreBrushAndUndoRedoBringBackStrokes() {
        CLiquifyC liquify = new CLiquifyC(stripes(), null);
        int[] original = pixels(liquify.getBitmap());
        liquify.applyEffect(new Vector2(300, 200), new Vector2(6, 0));
        liquify.commitStroke();
        int[] edited = pixels(liquify.getBitmap());
        // Pixel (298,200), two pixels left of the stroke center at index 200*640+298, is the probe
        // for every state below.
        assertNotEquals(original[200 * 640 + 298], edited[200 * 640 + 298]);

        assertTrue(liquify.undo());
        assertEquals(original[200 * 640 + 298], pixels(liquify.getBitmap())[200 * 640 + 298]);
        // Only one stroke was committed, so a second undo has nothing left and returns false.
        assertFalse(liquify.undo());
        assertTrue(liquify.redo());
        assertEquals(edited[200 * 640 + 298], pixels(liquify.getBitmap())[200 * 640 + 298]);

        liquify.effectType = CLiquifyC.EffectType.ET_UNDO;
        liquify.strength = 2f;
        // With ET_UNDO, strength 2 and a zero move, six dabs at the stroke center must bring the
        // probe pixel fully back to the original.
        for (int i = 0; i < 6; i++) {
            liquify.applyEffect(new Vector2(300, 200), new Vector2(0, 0));
        }
        assertEquals(original[200 * 640 + 298], pixels(liquify.getBitmap())[200 * 640 + 298]);
    }

    @Test
    public void morphAndOutputFollowTheEdit() {
        Bitmap source = stripes();
        CLiquifyC liquify = new CLiquifyC(source, null);
        int[] original = pixels(liquify.getBitmap());
        liquify.applyEffect(new Vector2(300, 200), new Vector2(6, 0));
        int[] edited = pixels(liquify.getBitmap());
        // renderFrame(0) must show the unedited image and renderFrame(1) the edited one.
        liquify.renderFrame(0f, false);
        assertEquals(original[200 * 640 + 298], pixels(liquify.getBitmap())[200 * 640 + 298]);
        liquify.renderFrame(1f, false);
        assertEquals(edited[200 * 640 + 298], pixels(liquify.getBitmap())[200 * 640 + 298]);

        // The output taken before restoreState must still hold the edited pixel afterward and keep
        // the 640 width.
        Bitmap output = liquify.getOutputBitmap();
        liquify.restoreState();
        assertEquals(640, output.getWidth());
        assertEquals(edited[200 * 640 + 298], output.getPixel(298, 200));
    }
}
