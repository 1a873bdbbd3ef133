package com.me.hoavt.photo.lib_blender.custom.surface.controller;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns one- and two-finger gestures into a transform of the object under the first finger:
 * one finger moves it, two also scale and turn it. Points are in view pixels with y up (as GL
 * draws), measured from the bottom-left corner when the listener is a View.
 */
public class TouchController {
    /** The layer the host moves: 0 or 1 a photo, anything else the blend itself. */
    public static int movingId;

    /** Two fingers closer than this, in pixels, do not scale an axis. */
    private static final float MIN_SPAN = 30;

    private final TouchListener listener;
    private final TouchPoint current = new TouchPoint();
    private final TouchTransform transform = new TouchTransform();
    private Object selected;

    private float anchorX, anchorY, anchorDistance, anchorDx, anchorDy, anchorFingerAngle;
    private float startX, startY, startScale, startScaleX, startScaleY, startAngle, startSpan;

    public TouchController(TouchListener listener) {
        this.listener = listener;
    }

    /**
     * Always returns true so the rest of the gesture keeps arriving. Only a first finger that
     * lands on an object starts a gesture; later fingers never pick one.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                read(event, -1);
                selected = listener.findObjectAt(current);
                if (selected != null) {
                    listener.beginTransform(selected, transform);
                    // span counts from 1 in each gesture, whatever the listener left in it.
                    transform.span = 1;
                    anchor();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The finger count changed: go on from where the gesture is, without a jump.
                if (selected != null) {
                    // On POINTER_UP the lifting finger is still in the event, so it is left out.
                    // Re-anchoring on the remaining fingers keeps the object from jumping to a new
                    // midpoint.
                    read(event, event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1);
                    anchor();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected != null) {
                    read(event, -1);
                    update();
                    listener.onGestureMove(selected, transform, current);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (selected != null) {
                    listener.onGestureEnd(selected, current);
                    selected = null;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Reads up to two pointers, leaving out the one at skipIndex. */
    private void read(MotionEvent event, int skipIndex) {
        // Flips y to grow upward, e.g. in a 1000 px tall view a touch at y 100 becomes 900. A
        // listener that is not a View gives height 0, so y comes out negative.
        float height = listener instanceof View ? ((View) listener).getHeight() : 0;
        int count = 0;
        // Only the first two fingers other than the skipped one count; any others are ignored.
        for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
            if (i != skipIndex) {
                current.xs[count] = event.getX(i);
                current.ys[count] = height - event.getY(i);
                count++;
            }
        }
        current.pointerCount = count;
    }

    private void anchor() {
        anchorX = current.getX();
        anchorY = current.getY();
        anchorDistance = current.getDistance();
        anchorDx = Math.abs(current.getDx());
        anchorDy = Math.abs(current.getDy());
        anchorFingerAngle = current.getFingerAngle();
        startX = transform.xOff;
        startY = transform.yOff;
        startScale = transform.scale;
        startScaleX = transform.scaleX;
        startScaleY = transform.scaleY;
        startAngle = transform.angle;
        startSpan = transform.span;
    }

    /**
     * Every value is worked out from the anchor state, not the last event, so small errors do not
     * add up over a gesture.
     */
    private void update() {
        transform.xOff = startX + current.getX() - anchorX;
        transform.yOff = startY + current.getY() - anchorY;
        // With one finger, or fingers nearly together at anchor time, only the position changes;
        // this also keeps the ratio from dividing by about zero.
        if (current.pointerCount < 2 || anchorDistance < 1) {
            return;
        }
        // e.g. fingers 200 px apart at anchor and 300 px now give ratio 1.5, so a start scale of 2
        // becomes 3.
        float ratio = current.getDistance() / anchorDistance;
        transform.span = startSpan * ratio;
        if (transform.updateScale) {
            transform.scale = startScale * ratio;
        }
        if (transform.updateScaleXY) {
            // An axis scales only if the fingers started more than MIN_SPAN apart along it, else a
            // tiny start span would blow the scale up.
            if (anchorDx > MIN_SPAN) {
                transform.scaleX = startScaleX * Math.abs(current.getDx()) / anchorDx;
            }
            if (anchorDy > MIN_SPAN) {
                transform.scaleY = startScaleY * Math.abs(current.getDy()) / anchorDy;
            }
        }
        if (transform.updateAngle) {
            // Radians, counter-clockwise since y grows upward.
            transform.angle = startAngle + current.getFingerAngle() - anchorFingerAngle;
        }
    }

    /** The fingers of one event: the centre of the first two and how they lie. */
    public static class TouchPoint {
        /**
         * Only two fingers are kept; with one, dx and dy are 0, so distance is 0 and the angle is
         * atan2(0, 0).
         */
        private final float[] xs = new float[2];
        private final float[] ys = new float[2];
        private int pointerCount;

        public float getX() {
            return pointerCount > 1 ? (xs[0] + xs[1]) / 2 : xs[0];
        }

        public float getY() {
            return pointerCount > 1 ? (ys[0] + ys[1]) / 2 : ys[0];
        }

        public int getPointerCount() {
            return pointerCount;
        }

        float getDx() {
            return pointerCount > 1 ? xs[1] - xs[0] : 0;
        }

        float getDy() {
            return pointerCount > 1 ? ys[1] - ys[0] : 0;
        }

        float getDistance() {
            return (float) Math.hypot(getDx(), getDy());
        }

        float getFingerAngle() {
            return (float) Math.atan2(getDy(), getDx());
        }

        public void copyFrom(TouchPoint other) {
            System.arraycopy(other.xs, 0, xs, 0, 2);
            System.arraycopy(other.ys, 0, ys, 0, 2);
            pointerCount = other.pointerCount;
        }
    }

    /**
     * Position (pixels), size and angle (radians) of the object being moved. span is the finger
     * distance as a share of the distance when the gesture began, 1 at the start.
     */
    public static class TouchTransform {
        private float xOff, yOff, scale, scaleX, scaleY, angle, span = 1;
        private boolean updateScale, updateScaleXY, updateAngle;

        /**
         * The flags decide which of scale, scaleX/scaleY and angle a gesture may change; the
         * others keep the values set here.
         */
        public void set(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY,
                        float scaleX, float scaleY, boolean updateAngle, float angle) {
            this.xOff = xOff;
            this.yOff = yOff;
            this.updateScale = updateScale;
            this.scale = scale;
            this.updateScaleXY = updateScaleXY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.updateAngle = updateAngle;
            this.angle = angle;
        }

        public float getTranslateX() {
            return xOff;
        }

        public float getTranslateY() {
            return yOff;
        }

        public float getScale() {
            return scale;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public float getAngle() {
            return angle;
        }

        public float getSpan() {
            return span;
        }

        public boolean isScaleUpdated() {
            return updateScale;
        }

        public boolean isScaleXYUpdated() {
            return updateScaleXY;
        }

        public boolean isAngleUpdated() {
            return updateAngle;
        }
    }

    public interface TouchListener {
        /** The object a gesture starting at this point moves, or null for none. */
        Object findObjectAt(TouchPoint point);

        /** Fills the transform with the object's present state. */
        void beginTransform(Object object, TouchTransform transform);

        void onGestureMove(Object object, TouchTransform transform, TouchPoint point);

        boolean applyTransform(Object object, TouchTransform transform, TouchPoint point);

        void onGestureEnd(Object object, TouchPoint point);
    }
}
