package com.me.hoavt.photo.pip.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the PIP view: validity, recycling, the blurred background, the clip mask and
 * proportional scaling.
 */
public class BitmapUtils {

    public static boolean isValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Recycles a valid bitmap and always returns null, for use as {@code x = recycle(x)}.
     */
    public static Bitmap recycle(Bitmap bitmap) {
        // Null or already recycled bitmaps are skipped.
        if (isValid(bitmap)) {
            bitmap.recycle();
        }
        return null;
    }

    public static void recycleBitmaps(Bitmap... bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            recycle(bitmap);
        }
    }

    /**
     * A new blurred copy (two box passes each way); the source is left as it is. Null gives null.
     */
    public static Bitmap blur(Bitmap src, int radius) {
        if (!isValid(src)) return null;
        int w = src.getWidth(), h = src.getHeight();
        // Two full-size buffers: a 1000x1000 image needs two arrays of 4 MB each.
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each pass blurs rows into tmp, then columns back into pixels, so the result always ends
        // in pixels.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    // One running-sum box pass along rows (horizontal) or columns.
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, g = 0, b = 0;
            int count = 0;
            // The window covers [i - r, i + r] and is filled before output starts at i = 0. At the
            // edges it is clipped and count shrinks: with r = 2, pixel 0 averages pixels 0 to 2.
            for (int i = -r; i < len; i++) {
                int add = i + r, drop = i - r - 1;
                if (add < len) {
                    int p = in[index(line, add, w, horizontal)];
                    // >>> keeps the alpha byte unsigned; >> would sign-extend 0xff.
                    a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
                if (drop >= 0) {
                    int p = in[index(line, drop, w, horizontal)];
                    a -= p >>> 24; red -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    count--;
                }
                if (i >= 0) {
                    out[index(line, i, w, horizontal)] = (int) (a / count) << 24 | (int) (red / count) << 16
                            | (int) (g / count) << 8 | (int) (b / count);
                }
            }
        }
    }

    private static int index(int line, int pos, int w, boolean horizontal) {
        // In a column pass, line is the x and pos the y.
        return horizontal ? line * w + pos : pos * w + line;
    }

    /**
     * A white ARGB_8888 mask with the shape's alpha: opaque inside the window, clear outside.
     */
    public static Bitmap createMask(Bitmap shape) {
        int w = shape.getWidth(), h = shape.getHeight();
        int[] pixels = new int[w * h];
        shape.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            // Only the alpha is kept; RGB is forced to white.
            pixels[i] = (pixels[i] & 0xff000000) | 0x00ffffff;
        }
        Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mask.setPixels(pixels, 0, w, 0, 0, w, h);
        return mask;
    }

    /**
     * A proportional copy of the given width; always a new bitmap, since callers recycle it.
     */
    public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        // Height keeps the aspect and is at least 1: 400x300 at width 200 gives 150.
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // createScaledBitmap may return the source itself when the size is unchanged. It is copied
        // so that recycling the result leaves the source intact.
        return scaled == bitmap ? bitmap.copy(Bitmap.Config.ARGB_8888, true) : scaled;
    }
}
