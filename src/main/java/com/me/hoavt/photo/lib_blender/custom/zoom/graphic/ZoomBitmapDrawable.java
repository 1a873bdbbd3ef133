package com.me.hoavt.photo.lib_blender.custom.zoom.graphic;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * A Drawable that draws a Bitmap over its full bounds.
 */
public class ZoomBitmapDrawable extends Drawable implements BitmapProvider {

    protected Paint paint;

    protected Rect bounds;

    protected RectF boundsF;

    protected PorterDuffXfermode xfermode = new PorterDuffXfermode(
            PorterDuff.Mode.SRC_IN);

    protected Bitmap bitmap;

    protected int width, height;

    /**
     * Offset of the origin.
     */
    private float offsetX = 0f, offsetY = 0f;

    /**
     * Creates a {@link ZoomBitmapDrawable} from an existing Bitmap.
     * 
     * @param bitmap
     *            The Bitmap to be represented by this
     *            {@link ZoomBitmapDrawable}.
     */
    public ZoomBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;

        // A null bitmap (for example a failed decode) yields a 0x0 drawable rather than throwing
        // here.
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        } else {
            width = 0;
            height = 0;
        }

        paint = new Paint();
        paint.setDither(true);
        // 抗锯齿
        paint.setAntiAlias(true);
        // 设置图片渲染
        paint.setFilterBitmap(true);
        // The bounds are frozen from the constructor's bitmap; setBitmap does not update them,
        // width or height.
        bounds = new Rect(0, 0, width, height);
        boundsF = new RectF(bounds);
    }

    /**
     * 设置是否抗锯齿
     * @param isAA
     */
    public void setAntiAlias(boolean isAA) {
        this.paint.setAntiAlias(isAA);
        invalidateSelf();
    }

    /**
     * 设置偏移量
     * @param offsetX
     * @param offsetY
     */
    public void setOffset(float offsetX, float offsetY) {
        // Only stored; draw does not apply the offset and nothing here invalidates.
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Creates a {@link ZoomBitmapDrawable} loading its underlying Bitmap from a
     * stream.
     * 
     * @param resources
     * @param is
     */
    public ZoomBitmapDrawable(Resources resources, InputStream is) {
        // The resources argument is not used; density is whatever decodeStream applies, and a
        // failed decode produces the null-bitmap case above.
        this(BitmapFactory.decodeStream(is));
    }

    /**
     * @inheritDoc
     */
    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Returns the Paint object used to render this drawable.
     * 
     * @return The Paint used for rendering this {@link ZoomBitmapDrawable}.
     */
    public Paint getPaint() {
        return paint;
    }

    /**
     * Sets the underlying bitmap for the {@link ZoomBitmapDrawable}
     * 
     * @param bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        // Does not invalidate or recompute bounds and intrinsic size; callers must redraw, and
        // dimensions must match the original.
        this.bitmap = bitmap;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.graphics.drawable.Drawable#draw(android.graphics.Canvas)
     */
    @Override
    public void draw(Canvas canvas) {
         // Source and destination are the same rect fixed at construction, so only the top-left
         // width-by-height region is drawn, unscaled; a bitmap set later with other dimensions is
         // cropped or leaves a gap, and a null bitmap draws nothing.
         if (bitmap != null)
             canvas.drawBitmap(bitmap, bounds, bounds, paint);
    }


    /*
     * (non-Javadoc)
     * 
     * @see android.graphics.drawable.Drawable#getIntrinsicHeight()
     */
    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.graphics.drawable.Drawable#getIntrinsicWidth()
     */
    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.graphics.drawable.Drawable#getMinimumHeight()
     */
    @Override
    public int getMinimumHeight() {
        return height;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.graphics.drawable.Drawable#getMinimumWidth()
     */
    @Override
    public int getMinimumWidth() {
        return width;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.graphics.drawable.Drawable#getOpacity()
     */
    @Override
    public int getOpacity() {
        // Always reported translucent regardless of bitmap content, so the view behind is always
        // drawn.
        return PixelFormat.TRANSLUCENT;

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.graphics.drawable.Drawable#setAlpha(int)
     */
    @Override
    public void setAlpha(int alpha) {
        // Unlike setAntiAlias, this does not call invalidateSelf; the change shows on the next
        // redraw.
        paint.setAlpha(alpha);

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.graphics.drawable.Drawable#setColorFilter(android.graphics.ColorFilter
     * )
     */
    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }
}
