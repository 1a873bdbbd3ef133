/*
 * Draws the normal image first, then, only while showBorder is set, an optional overlay bitmap
 * stretched over the whole view and a stroked rectangle along its edges. Each setter stores its
 * state and invalidates, so the next onDraw uses it. setBorderBitmap only forwards to
 * setBorderOverlay.
 */
package com.me.hoavt.photo.lib_blender.custom.border;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that marks itself, while the border is shown, with a stroke along its edges and an
 * overlay bitmap stretched over the image.
 */
public class BorderImageView extends ImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private boolean showBorder;
    /**
     * Has an effect only while showBorder is also true.
     */
    private boolean showOverlay;
    private Bitmap overlay;

    public BorderImageView(Context context) {
        this(context, null);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        setBorderWidth(1);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /** Width in dp. */
    public void setBorderWidth(float width) {
        // The width is in dp and is converted with the display density: 2 dp at density 3 gives a
        // 6 px stroke.
        borderPaint.setStrokeWidth(width * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setShowBorder(boolean show) {
        showBorder = show;
        invalidate();
    }

    public void setBorderOverlay(boolean show, Bitmap overlay) {
        this.showOverlay = show;
        this.overlay = overlay;
        invalidate();
    }

    public void setBorderBitmap(boolean show, Bitmap bitmap) {
        setBorderOverlay(show, bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showBorder) {
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        if (showOverlay && overlay != null && !overlay.isRecycled()) {
            // The null source rectangle takes the whole bitmap, which is stretched to the view
            // size without keeping its aspect ratio; it is drawn before the stroke so that the
            // border stays on top.
            canvas.drawBitmap(overlay, null, bounds, null);
        }
        // A stroke is centred on its line, so insetting by half the width keeps the whole border
        // inside the view: a 6 px stroke gives a rectangle from 3 to width − 3.
        float inset = borderPaint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, borderPaint);
    }
}
