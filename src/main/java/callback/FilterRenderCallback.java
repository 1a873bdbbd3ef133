package callback;

import android.graphics.Bitmap;

/**
 * Receives the result of FilterRenderer.render on the main thread.
 */
public interface FilterRenderCallback {
    /**
     * This runs on the main thread, so views can be updated directly.
     */
    void onFilterRendered(Bitmap bitmap);
}
