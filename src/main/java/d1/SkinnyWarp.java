/*
 * Applies a single stretchX call, with a negative last factor of -0.6, to each mesh point's
 * offset.
 */
package d1;

/**
 * The face pinched horizontally.
 */
public class SkinnyWarp extends MeshWarp {
    public static final SkinnyWarp INSTANCE = new SkinnyWarp();

    @Override
    protected void displace(float x, float y, float[] offset) {
        stretchX(offset, x, y, 0.5f, 0.55f, 0.45f, -0.6f);
    }
}
