package d1;

/**
 * A square outline: the corners of the face pushed out.
 */
public class BlockheadWarp extends MeshWarp {
    public static final BlockheadWarp INSTANCE = new BlockheadWarp();

    @Override
    protected void displace(float x, float y, float[] offset) {
        // Each corner region, of radius 0.25, is pushed 0.06 away from the centre on both axes.
        shift(offset, x, y, 0.25f, 0.25f, 0.25f, -0.06f, -0.06f);
        shift(offset, x, y, 0.75f, 0.25f, 0.25f, 0.06f, -0.06f);
        shift(offset, x, y, 0.25f, 0.75f, 0.25f, -0.06f, 0.06f);
        shift(offset, x, y, 0.75f, 0.75f, 0.25f, 0.06f, 0.06f);
    }
}
