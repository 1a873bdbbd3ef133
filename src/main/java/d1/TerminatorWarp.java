/*
 * Applies one stretchX with a positive factor, then two stretchY calls with equal negative factors
 * whose third arguments, 0.35 and 0.65, mirror about 0.5.
 */
package d1;

/**
 * A squared, wide jaw and narrowed eyes.
 */
public class TerminatorWarp extends MeshWarp {
    public static final TerminatorWarp INSTANCE = new TerminatorWarp();

    @Override
    protected void displace(float x, float y, float[] offset) {
        stretchX(offset, x, y, 0.5f, 0.78f, 0.22f, 0.8f);
        stretchY(offset, x, y, 0.35f, 0.42f, 0.12f, -0.7f);
        stretchY(offset, x, y, 0.65f, 0.42f, 0.12f, -0.7f);
    }
}
