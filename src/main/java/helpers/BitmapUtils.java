package helpers;

import android.graphics.Bitmap;

public class BitmapUtils {
    /** Recycles the bitmap and returns null, for {@code bmp = recycle(bmp)}. */
    public static Bitmap recycle(Bitmap bitmap) {
        // Null and already recycled bitmaps are skipped; null is returned either way.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return null;
    }
}
