/*
 * Checks the warp presets and segment clipping. Each preset from matrixForOption is walked as a
 * grid of interleaved x,y points and tested for its border, its bounds, folds, and how far it
 * moves from option 0.
 */
package d1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dallavan.hoavt.photo.facechanger.fragments.WarpOptionsFragment;
import com.dallavan.hoavt.photo.facechanger.utils.fmesh.util.Segment;

import org.junit.Test;

public class WarpPresetTest {
    /**
     * Points per row and per column of the mesh.
     */
    private static final int SIDE = MeshWarp.DIVISIONS + 1;

    /** Each preset: a 21x21 mesh on the 540 square, border fixed, no fold; only "none" is flat. */
    @Test
    public void presetsAreUnfoldedMeshesWithAFixedBorder() {
        float[] identity = WarpOptionsFragment.matrixForOption(0);
        // Option 22, one past the last preset, must give the same mesh as option 0.
        assertArrayEquals(identity, WarpOptionsFragment.matrixForOption(22), 0f);
        for (int option = 0; option <= 21; option++) {
            float[] mesh = WarpOptionsFragment.matrixForOption(option);
            assertEquals(2 * SIDE * SIDE, mesh.length);
            float moved = 0;
            for (int row = 0; row < SIDE; row++) {
                for (int col = 0; col < SIDE; col++) {
                    // Points are stored row by row as x,y pairs, so a point's x sits at twice its
                    // index.
                    int i = 2 * (row * SIDE + col);
                    float x = mesh[i], y = mesh[i + 1];
                    assertTrue(x >= 0 && x <= 540 && y >= 0 && y <= 540);
                    if (row == 0 || col == 0 || row == SIDE - 1 || col == SIDE - 1) {
                        // Border points stay on the identity grid with a step of 27, which reaches
                        // 540 at the far edge of a 21-point row.
                        assertEquals(col * 27f, x, 1e-3f);
                        assertEquals(row * 27f, y, 1e-3f);
                    }
                    // Strictly rising x along a row and y down a column means no cell folds over;
                    // i+1-2*SIDE is the y of the point one row up.
                    if (col > 0) assertTrue("fold in " + option, x > mesh[i - 2]);
                    if (row > 0) assertTrue("fold in " + option, y > mesh[i + 1 - 2 * SIDE]);
                    moved = Math.max(moved, Math.abs(x - identity[i]) + Math.abs(y - identity[i + 1]));
                }
            }
            // The largest move, as |dx|+|dy|, must exceed 5 for every preset but 0 and stay at or
            // under 5 for option 0.
            assertEquals("preset " + option, option != 0, moved > 5);
        }
    }

    /** A straight segment beside the 100 square clips to nothing; one crossing it is cut at the edge. */
    @Test
    public void clipDropsAStraightSegmentOutsideTheFrame() {
        // clip(0,0,100,100) returns null for a segment wholly above, below or left of the square.
        // The last case cuts off the part above y 0, keeping (50,0) to (50,40), and is compared
        // through Segment's equals.
        assertNull(new Segment(50, -30, 50, -10).clip(0, 0, 100, 100));
        assertNull(new Segment(50, 120, 50, 150).clip(0, 0, 100, 100));
        assertNull(new Segment(-30, 50, -10, 50).clip(0, 0, 100, 100));
        assertEquals(new Segment(50, 0, 50, 40), new Segment(50, -30, 50, 40).clip(0, 0, 100, 100));
    }
}
