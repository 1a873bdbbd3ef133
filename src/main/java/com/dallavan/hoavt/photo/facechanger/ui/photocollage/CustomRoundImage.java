/*
 * An ImageView that clips all of its drawing to a rounded rectangle covering the whole view, so
 * the image shows with rounded corners; the clip path is rebuilt on each draw from the current
 * size and applied before the parent class paints the drawable.
 */
package com.dallavan.hoavt.photo.facechanger.ui.photocollage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class CustomRoundImage extends ImageView {
    /**
     * Corner radius in pixels, used as both the x and y radius in addRoundRect.
     */
    private float cornerRadius = 15f;
    private Path clipPath;
    private Paint paint;
    private RectF bounds = new RectF();

    public CustomRoundImage(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        clipPath = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        // Rebuild the clip each frame so old sizes do not accumulate
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // The clip must be set before super.onDraw, because only drawing done after it is cut to
        // the rounded shape.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    public CustomRoundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomRoundImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

}
