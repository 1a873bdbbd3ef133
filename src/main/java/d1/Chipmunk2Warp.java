/*
 * Cheek bulges of radius 0.24 and amount 0.9, larger than ChipmunkWarp's 0.2 and 0.6, plus a pinch
 * at the mouth.
 */
package d1;

/**
 * Big puffed cheeks around a small mouth.
 */
public class Chipmunk2Warp extends MeshWarp {
    public static final Chipmunk2Warp INSTANCE = new Chipmunk2Warp();

    @Override
    protected void displace(float x, float y, float[] offset) {
        radial(offset, x, y, 0.28f, 0.64f, 0.24f, 0.9f);
        radial(offset, x, y, 0.72f, 0.64f, 0.24f, 0.9f);
        radial(offset, x, y, 0.5f, 0.74f, 0.1f, -0.5f);
    }
}
