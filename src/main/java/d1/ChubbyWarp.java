package d1;

/**
 * A wider lower half of the face.
 */
public class ChubbyWarp extends MeshWarp {
    public static final ChubbyWarp INSTANCE = new ChubbyWarp();

    @Override
    protected void displace(float x, float y, float[] offset) {
        // Centred at 0.7 with radius 0.3, so only the lower face widens.
        stretchX(offset, x, y, 0.5f, 0.7f, 0.3f, 0.7f);
    }
}
