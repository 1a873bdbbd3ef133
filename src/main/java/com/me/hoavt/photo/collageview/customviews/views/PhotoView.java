package com.me.hoavt.photo.collageview.customviews.views;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * One photo slot of a collage: the slot's path in view coordinates, the photo fitted into the
 * path's bounds (centre crop) and the user's pan, zoom, rotation and flip on top of that fit.
 */
public class PhotoView {
    private final Path path = new Path();
    private final RectF bounds = new RectF();
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private boolean edited;

    public PhotoView() {
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setColor(Color.WHITE);
    }

    /** Places the slot; the path is already in view coordinates. */
    public void setPath(Path slotPath) {
        path.set(slotPath);
        path.computeBounds(bounds, true);
    }

    public Path getPath() {
        return path;
    }

    public RectF getBounds() {
        return bounds;
    }

    public boolean contains(float x, float y) {
        // The bounds test is a cheap first check before a region is built.
        if (!bounds.contains(x, y)) {
            return false;
        }
        // Bounds are rounded outward so the region covers the path's edge pixels. Touch
        // coordinates are truncated to whole pixels.
        android.graphics.Region clip = new android.graphics.Region((int) bounds.left, (int) bounds.top,
                (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom));
        android.graphics.Region region = new android.graphics.Region();
        region.setPath(path, clip);
        return region.contains((int) x, (int) y);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** A new photo starts from the plain fit. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Resets the user transform but not the edited flag; clearPhoto resets both.
        userMatrix.reset();
    }

    public void clearPhoto() {
        setBitmap(null);
        edited = false;
    }

    public boolean isEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public void setPathColor(int color) {
        pathPaint.setShader(null);
        pathPaint.setColor(color);
    }

    public void setPathPattern(Bitmap pattern) {
        // White keeps the stroke fully opaque, because a shader uses only the paint's alpha.
        pathPaint.setColor(Color.WHITE);
        pathPaint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    public void setPathWidth(float width) {
        pathPaint.setStrokeWidth(width);
    }

    public Paint getPathPaint() {
        return pathPaint;
    }

    public void reset() {
        userMatrix.reset();
    }

    public void zoom(float factor) {
        // Post-applied about the slot centre, in view coordinates, so each edit acts on the photo
        // as currently shown; rotate and flip work the same way.
        userMatrix.postScale(factor, factor, bounds.centerX(), bounds.centerY());
    }

    public void rotate(float degrees) {
        userMatrix.postRotate(degrees, bounds.centerX(), bounds.centerY());
    }

    public void flip(boolean horizontal) {
        userMatrix.postScale(horizontal ? -1 : 1, horizontal ? 1 : -1, bounds.centerX(), bounds.centerY());
    }

    public void move(float dx, float dy) {
        userMatrix.postTranslate(dx, dy);
    }

    /** The photo's transform into view coordinates: centre crop into the bounds, then the user's. */
    public Matrix getDrawMatrix() {
        drawMatrix.reset();
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            // Centre crop: the larger scale makes the photo cover the bounds. For example,
            // 2000x1000 into 500x500 scales by 0.5 to 1000x500 and shifts 250 px left, hiding 250
            // px on each side.
            float scale = Math.max(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
            drawMatrix.setScale(scale, scale);
            drawMatrix.postTranslate(bounds.centerX() - bitmap.getWidth() * scale / 2f,
                    bounds.centerY() - bitmap.getHeight() * scale / 2f);
            drawMatrix.postConcat(userMatrix);
        }
        return drawMatrix;
    }

    /** Draws the photo clipped to the slot path (a rounded copy when given), then the path border. */
    public void draw(Canvas canvas, Path shape) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // save and restore keep the clip from reaching other slots and the border.
            canvas.save();
            canvas.clipPath(shape);
            canvas.drawBitmap(bitmap, getDrawMatrix(), bitmapPaint);
            canvas.restore();
        }
        // The border is drawn unclipped and centred on the outline. It is skipped when it has no
        // width, or a 0 colour without a pattern.
        if (pathPaint.getStrokeWidth() > 0 && (pathPaint.getColor() != 0 || pathPaint.getShader() != null)) {
            canvas.drawPath(shape, pathPaint);
        }
    }
}
