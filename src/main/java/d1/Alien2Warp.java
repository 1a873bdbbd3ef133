/*
 * Strong bulges enlarge both eyes at (0.34, 0.42) and (0.66, 0.42), shifts lift the outer eye
 * corners by 0.04, and a pinch shrinks the mouth at (0.5, 0.74).
 */
package d1;

/**
 * Huge slanted eyes and a small mouth.
 */
public class Alien2Warp extends MeshWarp {
    public static final Alien2Warp INSTANCE = new Alien2Warp();

    @Override
    protected void displace(float x, float y, float[] offset) {
        radial(offset, x, y, 0.34f, 0.42f, 0.17f, 0.9f);
        radial(offset, x, y, 0.66f, 0.42f, 0.17f, 0.9f);
        shift(offset, x, y, 0.2f, 0.4f, 0.15f, 0f, -0.04f);
        shift(offset, x, y, 0.8f, 0.4f, 0.15f, 0f, -0.04f);
        radial(offset, x, y, 0.5f, 0.74f, 0.14f, -0.6f);
    }
}
