/*
 * Pulls each mouth corner down by 0.07 and slightly inward, then narrows the whole face with a
 * negative horizontal stretch.
 */
package d1;

/**
 * Mouth corners pulled down and the face squeezed.
 */
public class GrimyWarp extends MeshWarp {
    public static final GrimyWarp INSTANCE = new GrimyWarp();

    @Override
    protected void displace(float x, float y, float[] offset) {
        shift(offset, x, y, 0.38f, 0.72f, 0.14f, 0.02f, 0.07f);
        shift(offset, x, y, 0.62f, 0.72f, 0.14f, -0.02f, 0.07f);
        stretchX(offset, x, y, 0.5f, 0.5f, 0.45f, -0.3f);
    }
}
