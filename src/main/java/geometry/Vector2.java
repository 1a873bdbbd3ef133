package geometry;

/**
 * A point or a motion in the liquify work bitmap, in pixels.
 */
public class Vector2 {
    public float x;
    public float y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float length() {
        // Euclidean length in pixels; for example, (3, 4) gives 5.
        return (float) Math.sqrt(x * x + y * y);
    }
}
