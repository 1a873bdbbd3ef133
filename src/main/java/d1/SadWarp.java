/*
 * Adds four shift displacements to each mesh point's offset, in two pairs with matching values
 * apart from the third argument.
 */
package d1;

/**
 * Drooping outer eye corners and mouth corners.
 */
public class SadWarp extends MeshWarp {
    public static final SadWarp INSTANCE = new SadWarp();

    @Override
    protected void displace(float x, float y, float[] offset) {
        // Within each pair the third argument is mirrored about 0.5: 0.25 and 0.75, then 0.38 and
        // 0.62.
        shift(offset, x, y, 0.25f, 0.42f, 0.12f, 0f, 0.05f);
        shift(offset, x, y, 0.75f, 0.42f, 0.12f, 0f, 0.05f);
        shift(offset, x, y, 0.38f, 0.72f, 0.13f, 0f, 0.07f);
        shift(offset, x, y, 0.62f, 0.72f, 0.13f, 0f, 0.07f);
    }
}
