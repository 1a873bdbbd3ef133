package callback;

import android.graphics.Bitmap;

/**
 * Receives a finished bitmap.
 */
public interface BitmapReadyListener {
    /**
     * Nothing here fixes which thread delivers the call.
     */
    void onBitmapReady(Bitmap bitmap);
}
