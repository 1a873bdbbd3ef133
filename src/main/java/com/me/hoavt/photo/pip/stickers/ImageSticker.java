/*
 * Holds one bitmap as sticker content: the base class sizes, centres and hit-tests it through
 * getWidth and getHeight, which give the bitmap's pixel size or 0 when none is set, and
 * drawContent paints it at the content origin that the base matrix maps.
 */
package com.me.hoavt.photo.pip.stickers;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.me.hoavt.photo.pip.PIPViewParent;

/**
 * An image sticker; setting its bitmap places it in the middle of the view.
 */
public class ImageSticker extends PipSticker {
    private Bitmap bitmap;

    public ImageSticker(PIPViewParent parent, int index) {
        super(parent, index);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Runs after the assignment because centring reads the new bitmap's size.
        centerInParent();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public float getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Override
    public float getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) canvas.drawBitmap(bitmap, 0, 0, paint);
    }
}
