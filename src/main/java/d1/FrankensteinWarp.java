package d1;

/**
 * A flat, wide top of the head over a long face.
 */
public class FrankensteinWarp extends MeshWarp {
    public static final FrankensteinWarp INSTANCE = new FrankensteinWarp();

    @Override
    protected void displace(float x, float y, float[] offset) {
        // The top is widened and lifted 0.05, then the middle of the face is lengthened.
        stretchX(offset, x, y, 0.5f, 0.2f, 0.2f, 0.8f);
        shift(offset, x, y, 0.5f, 0.2f, 0.2f, 0f, -0.05f);
        stretchY(offset, x, y, 0.5f, 0.6f, 0.35f, 0.5f);
    }
}
