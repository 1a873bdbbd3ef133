/*
 * Keeps a sticker's placement as one Matrix from content space (origin at the content's top-left,
 * size getWidth by getHeight) to view pixels. draw concatenates it before the subclass's
 * drawContent, contains inverts it to test a touch, and the move, turn, flip and zoom methods
 * multiply into it. position caches the mapped content centre, which rotate and zoom use as their
 * pivot, and angle sums the turns passed to rotate. Each change asks the parent view to redraw.
 */
package com.me.hoavt.photo.pip.stickers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.me.hoavt.photo.pip.PIPViewParent;

/**
 * A sticker on the PIP view: its content is drawn through its matrix; the editor buttons move it
 * by MOVE_STEP pixels, turn it by ROTATE_STEP degrees and zoom it by ZOOM_STEP.
 */
public abstract class PipSticker {
    public static final float MOVE_STEP = 10f;
    public static final float ROTATE_STEP = 5f;
    public static final float ZOOM_STEP = 1.1f;
    /** Radius of the delete handle at the top-left corner of a selected sticker. */
    public static final float HANDLE_RADIUS = 24f;

    protected PIPViewParent parentView;
    protected int index;
    protected Matrix matrix = new Matrix();
    protected PointF position = new PointF();
    /**
     * Running sum of degrees passed to rotate; flip, centerInParent and setMatrix do not change
     * it, and setRotation turns by the difference from it.
     */
    protected float angle = 0f;
    protected boolean selected = false;
    /**
     * Its alpha is the sticker's opacity: ImageSticker draws with this paint and PipTextSticker
     * copies its alpha onto the text paint.
     */
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PipSticker(PIPViewParent parent, int index) {
        this.parentView = parent;
        this.index = index;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);
        borderPaint.setColor(Color.RED);
    }

    /** 0 = image, 1 = text. */
    public abstract int getType();

    public abstract float getWidth();

    public abstract float getHeight();

    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        if (selected) {
            // Drawn after concat, so the border and handle follow the sticker's turn and zoom, and
            // the 3-pixel stroke scales with it.
            canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
            // The drawn circle has half of HANDLE_RADIUS, while isOnDeleteHandle accepts touches
            // within the full radius.
            canvas.drawCircle(0, 0, HANDLE_RADIUS / 2, borderPaint);
        }
        canvas.restore();
    }

    /** Places the sticker in the middle of the parent view. */
    protected void centerInParent() {
        // reset discards any earlier turn, zoom and flip along with the offset; a 1080x1920 view
        // and a 200x100 content then give a translation of (440, 910).
        matrix.reset();
        if (parentView != null && parentView.getViewRect() != null) {
            RectF view = parentView.getViewRect();
            matrix.postTranslate((view.width() - getWidth()) / 2, (view.height() - getHeight()) / 2);
        }
        updatePosition();
    }

    private float[] mapPoint(float x, float y) {
        float[] pt = {x, y};
        matrix.mapPoints(pt);
        return pt;
    }

    private void updatePosition() {
        // The content centre in view pixels, so turning and zooming about it keep the sticker's
        // centre fixed on screen.
        float[] c = mapPoint(getWidth() / 2, getHeight() / 2);
        position.set(c[0], c[1]);
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A zoom factor of 0 makes the matrix singular; such a sticker is never hit.
        if (!matrix.invert(inverse)) return false;
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= getWidth() && pt[1] <= getHeight();
    }

    public boolean isOnDeleteHandle(float x, float y) {
        float[] corner = mapPoint(0, 0);
        // Content corner (0, 0) after the matrix, so the handle follows turns and zooms; after a
        // flip that corner sits on the opposite side.
        return Math.hypot(x - corner[0], y - corner[1]) <= HANDLE_RADIUS;
    }

    public void moveBy(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        updatePosition();
        invalidateParent();
    }

    public void moveUp() {
        moveBy(0, -MOVE_STEP);
    }

    public void moveDown() {
        moveBy(0, MOVE_STEP);
    }

    public void moveLeft() {
        moveBy(-MOVE_STEP, 0);
    }

    public void moveRight() {
        moveBy(MOVE_STEP, 0);
    }

    public void rotate(float degrees) {
        // Refreshed first because setMatrix does not update position.
        updatePosition();
        matrix.postRotate(degrees, position.x, position.y);
        angle += degrees;
        invalidateParent();
    }

    public void rotateRight() {
        rotate(ROTATE_STEP);
    }

    public void rotateLeft() {
        rotate(-ROTATE_STEP);
    }

    /** Turns the sticker to the given absolute angle. */
    public void setRotation(float degrees) {
        // With angle at 30, setRotation(90) turns by 60.
        rotate(degrees - angle);
    }

    /** Mirrors the content left to right about its own centre. */
    public void flip() {
        // Pre-multiplied, so the mirror acts in content space before the placement and the
        // sticker's on-screen centre does not move.
        matrix.preScale(-1, 1, getWidth() / 2, getHeight() / 2);
        invalidateParent();
    }

    public void zoom(float factor) {
        updatePosition();
        // zoomIn then zoomOut multiply by 1.1 and 1/1.1, restoring the size up to float rounding.
        matrix.postScale(factor, factor, position.x, position.y);
        invalidateParent();
    }

    public void zoomIn() {
        zoom(ZOOM_STEP);
    }

    public void zoomOut() {
        zoom(1 / ZOOM_STEP);
    }

    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateParent();
    }

    public int getAlpha() {
        return paint.getAlpha();
    }

    protected void invalidateParent() {
        if (parentView != null) parentView.invalidate();
    }

    public void setParentView(PIPViewParent parentView) {
        this.parentView = parentView;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Matrix getMatrix() {
        // The live matrix: changing it moves the sticker but requests no redraw and leaves
        // position stale.
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        // Copied, so later edits to the caller's matrix do not affect the sticker.
        this.matrix = new Matrix(matrix);
    }

    public PointF getPosition() {
        return position;
    }

    public void setPosition(PointF position) {
        this.position = new PointF(position.x, position.y);
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void release() {
        // After this, edits request no redraw and centerInParent applies no offset.
        parentView = null;
    }
}
