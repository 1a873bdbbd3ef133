package d1;

/**
 * Big eyes, a small mouth and a small chin.
 */
public class AnimeWarp extends MeshWarp {
    public static final AnimeWarp INSTANCE = new AnimeWarp();

    @Override
    protected void displace(float x, float y, float[] offset) {
        // Eye bulges at x 0.35 and 0.65, height 0.44, with strength 0.8.
        radial(offset, x, y, 0.35f, 0.44f, 0.15f, 0.8f);
        radial(offset, x, y, 0.65f, 0.44f, 0.15f, 0.8f);
        // The negative amount pinches the mouth at height 0.73.
        radial(offset, x, y, 0.5f, 0.73f, 0.12f, -0.5f);
        stretchX(offset, x, y, 0.5f, 0.86f, 0.14f, -0.6f);
    }
}
