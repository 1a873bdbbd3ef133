/*
 * Drags the points near each mouth corner outward by 0.04 and upward by 0.07, mirrored about x
 * 0.5.
 */
package d1;

/**
 * Mouth corners pulled up and out.
 */
public class CrazySmileWarp extends MeshWarp {
    public static final CrazySmileWarp INSTANCE = new CrazySmileWarp();

    @Override
    protected void displace(float x, float y, float[] offset) {
        shift(offset, x, y, 0.38f, 0.72f, 0.14f, -0.04f, -0.07f);
        shift(offset, x, y, 0.62f, 0.72f, 0.14f, 0.04f, -0.07f);
    }
}
