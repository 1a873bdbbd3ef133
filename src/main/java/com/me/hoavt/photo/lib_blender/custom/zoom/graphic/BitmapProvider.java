package com.me.hoavt.photo.lib_blender.custom.zoom.graphic;

import android.graphics.Bitmap;

/**
 * Lets callers reach the backing Bitmap without knowing the concrete Drawable type.
 */
public interface BitmapProvider {
    /**
     * Gets the underlying Bitmap of the Drawable.
     * 
     * @return The Bitmap of the Drawable.
     */
    public Bitmap getBitmap();
}
