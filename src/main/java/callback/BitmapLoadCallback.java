package callback;

import android.graphics.Bitmap;

/**
 * Receives a filter's preview bitmap, or null when there is none.
 */
public interface BitmapLoadCallback {
    /**
     * The bitmap may be null, so receivers check it before drawing.
     */
    void onBitmapLoaded(Bitmap bitmap);
}
