package d1;

/**
 * A huge skull over a tiny jaw.
 */
public class EtWarp extends MeshWarp {
    public static final EtWarp INSTANCE = new EtWarp();

    @Override
    protected void displace(float x, float y, float[] offset) {
        // A positive amount enlarges the skull at 0.3; a negative one shrinks the jaw at 0.8.
        radial(offset, x, y, 0.5f, 0.3f, 0.3f, 0.8f);
        radial(offset, x, y, 0.5f, 0.8f, 0.2f, -0.6f);
    }
}
