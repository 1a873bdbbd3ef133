/*
 * Mutable 2D float point with public fields. The mesh and segment code pass it around as a
 * reusable output holder. It also provides value-based equality and a compact text form.
 */
package com.dallavan.hoavt.photo.facechanger.utils.fmesh.util;

public class PointF2 {

    public PointF2() {
        // The no-argument constructor starts the point at (1,1), not at the origin.
        x = 1.0F;
        y = 1.0F;
    }

    public PointF2(PointF2 pt) {
        x = pt.x;
        y = pt.y;
    }

    public PointF2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void copyFrom(PointF2 pt) {
        x = pt.x;
        y = pt.y;
    }

    static String formatCoords(float x, float y) {
        // Whole-number values print without a fractional part, so (3.0, 2.5) gives "3,2.5", and
        // toString wraps it as "[3,2.5]".
        StringBuilder sb = new StringBuilder();
        if (x == (int) x)
            sb.append((int) x);
        else
            sb.append(x);
        sb.append(",");
        if (y == (int) y)
            sb.append((int) y);
        else
            sb.append(y);
        return sb.toString();
    }

    @Override
    public String toString() {
        return "[" + formatCoords(x, y) + "]";
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return FloatMath.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PointF2)) return false;
        PointF2 p = (PointF2) object;
        return ((x == p.x && y == p.y));
    }

    @Override
    public int hashCode() {
        // Points that are equal under equals have the same x and y and therefore the same hash,
        // while distinct points such as (1,0) and (0,3) can still collide.
        return Float.floatToIntBits(3 * x + y);
    }

    public float x;
    public float y;
}
