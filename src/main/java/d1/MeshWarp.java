package d1;

import com.dallavan.hoavt.photo.facechanger.utils.ImageUtils;
import com.dallavan.hoavt.photo.facechanger.utils.fmesh.Mesh;

/**
 * A warp preset for ImageUtils.applyEffect: an even grid of DIVISIONS x DIVISIONS cells over the
 * MESH_SIZE square, whose inner vertices displace() moves. Positions are in units of the square
 * (0..1, y downward, a face filling the square); the border stays put so that the warped patch fits
 * back into the photo.
 */
public abstract class MeshWarp {
    /**
     * 20 cells a side gives 21 x 21 vertices, so 882 floats in getMatrix().
     */
    public static final int DIVISIONS = 20;
    private float[] matrix;

    public float[] getMatrix() {
        // Built once per instance and cached; every caller gets the same array, so it must not be
        // modified.
        if (matrix == null) {
            Mesh mesh = new Mesh(DIVISIONS);
            mesh.initGrid(ImageUtils.MESH_SIZE);
            float[] coords = mesh.getCoords();
            float[] offset = new float[2];
            // Rows and columns 0 and DIVISIONS are skipped, so the border vertices stay on the
            // square's edge.
            for (int row = 1; row < DIVISIONS; row++) {
                for (int col = 1; col < DIVISIONS; col++) {
                    // Vertices are stored row by row as x,y pairs; for example, row 1, column 1
                    // starts at 2 * 22 = 44.
                    int i = 2 * (row * (DIVISIONS + 1) + col);
                    // Reset for each vertex because displace() only adds to offset.
                    offset[0] = 0;
                    offset[1] = 0;
                    displace(col / (float) DIVISIONS, row / (float) DIVISIONS, offset);
                    // Offsets are in square units; scaling by MESH_SIZE turns them into the grid's
                    // coordinates.
                    coords[i] += offset[0] * ImageUtils.MESH_SIZE;
                    coords[i + 1] += offset[1] * ImageUtils.MESH_SIZE;
                }
            }
            matrix = coords;
        }
        return matrix;
    }

    /**
     * Adds to offset the move of the vertex at (x, y).
     */
    protected abstract void displace(float x, float y, float[] offset);

    /**
     * 1 at (cx, cy), falling smoothly to 0 at distance r.
     */
    static float falloff(float x, float y, float cx, float cy, float r) {
        // s is the squared distance over r squared; at half of r, s is 0.25 and the weight is
        // 0.5625.
        float s = ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / (r * r);
        return s >= 1 ? 0 : (1 - s) * (1 - s);
    }

    /**
     * Moves the points near (cx, cy) away from it (amount > 0, a bulge) or towards it (a pinch).
     */
    static void radial(float[] offset, float x, float y, float cx, float cy, float r, float amount) {
        // The move grows with the distance from the centre, so the centre itself never moves.
        float w = amount * falloff(x, y, cx, cy, r);
        offset[0] += (x - cx) * w;
        offset[1] += (y - cy) * w;
    }

    /**
     * Widens (amount > 0) or narrows the area near (cx, cy) horizontally.
     */
    static void stretchX(float[] offset, float x, float y, float cx, float cy, float r, float amount) {
        offset[0] += (x - cx) * amount * falloff(x, y, cx, cy, r);
    }

    /**
     * Lengthens (amount > 0) or flattens the area near (cx, cy) vertically.
     */
    static void stretchY(float[] offset, float x, float y, float cx, float cy, float r, float amount) {
        offset[1] += (y - cy) * amount * falloff(x, y, cx, cy, r);
    }

    /**
     * Drags the points near (cx, cy) by (dx, dy).
     */
    static void shift(float[] offset, float x, float y, float cx, float cy, float r, float dx, float dy) {
        float w = falloff(x, y, cx, cy, r);
        offset[0] += dx * w;
        offset[1] += dy * w;
    }
}
