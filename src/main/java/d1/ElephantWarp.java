/*
 * Drags the nose area down by up to 0.08, then stretches the area around (0.5, 0.55) vertically.
 */
package d1;

/**
 * A long nose hanging down.
 */
public class ElephantWarp extends MeshWarp {
    public static final ElephantWarp INSTANCE = new ElephantWarp();

    @Override
    protected void displace(float x, float y, float[] offset) {
        shift(offset, x, y, 0.5f, 0.62f, 0.24f, 0f, 0.08f);
        stretchY(offset, x, y, 0.5f, 0.55f, 0.2f, 0.4f);
    }
}
