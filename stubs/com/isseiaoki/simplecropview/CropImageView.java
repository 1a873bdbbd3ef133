/*
 * Stand-in for com.isseiaoki.simplecropview.CropImageView (the SimpleCropView library, which no
 * package registry serves): an image view with a crop frame that can be moved and resized by its
 * corners. Only the members the app calls.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a bitmap fitted to the centre of the view and keeps a crop frame in bitmap pixels. onDraw
 * maps the frame to view pixels through scale() and frameOnView(), darkens the area outside it and
 * dots its corners. On ACTION_DOWN, onTouchEvent picks the corner within handleSize of the finger,
 * or else the frame's inside; each ACTION_MOVE then has drag() move or resize the frame by the
 * finger's motion divided by scale(), kept inside the bitmap and at least one handle wide. For
 * example, a new 800×600 bitmap at frame scale 1 gets the frame (100, 0, 700, 600).
 */
public class CropImageView extends AppCompatImageView {
    private static final int DRAG_NONE = 0, DRAG_MOVE = 1, DRAG_LEFT_TOP = 2, DRAG_RIGHT_TOP = 3,
            DRAG_LEFT_BOTTOM = 4, DRAG_RIGHT_BOTTOM = 5;
    private Bitmap bitmap;
    private boolean cropEnabled = true;
    private float initialFrameScale = 1f;
    /** The crop frame in bitmap pixels. */
    private final RectF frame = new RectF();
    private final float handleSize;
    private int dragMode = DRAG_NONE;
    private float lastX, lastY;
    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
        handleSize = 24 * getResources().getDisplayMetrics().density;
        overlayPaint.setColor(0xAA000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * A new size of picture starts a new frame: a centred square, initialFrameScale of the short
     * side. A picture of the same size keeps the frame.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm != null && (bitmap == null || bitmap.getWidth() != bm.getWidth() || bitmap.getHeight() != bm.getHeight())) {
            float side = Math.min(bm.getWidth(), bm.getHeight()) * initialFrameScale;
            frame.set((bm.getWidth() - side) / 2, (bm.getHeight() - side) / 2, (bm.getWidth() + side) / 2, (bm.getHeight() + side) / 2);
        }
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setCropEnabled(boolean enabled) {
        cropEnabled = enabled;
        invalidate();
    }

    public void setInitialFrameScale(float scale) {
        initialFrameScale = scale;
    }

    /**
     * The crop frame in pixels of the shown bitmap, or null when there is none.
     */
    public RectF getActualCropRect() {
        return bitmap == null ? null : new RectF(frame);
    }

    /** Bitmap pixels to view pixels, as fitCenter draws them. */
    private float scale() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
    }

    private RectF frameOnView() {
        float scale = scale();
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - bitmap.getWidth() * scale) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - bitmap.getHeight() * scale) / 2;
        return new RectF(left + frame.left * scale, top + frame.top * scale, left + frame.right * scale, top + frame.bottom * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!cropEnabled || bitmap == null || getWidth() == 0) {
            return;
        }
        RectF box = frameOnView();
        canvas.drawRect(0, 0, getWidth(), box.top, overlayPaint);
        canvas.drawRect(0, box.bottom, getWidth(), getHeight(), overlayPaint);
        canvas.drawRect(0, box.top, box.left, box.bottom, overlayPaint);
        canvas.drawRect(box.right, box.top, getWidth(), box.bottom, overlayPaint);
        framePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(box, framePaint);
        framePaint.setStyle(Paint.Style.FILL);
        float r = handleSize / 4;
        canvas.drawCircle(box.left, box.top, r, framePaint);
        canvas.drawCircle(box.right, box.top, r, framePaint);
        canvas.drawCircle(box.left, box.bottom, r, framePaint);
        canvas.drawCircle(box.right, box.bottom, r, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!cropEnabled || bitmap == null || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF box = frameOnView();
                dragMode = near(x, y, box.left, box.top) ? DRAG_LEFT_TOP
                        : near(x, y, box.right, box.top) ? DRAG_RIGHT_TOP
                        : near(x, y, box.left, box.bottom) ? DRAG_LEFT_BOTTOM
                        : near(x, y, box.right, box.bottom) ? DRAG_RIGHT_BOTTOM
                        : box.contains(x, y) ? DRAG_MOVE : DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                drag((x - lastX) / scale(), (y - lastY) / scale());
                invalidate();
                break;
            default:
                dragMode = DRAG_NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.abs(x - px) < handleSize && Math.abs(y - py) < handleSize;
    }

    /** Moves the frame or one corner by (dx, dy) bitmap pixels, inside the bitmap. */
    private void drag(float dx, float dy) {
        float w = bitmap.getWidth(), h = bitmap.getHeight(), min = handleSize / scale();
        if (dragMode == DRAG_MOVE) {
            dx = Math.max(-frame.left, Math.min(w - frame.right, dx));
            dy = Math.max(-frame.top, Math.min(h - frame.bottom, dy));
            frame.offset(dx, dy);
            return;
        }
        if (dragMode == DRAG_LEFT_TOP || dragMode == DRAG_LEFT_BOTTOM) {
            frame.left = Math.max(0, Math.min(frame.right - min, frame.left + dx));
        } else if (dragMode != DRAG_NONE) {
            frame.right = Math.min(w, Math.max(frame.left + min, frame.right + dx));
        }
        if (dragMode == DRAG_LEFT_TOP || dragMode == DRAG_RIGHT_TOP) {
            frame.top = Math.max(0, Math.min(frame.bottom - min, frame.top + dy));
        } else if (dragMode != DRAG_NONE) {
            frame.bottom = Math.min(h, Math.max(frame.top + min, frame.bottom + dy));
        }
    }
}
