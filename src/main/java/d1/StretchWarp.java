package d1;

/**
 * The middle of the face stretched vertically.
 */
public class StretchWarp extends MeshWarp {
    public static final StretchWarp INSTANCE = new StretchWarp();

    @Override
    protected void displace(float x, float y, float[] offset) {
        // Radius 0.5 from the centre reaches the middle of each edge.
        stretchY(offset, x, y, 0.5f, 0.5f, 0.5f, 0.7f);
    }
}
