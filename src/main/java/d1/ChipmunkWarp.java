/*
 * Two bulges of radius 0.2 and amount 0.6 on the lower cheeks at y 0.68, mirrored about x 0.5.
 */
package d1;

/**
 * Puffed lower cheeks.
 */
public class ChipmunkWarp extends MeshWarp {
    public static final ChipmunkWarp INSTANCE = new ChipmunkWarp();

    @Override
    protected void displace(float x, float y, float[] offset) {
        radial(offset, x, y, 0.3f, 0.68f, 0.2f, 0.6f);
        radial(offset, x, y, 0.7f, 0.68f, 0.2f, 0.6f);
    }
}
