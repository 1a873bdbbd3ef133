/*
 * One horizontal stretch of radius 0.45 around (0.5, 0.55), covering most of the square.
 */
package d1;

/**
 * The face widened.
 */
public class FatWarp extends MeshWarp {
    public static final FatWarp INSTANCE = new FatWarp();

    @Override
    protected void displace(float x, float y, float[] offset) {
        stretchX(offset, x, y, 0.5f, 0.55f, 0.45f, 0.6f);
    }
}
