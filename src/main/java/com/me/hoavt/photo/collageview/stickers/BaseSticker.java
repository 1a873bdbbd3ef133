/*
 * The matrix maps the sticker's local box, from (0,0) to (getWidth(), getHeight()), into collage
 * view coordinates, and subclasses draw their content in that local space. On the first draw after
 * the parent has a width, the box is moved to the parent's centre; until then the matrix is the
 * identity. The step methods change the matrix by fixed amounts and ask the parent to redraw.
 */
package com.me.hoavt.photo.collageview.stickers;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.me.hoavt.photo.collageview.CollageView;

/**
 * A sticker over a collage: content of getWidth() by getHeight() placed by a matrix (move, turn,
 * zoom) with its own opacity; it starts centred on the collage.
 */
public abstract class BaseSticker {
    /**
     * Steps are view pixels, degrees and a zoom factor.
     */
    private static final float MOVE_STEP = 10f;
    private static final float ROTATE_STEP = 5f;
    private static final float ZOOM_STEP = 1.1f;

    protected final CollageView parent;
    protected final Matrix matrix = new Matrix();
    private int alpha = 255;
    private boolean placed;

    public BaseSticker(CollageView parent) {
        this.parent = parent;
    }

    public abstract float getWidth();

    public abstract float getHeight();

    protected abstract void drawContent(Canvas canvas, int alpha);

    public void draw(Canvas canvas) {
        if (!placed && parent.getWidth() > 0) {
            // For example, a 1000 by 800 parent and a 200 by 100 sticker give a translation of
            // (400, 350).
            matrix.setTranslate((parent.getWidth() - getWidth()) / 2f, (parent.getHeight() - getHeight()) / 2f);
            placed = true;
        }
        canvas.save();
        // Concatenating lets drawContent work in local coordinates; restore removes the transform
        // before anything else is drawn.
        canvas.concat(matrix);
        drawContent(canvas, alpha);
        canvas.restore();
    }

    public boolean contains(float x, float y) {
        // The touch point is mapped back into local coordinates, so the hit test follows rotation
        // and zoom.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return new RectF(0, 0, getWidth(), getHeight()).contains(point[0], point[1]);
    }

    public void moveBy(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        parent.invalidate();
    }

    private void around(float degrees, float scale) {
        // The box centre is mapped into view coordinates, so turning and zooming pivot on the
        // sticker's present centre rather than on the view origin.
        float[] centre = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(centre);
        matrix.postRotate(degrees, centre[0], centre[1]);
        matrix.postScale(scale, scale, centre[0], centre[1]);
        parent.invalidate();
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

    public void rotateLeft() {
        around(-ROTATE_STEP, 1f);
    }

    public void rotateRight() {
        around(ROTATE_STEP, 1f);
    }

    public void zoomIn() {
        around(0, ZOOM_STEP);
    }

    public void zoomOut() {
        // The reciprocal undoes zoomIn: 1.1 times 1/1.1 returns the sticker to its size, up to
        // float rounding.
        around(0, 1f / ZOOM_STEP);
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
        parent.invalidate();
    }
}
