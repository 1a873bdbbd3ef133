package com.soltara.filter.gpu;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import callback.BitmapLoadCallback;
import callback.FilterRenderCallback;

/**
 * A photo filter: a colour matrix applied to every pixel (alpha kept). No GPU is needed.
 */
public class GpuFilter {
    private final String name;
    private final float[] matrix;
    private final Bitmap previewSource;

    public GpuFilter(String name, ColorMatrix matrix, Bitmap previewSource) {
        this.name = name;
        // Only the 4x5 array is kept: rows for R, G, B and A, each ending in an offset.
        this.matrix = matrix.getArray();
        this.previewSource = previewSource;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns a filtered copy of the bitmap.
     */
    public Bitmap apply(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        // One int per pixel, width * height in all.
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        float[] m = matrix;
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // >>> keeps alpha unsigned.
            int a = c >>> 24, r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            // The alpha row, m[15] to m[19], is never used, so alpha always passes through
            // unchanged.
            int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]);
            int ng = clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]);
            int nb = clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
            pixels[i] = (a << 24) | (nr << 16) | (ng << 8) | nb;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static int clamp(float v) {
        // 300 gives 255, -20 gives 0, and 127.6 rounds to 128.
        return v <= 0 ? 0 : v >= 255 ? 255 : Math.round(v);
    }

    /**
     * Delivers, on the main thread, the preview image of the factory rendered with this filter;
     * null when the factory was given no preview image.
     */
    public void requestBitmap(final BitmapLoadCallback callback) {
        // No context is passed; rendering does not use one here.
        FilterRenderer.render(null, previewSource, this, null, null, new FilterRenderCallback() {
            @Override
            public void onFilterRendered(Bitmap bitmap) {
                callback.onBitmapLoaded(bitmap);
            }
        });
    }
}
