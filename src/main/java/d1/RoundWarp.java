package d1;

/**
 * A round outline: the face widened in the middle, top and bottom drawn in.
 */
public class RoundWarp extends MeshWarp {
    public static final RoundWarp INSTANCE = new RoundWarp();

    @Override
    protected void displace(float x, float y, float[] offset) {
        // Widens the middle, while the negative stretchY flattens the face vertically towards the
        // centre.
        stretchX(offset, x, y, 0.5f, 0.5f, 0.4f, 0.5f);
        stretchY(offset, x, y, 0.5f, 0.5f, 0.45f, -0.3f);
    }
}
