/*
 * Drags the mouth corners out by 0.08 and up by 0.09, then widens the mouth area horizontally
 * around (0.5, 0.72).
 */
package d1;

/**
 * An extremely wide grin.
 */
public class JokerWarp extends MeshWarp {
    public static final JokerWarp INSTANCE = new JokerWarp();

    @Override
    protected void displace(float x, float y, float[] offset) {
        shift(offset, x, y, 0.36f, 0.72f, 0.18f, -0.08f, -0.09f);
        shift(offset, x, y, 0.64f, 0.72f, 0.18f, 0.08f, -0.09f);
        stretchX(offset, x, y, 0.5f, 0.72f, 0.2f, 0.5f);
    }
}
