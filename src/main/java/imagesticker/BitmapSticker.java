/*
 * Wraps a bitmap as a collage sticker: its size is the bitmap's pixel size, and drawing paints it
 * at the sticker's origin with the given alpha.
 */
package imagesticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.me.hoavt.photo.collageview.CollageView;
import com.me.hoavt.photo.collageview.stickers.BaseSticker;

/**
 * An image sticker of a collage.
 */
public class BitmapSticker extends BaseSticker {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;

    public BitmapSticker(CollageView parent) {
        super(parent);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public float getWidth() {
        // With no bitmap set, the sticker measures 0 by 0.
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Override
    public float getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas, int alpha) {
        // A recycled bitmap is skipped because drawing a recycled bitmap throws; this class never
        // recycles the bitmap itself.
        if (bitmap != null && !bitmap.isRecycled()) {
            paint.setAlpha(alpha);
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }
}
