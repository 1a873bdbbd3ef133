package d1;

/**
 * No change: the even grid.
 */
public class NoneWarp extends MeshWarp {
    public static final NoneWarp INSTANCE = new NoneWarp();

    /**
     * Adds nothing, so getMatrix() returns the even grid unchanged.
     */
    @Override
    protected void displace(float x, float y, float[] offset) {
    }
}
