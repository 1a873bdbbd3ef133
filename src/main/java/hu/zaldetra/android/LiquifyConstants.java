/*
 * Holds the default strength that CLiquifyC gives its strength field.
 */
package hu.zaldetra.android;

public class LiquifyConstants {
    // 默认的滑块强度
    public final static float DEFAULT_SCALE = 1.0f;
}
