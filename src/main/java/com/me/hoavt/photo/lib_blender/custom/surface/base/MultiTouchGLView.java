/*
 * Adds a list of image overlays drawn over a solid background, plus touch handling. Each touch
 * event goes to a GestureDetector for single taps and to a TouchController, which calls back into
 * findObjectAt, beginTransform and onGestureMove. Moves are routed to the handleDrag hook, and
 * subclasses can pass them to applyTransform to change an overlay. The overlay list is shared by
 * the UI thread and the GL thread, and because rendering happens only on demand, each visible
 * change calls requestRender.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.me.hoavt.photo.lib_blender.custom.surface.BlendSource;
import com.me.hoavt.photo.lib_blender.custom.surface.controller.TouchController;
import com.me.hoavt.photo.lib_blender.custom.surface.overlay.BaseOverlay;
import com.me.hoavt.photo.lib_blender.custom.surface.overlay.BorderOverlay;
import com.me.hoavt.photo.lib_blender.custom.surface.overlay.EmptyOverlay;
import com.me.hoavt.photo.lib_blender.custom.surface.overlay.OpenGLOverlay;
import com.me.hoavt.photo.lib_blender.custom.surface.overlay.SolidColorOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import j4.EditorCallback;

import static android.opengl.GLES20.*;

public class MultiTouchGLView extends BaseGLView implements TouchController.TouchListener {
    /**
     * Applies one source to the background overlay on the GL thread and redraws.
     */
    class ApplyOperationTask implements Runnable {
        final BlendSource source;

        ApplyOperationTask(final BlendSource source) {
            this.source = source;
        }

        @Override
        public void run() {
            backgroundOverlay.setOperations(source);
            requestRender();
        }
    }

    protected SolidColorOverlay backgroundOverlay;
    protected BaseOverlay frameOverlay;
    private TouchController touchController;
    private TouchController.TouchPoint touchPoint;
    /**
     * Display size from the window metrics, passed to every overlay in updateScreenSize.
     */
    protected int screenWidth;
    protected int screenHeight;
    public static final int MODE_SCALE =1;
    public static final int MODE_TRANSLATE = 2;
    /**
     * Bit flags MODE_SCALE (1) and MODE_TRANSLATE (2); cycleTouchMode steps through 1, 2, 0, 1.
     */
    private int touchMode=MODE_SCALE;
    private GestureDetector gestureDetector;
    private int pendingA =0;
    private int pendingB=0;
    protected BaseOverlay selectedOverlay;
    protected int activeIndex = 0;
    /**
     * Raw list whose elements are cast to BaseOverlay, or to OpenGLOverlay in initOverlayGl.
     */
    protected List overlays;

    public MultiTouchGLView(Context context, EditorCallback callback) {
        super(context, callback);
        // Changed on the UI thread while the GL thread draws; iteration works on a snapshot.
        overlays = new CopyOnWriteArrayList();
        touchController = new TouchController(this);
        touchPoint = new TouchController.TouchPoint();
        gestureDetector = new GestureDetector(this.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(final MotionEvent e) {
                return MultiTouchGLView.this.onSingleTap(e);
            }
        });
        // GLES 2 context with 8-bit RGBA, 16-bit depth and 8-bit stencil, drawn only when a render
        // is requested.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);

        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            final DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
    }

    @Override
    public void onSurfaceResized() {
        // Replaces the empty base hook by resizing every overlay to the surface size.
        resizeOverlays();
    }

    private void updateScreenSize() {
        for (BaseOverlay overlay : (List<BaseOverlay>) overlays) {
            overlay.setScreenSize(screenWidth, screenHeight);
        }
    }

    public void onOverlayFinished(final BaseOverlay finishedOverlay) {
        selectedOverlay = null;
        callback.onOverlaySelected(null);
        requestRender();
    }

    public void onOverlayCancelled(final BaseOverlay overlay) {
        selectedOverlay = null;
        callback.onOverlaySelected(null);
        requestRender();
    }

    public void cycleTouchMode() {
        // Steps 1 -> 2 -> 0 -> 1; mode 0 has neither bit set.
        touchMode = (1 + touchMode) %3;
        requestRender();
    }

    protected void resizeOverlays() {
        for (final BaseOverlay overlay : (List<BaseOverlay>) overlays) {
            overlay.resize((int) surWidth, (int) surHeight);
        }
    }

    @Override
    public void beginTransform(Object currentObject, TouchController.TouchTransform result) {
        BaseOverlay overlay = (BaseOverlay)currentObject;
        // The first flag is on when the translate bit is clear, the second when it is set and the
        // third when the scale bit is set; touchMode 1 gives true, false, true and 2 gives false,
        // true, false. The scale value passed is the mean of width and height.
        result.set(overlay.getX(), overlay.getY(),
                (touchMode&MODE_TRANSLATE)==0, (overlay.getWidth()+overlay.getHeight())/2f,
                (touchMode&MODE_TRANSLATE)!=0, overlay.getWidth(), overlay.getHeight(),
                (touchMode&MODE_SCALE)!=0, overlay.getRotation());
    }

    @Override
    public void onGestureMove(Object currentObject, TouchController.TouchTransform transform, TouchController.TouchPoint point) {
        Log.d("aaaaaaa ", "   " + point.getPointerCount());
        // Every move goes to handleDrag, which decides whether applyTransform is used.
        handleDrag((BaseOverlay)currentObject, transform, point);
    }

    @Override
    public void onGestureEnd(Object currentObject, TouchController.TouchPoint point) {}

    @Override
    public boolean applyTransform(Object currentObject, TouchController.TouchTransform transform, TouchController.TouchPoint point) {
        Log.d("mutitochviewwwwwwwww ", "setPositionAndScale ");

        BaseOverlay overlay = (BaseOverlay)currentObject;
        // The point is copied into a reused object before the overlay reads its pointer count.
        touchPoint.copyFrom(point);
        boolean newState = overlay.applyTouchTransform(transform, touchMode, touchPoint.getPointerCount());
        Log.d("requestRender ", " " +newState);

        // Redraws only when the overlay reports a change.
        if (newState) {
            requestRender();
        }

        return true;
    }

    @Override
    public Object findObjectAt(TouchController.TouchPoint point) {
        Log.d("mutitochviewwwwwwwww ", "getDraggableObjectAtPoint ");

        // Passing null forces a fresh hit test.
        BaseOverlay newOverlay = findOverlayAt(null, point);
        // An EmptyOverlay is reported again even when it is already selected, so the callback
        // hears about each such touch.
        if (newOverlay != selectedOverlay || (newOverlay instanceof EmptyOverlay)) {
            selectedOverlay = newOverlay;
            callback.onOverlaySelected(newOverlay);
            requestRender();
        }

        return newOverlay;
    }

    @Override
    protected void drawContent() {
        // glClear ignores the viewport, so the whole surface is cleared before the viewport is
        // set.
        glClear(GL_COLOR_BUFFER_BIT);
        glViewport(0, 0, (int) surWidth, (int) surHeight);

        // draw the background
        Log.d("aaaaa ", "0000  ");
        // Background first, then overlays in list order, so later entries appear on top;
        // bringToFront appends for that reason.
        backgroundOverlay.draw();

        for(BaseOverlay overlay: (List<BaseOverlay>) overlays) {
            Log.d("aaaaa ", "111  ");
            overlay.draw();
        }
    }

    @Override
    protected void initGl() {
        // With depth testing off, draw order alone decides overlap; alpha blending mixes each
        // overlay over what is below.
        glEnable(GL_CULL_FACE);
        glDisable(GL_DEPTH_TEST);

        // enable blending
        glEnable(GL_BLEND);
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

        backgroundOverlay = new SolidColorOverlay();
        backgroundOverlay.initBuffers();

        frameOverlay = new BorderOverlay();
        ((OpenGLOverlay) frameOverlay).initBuffers();

        // The callback runs before the overlays' buffers are initialized.
        callback.onGlInitialized();

        initOverlayGl();

        // make sure screen size is there
        updateScreenSize();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("OnTouchevent", "11111 ");
        gestureDetector.onTouchEvent(event);
        // The detector sees every event, but its result is ignored; the TouchController's return
        // decides whether the event is consumed.
        return touchController.handleTouchEvent(event);
    }

    protected BaseOverlay findOverlayAt(final BaseOverlay currentOverlay,
                                        final TouchController.TouchPoint touchPoint) {
        if (currentOverlay != null) {
            return currentOverlay;
        } else {
            // Searches topmost first, with coordinates shifted so the surface centre is the
            // origin; a touch at (540, 960) on 1080x1920 tests (0, 0).
            for (int i = overlays.size() - 1; i >= 0; --i) {
                final BaseOverlay overlay = (BaseOverlay) overlays.get(i);
                if (overlay.containsPoint(touchPoint.getX() - surWidth / 2, touchPoint.getY() - surHeight / 2)) {
                    return overlay;
                }
            }

            // Null when no overlay contains the point.
            return currentOverlay;
        }
    }

    protected void initOverlayGl() {
        // initialize the texture(s)
        for(OpenGLOverlay overlay: (List<OpenGLOverlay>) overlays) {
            // Each overlay sets up its GL buffers here, on the GL thread during initGl.
            overlay.initBuffers();
        }
    }

    public void bringToFront(final BaseOverlay overlay) {
        // remove and add
        if (overlays.remove(overlay)) {
            overlays.add(overlays.size(), overlay);
        }
        requestRender();
    }

    public void sendToBack(final BaseOverlay overlay) {
        // remove and add
        if (overlays.remove(overlay)) {
            overlays.add(0, overlay);
        }
        requestRender();
    }

    public void removeOverlay(final BaseOverlay overlay) {
        // When the list is non-empty, the callbacks fire even if the overlay was not in it.
        if (overlays != null && overlays.size() > 0) {
            overlays.remove(overlay);
            callback.onOverlayRemoved(overlay);
            selectedOverlay = null;
            callback.onOverlaySelected(null);
        }
        requestRender();
    }

    public void onTouchDown(BaseOverlay selectedOverlay, TouchController.TouchPoint point) {}

    public void swapOverlays(final int ind1, final int ind2) {
        // Only reorders the list; no redraw is requested.
        Collections.swap(overlays, ind1, ind2);
    }

    public void clearOverlays() {
        // No redraw or callback follows.
        overlays.clear();
    }

    public void addImages(ArrayList<File> files) {
        if (files != null) {
            int count = files.size();
            for (int i = 0; i < count; i++) {
                final File file = files.get(i);
                // Each image becomes an OpenGLOverlay sized to the current surface, with its list
                // position at insertion as its index.
                OpenGLOverlay overlay = new OpenGLOverlay(file.getAbsolutePath(), 0, (int) surWidth, (int) surHeight, overlays.size(), 1);
                overlays.add(overlay);
            }
            // The first overlay in the list becomes the renderer; with no overlays it is left as is.
            if (!overlays.isEmpty())
                renderer = ((OpenGLOverlay) overlays.get(0));
        }
    }

    public void clearSelection() {
        // Drops the selection without notifying the callback or redrawing.
        this.selectedOverlay=null;
    }


    /**
     * Hook for subclasses; here it only logs.
     */
    public void handleDrag(BaseOverlay currentOverlay, TouchController.TouchTransform transform, TouchController.TouchPoint point){
        Log.d("bbbbbbb ", " " + point.getPointerCount());
    }

    /**
     * Single taps are not consumed by default.
     */
    protected boolean onSingleTap(MotionEvent e) {
        return false;
    }
}
