/*
 * Builds the filters of one category: names come from the string array picked by category, and
 * each filter's colour matrix is chosen by category and index in createMatrix. category must be 0,
 * 1 or 2, since NAMES has three entries, and index must be below getCount(). Any pair without a
 * case gets the identity matrix, so names beyond the cases give unchanged filters. previewSource
 * is decoded once and shared by every filter the factory creates.
 */
package com.soltara.filter.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;

import com.soltara.filter.R;

/**
 * The filters of one category (Classic, Light, Tint), named by the string arrays; previewPath is an
 * image file the filters preview on, or "" for none.
 */
public class GpuFilterFactory {
    private static final int[] NAMES = {R.array.filter_names_classic, R.array.filter_names_light, R.array.filter_names_tint};

    private final int category;
    private final String[] names;
    private final Bitmap previewSource;

    public GpuFilterFactory(Context context, int category, String previewPath) {
        this.category = category;
        this.names = context.getResources().getStringArray(NAMES[category]);
        this.previewSource = previewPath.isEmpty() ? null : BitmapFactory.decodeFile(previewPath);
    }

    public int getCount() {
        return names.length;
    }

    public GpuFilter createFilter(int index) {
        return new GpuFilter(names[index], createMatrix(category, index), previewSource);
    }

    private static ColorMatrix createMatrix(int category, int index) {
        ColorMatrix m = new ColorMatrix();
        // Packs both numbers into one key that stays unique while index is below 10: Light (1)
        // index 2 gives 12, Contrast. Only category 0 reaches the default at index 0; categories 1
        // and 2 start at 10 and 20.
        switch (category * 10 + index) {
            case 1: // Grayscale
                m.setSaturation(0);
                break;
            case 2: // Sepia
                m.setSaturation(0);
                // postConcat applies the tint after the desaturation, so the grey result is then
                // scaled per channel and lifted by 20.
                m.postConcat(channels(1f, 0.85f, 0.65f, 20));
                break;
            case 3: // Invert
                // Each colour becomes 255 minus itself, e.g. 200 turns into 55.
                m.set(channels(-1, -1, -1, 255));
                break;
            case 10: // Bright
                m.set(channels(1, 1, 1, 50));
                break;
            case 11: // Dark
                m.set(channels(0.6f, 0.6f, 0.6f, 0));
                break;
            case 12: // Contrast
                // 1.5c - 64 keeps 128 fixed (192 - 64) and spreads the rest, e.g. 200 becomes 236.
                m.set(channels(1.5f, 1.5f, 1.5f, -64));
                break;
            case 13: // Fade
                m.set(channels(0.6f, 0.6f, 0.6f, 60));
                break;
            case 20: // Warm
                m.set(new float[]{1.1f, 0, 0, 0, 20, 0, 1, 0, 0, 5, 0, 0, 0.85f, 0, 0, 0, 0, 0, 1, 0});
                break;
            case 21: // Cool
                m.set(new float[]{0.85f, 0, 0, 0, 0, 0, 1, 0, 0, 5, 0, 0, 1.1f, 0, 20, 0, 0, 0, 1, 0});
                break;
            case 22: // Vivid
                m.setSaturation(1.8f);
                break;
            default: // Original
                break;
        }
        return m;
    }

    /**
     * Rows follow the 4x5 order that GpuFilter.apply reads (m[0..4] red, m[5..9] green, m[10..14]
     * blue); the alpha row passes alpha unchanged.
     */
    private static ColorMatrix channels(float r, float g, float b, float offset) {
        return new ColorMatrix(new float[]{r, 0, 0, 0, offset, 0, g, 0, 0, offset, 0, 0, b, 0, offset, 0, 0, 0, 1, 0});
    }
}
