/*
 * One full-strength bulge of radius 0.2 on the nose: a vertex 0.1 away moves out by 0.1 × 0.5625 ≈
 * 0.056.
 */
package d1;

/**
 * A bulging nose.
 */
public class NosyWarp extends MeshWarp {
    public static final NosyWarp INSTANCE = new NosyWarp();

    @Override
    protected void displace(float x, float y, float[] offset) {
        radial(offset, x, y, 0.5f, 0.56f, 0.2f, 1.0f);
    }
}
