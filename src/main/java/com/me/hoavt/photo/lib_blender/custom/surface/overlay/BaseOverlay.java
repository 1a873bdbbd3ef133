package com.me.hoavt.photo.lib_blender.custom.surface.overlay;

import android.opengl.Matrix;

import com.me.hoavt.photo.lib_blender.custom.surface.controller.TouchController;

/**
 * One drawable layer of a GL view: its source, texture size, crop window and placement (pixels
 * from the view centre, y up). Made on the UI thread; GL work starts in setScreenSize.
 */
public abstract class BaseOverlay {
    protected String filePath;
    /** 0: a file path, 1: an asset path. */
    protected int sourceType;
    protected int textureWidth;
    protected int textureHeight;

    protected float[] mvpMatrix = new float[16];
    protected float[] rotationMatrix = new float[16];
    protected float[] tempMatrix = new float[16];

    protected float startX;
    protected float startY;
    protected float fractionW = 1;
    protected float fractionH = 1;

    protected boolean externalTexture;
    protected boolean translateEnabled = true;
    protected boolean rotateEnabled = true;
    protected boolean scaleEnabled = true;

    protected float scaleX = 1;
    protected float scaleY = 1;
    protected float translateX;
    protected float translateY;
    protected float viewWidth;
    protected float viewHeight;
    /**
     * Radians, counter-clockwise. TransformOverlay turns by 180 degrees less this, and its texture
     * comes pre-flipped, so the photo shows upright at pi.
     */
    protected float angle = (float) Math.PI;
    /** Fit of the texture's aspect into the view: the quad's share of each side. */
    protected float ratioX = 1;
    protected float ratioY = 1;

    /**
     * viewWidth and viewHeight start as the translate units until resize gives the surface size.
     */
    public BaseOverlay(String file, int resizeMode, int translateUnitW, int translateUnitH, int projection) {
        this.filePath = file;
        this.viewWidth = translateUnitW;
        this.viewHeight = translateUnitH;
        Matrix.setIdentityM(mvpMatrix, 0);
    }

    public abstract void draw();

    protected void updateMatrix() {
        Matrix.setIdentityM(mvpMatrix, 0);
    }

    public void loadTexture(int width, int height) {
    }

    public void releaseTextures() {
    }

    /**
     * Called on the GL thread once the GL context exists: loads the texture, sampled to the
     * screen size.
     */
    public void setScreenSize(int width, int height) {
        loadTexture(width, height);
        fitTexture();
    }

    /** Called on the GL thread with the surface size. */
    public void resize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        fitTexture();
    }

    private void fitTexture() {
        // Skipped until both texture and view have a size, leaving the ratios at 1.
        if (textureWidth > 0 && textureHeight > 0 && viewWidth > 0 && viewHeight > 0) {
            float textureAspect = (float) textureWidth / textureHeight;
            float viewAspect = viewWidth / viewHeight;
            // Letterbox fit: a wider texture fills the width, e.g. a 2:1 texture in a 1:1 view
            // gives ratioX 1 and ratioY 0.5; a taller one fills the height.
            ratioX = textureAspect > viewAspect ? 1 : textureAspect / viewAspect;
            ratioY = textureAspect > viewAspect ? viewAspect / textureAspect : 1;
        }
    }

    public float getX() {
        return translateX;
    }

    public float getY() {
        return translateY;
    }

    /** Shown width in pixels. */
    public float getWidth() {
        // e.g. a 1000 px wide view with ratioX 1 and scaleX 0.5 shows 500 px.
        return viewWidth * ratioX * scaleX;
    }

    public float getHeight() {
        return viewHeight * ratioY * scaleY;
    }

    public float getRotation() {
        return angle;
    }

    /**
     * Takes the gesture's position, and its scale and angle as far as the gesture updates them
     * and this overlay allows; sizes come in pixels as getWidth/getHeight give them.
     */
    public boolean applyTouchTransform(TouchController.TouchTransform transform, int touchMode, int pointerCount) {
        // Returns true only if position, scale or angle actually changed.
        float oldX = translateX, oldY = translateY, oldScaleX = scaleX, oldScaleY = scaleY, oldAngle = angle;
        if (translateEnabled) {
            translateX = transform.getTranslateX();
            translateY = transform.getTranslateY();
        }
        if (scaleEnabled && transform.isScaleUpdated()) {
            // The gesture's scale is a size in pixels; dividing by the mean fitted side turns it
            // into a factor, e.g. 600 over a mean of 300 gives 2.
            scaleX = scaleY = transform.getScale() * 2 / (viewWidth * ratioX + viewHeight * ratioY);
        }
        // Runs after the uniform scale, so it wins when both flags are set; each axis size in
        // pixels becomes a factor of its fitted side.
        if (scaleEnabled && transform.isScaleXYUpdated()) {
            scaleX = transform.getScaleX() / (viewWidth * ratioX);
            scaleY = transform.getScaleY() / (viewHeight * ratioY);
        }
        if (rotateEnabled && transform.isAngleUpdated()) {
            angle = transform.getAngle();
        }
        return oldX != translateX || oldY != translateY || oldScaleX != scaleX || oldScaleY != scaleY
                || oldAngle != angle;
    }

    /**
     * The point is in pixels from the view centre, y up. The shown rectangle is symmetric under a
     * half turn, so its resting turn of pi does not matter.
     */
    public boolean containsPoint(float x, float y) {
        double dx = x - translateX;
        double dy = y - translateY;
        // Turns the point by -angle into the overlay's unturned frame, then tests it against half
        // the shown size.
        double cos = Math.cos(-angle);
        double sin = Math.sin(-angle);
        double localX = dx * cos - dy * sin;
        double localY = dx * sin + dy * cos;
        return Math.abs(localX) <= getWidth() / 2 && Math.abs(localY) <= getHeight() / 2;
    }
}
