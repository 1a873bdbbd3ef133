package com.soltara.filter.border;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that can draw a border bitmap over its image (the selected-filter mark).
 */
public class BorderImageView extends AppCompatImageView {
    private boolean showBorder;
    private Bitmap borderBitmap;
    private final Rect bounds = new Rect();

    public BorderImageView(Context context) {
        super(context);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void setBorderBitmap(boolean showBorder, Bitmap borderBitmap) {
        this.borderBitmap = borderBitmap;
        setShowBorder(showBorder);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBorder && borderBitmap != null) {
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(borderBitmap, null, bounds, null);
        }
    }
}
