/*
 * One bulge of radius 0.5 centred on the square, so the falloff reaches zero at the inscribed
 * circle and the corners stay put.
 */
package d1;

/**
 * A bulge from the centre.
 */
public class FisheyeWarp extends MeshWarp {
    public static final FisheyeWarp INSTANCE = new FisheyeWarp();

    @Override
    protected void displace(float x, float y, float[] offset) {
        radial(offset, x, y, 0.5f, 0.5f, 0.5f, 0.9f);
    }
}
