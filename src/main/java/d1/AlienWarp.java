/*
 * Bulges the cranium around (0.5, 0.28) and both eyes, then narrows the chin with a negative
 * horizontal stretch around (0.5, 0.82).
 */
package d1;

/**
 * Bigger cranium, large eyes and a narrow chin.
 */
public class AlienWarp extends MeshWarp {
    public static final AlienWarp INSTANCE = new AlienWarp();

    @Override
    protected void displace(float x, float y, float[] offset) {
        radial(offset, x, y, 0.5f, 0.28f, 0.28f, 0.5f);
        radial(offset, x, y, 0.35f, 0.45f, 0.14f, 0.6f);
        radial(offset, x, y, 0.65f, 0.45f, 0.14f, 0.6f);
        stretchX(offset, x, y, 0.5f, 0.82f, 0.18f, -0.6f);
    }
}
