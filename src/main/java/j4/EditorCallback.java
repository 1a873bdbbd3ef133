package j4;

import android.graphics.Bitmap;

import com.me.hoavt.photo.lib_blender.custom.surface.overlay.BaseOverlay;

/**
 * Host callback of the GL editor views. The first five run on the GL thread; the overlay ones run
 * on the UI thread, from touch handling.
 */
public interface EditorCallback {
    void onGlSurfaceCreated();

    void onGlInitialized();

    void onSurfaceSized();

    void onRendererReady();

    /**
     * Runs on the GL thread, so UI work from here has to be posted to the main thread.
     */
    void onImageCaptured(Bitmap bitmap);

    void onOverlaySelected(BaseOverlay overlay);

    void onOverlayRemoved(BaseOverlay overlay);
}
