/*
 * Float versions of common math helpers (minimum, maximum, absolute value, square root, sine,
 * rounding and angle conversion), mostly made by casting java.lang.Math results back to float.
 */
package com.dallavan.hoavt.photo.facechanger.utils.fmesh.util;

public class FloatMath {

    public static float toDegrees(final float value) {
        // Normalizes before converting, so negative input comes out positive: -π/2 becomes 3π/2
        // and then 270.
        return normalizeAngle(value) * 180F / (float) Math.PI;
    }

    public static float min(final float a, final float b) {
        return (a < b) ? a : b;
    }

    public static float max(final float a, final float b) {
        return (a > b) ? a : b;
    }

    public static float min(final int a, final float b) {
        return (a < b) ? a : b;
    }

    public static float max(final int a, final float b) {
        return (a > b) ? a : b;
    }

    public static int min(final int a, final int b) {
        return Math.min(a, b);
    }

    public static int max(final int a, final int b) {
        return Math.max(a, b);
    }

    public static float abs(final float value) {
        return value >= 0F ? value : -value;
    }

    public static float normalizeAngle(final float angle) {
        // Java's % keeps the sign of the dividend, so a negative remainder is shifted up by 2π;
        // for example, -1 becomes about 5.283.
        float two_pi = (float) (Math.PI * 2);

        float normalizedAngle = angle % two_pi; // below +2pi or above -2pi
        if (normalizedAngle < 0) { // below 0
            normalizedAngle += two_pi;
        }

        return normalizedAngle;
    }

    public static float sqrt(float a) {
        return (float) Math.sqrt(a);
    }

    public static float sin(float a) {
        return (float) Math.sin(a);
    }

    public static int round(float num) {
        // Rounds halves away from zero by adding ±0.5 and then truncating: 2.5 gives 3, -2.5 gives
        // -3 and 2.4 gives 2.
        return (int) (num + ((num > 0) ? 0.5f : -0.5f));
    }

    public static int ceilAwayFromZero(float num) {
        // Truncates toward zero, then steps one unit outward if any fraction was dropped: 1.2
        // gives 2, -1.2 gives -2 and 3.0 gives 3.
        int numAbs = (int) num;
        if (numAbs == num) {
            return numAbs;
        }
        return numAbs + ((num > 0) ? 1 : -1);
    }

    public static float minFloat(final float a, final float b) {
        return Math.min(a, b);
    }

    public static float maxFloat(final float a, final float b) {
        return Math.max(a, b);
    }
}
