/*
 * Draws two photo layers into two offscreen framebuffers, then composites them on screen through a
 * BlenderOverlay renderer that gets both framebuffer textures plus a point (offsetX, offsetY) and
 * a blur value. initGl creates the renderer before the base setup, and onSurfaceResized then
 * rebuilds both framebuffers at surface size and clears the pass flags. After that, drawContent
 * redraws a layer only when movingId selects it or its flag is clear. When movingId indexes an
 * overlay, gestures move that layer through applyTransform. Otherwise the idle overlay is chosen,
 * and drags move the point or, with two fingers, change the blur, clamped to fixed ranges.
 */
package com.me.hoavt.photo.lib_blender.custom.surface;

import android.content.Context;
import android.util.Log;

import com.me.hoavt.photo.lib_blender.custom.surface.base.MultiTouchGLView;
import com.me.hoavt.photo.lib_blender.custom.surface.blender.BlenderAsset;
import com.me.hoavt.photo.lib_blender.custom.surface.controller.TouchController;
import com.me.hoavt.photo.lib_blender.custom.surface.overlay.BaseOverlay;
import com.me.hoavt.photo.lib_blender.custom.surface.overlay.BlenderOverlay;
import com.me.hoavt.photo.lib_blender.custom.surface.overlay.EmptyOverlay;
import com.me.hoavt.photo.lib_blender.custom.surface.overlay.TransformOverlay;

import java.io.File;
import java.nio.IntBuffer;
import java.util.Collections;

import j4.EditorCallback;
import graphics.GlUtils;

import static android.opengl.GLES20.*;

public class BlenderEditorView extends MultiTouchGLView {

    private static final String TAG = "BlenderEditorGLSV";
    /**
     * Two framebuffer names: index 0 renders overlay 0 into texture1 and index 1 renders overlay 1
     * into texture2; null until the first resize.
     */
    protected IntBuffer framebuffers;
    /**
     * Kept within 0..0.5 by clampValues after drags; setOperation and setMovingBlur assign it
     * without clamping.
     */
    private float blurAmount = 0F;
    /**
     * Returned by findOverlayAt when movingId does not index an overlay; handleDrag compares
     * against it by identity.
     */
    private BaseOverlay idleOverlay = new EmptyOverlay();
    /**
     * 0 or 1 picks the layer that is moved and redrawn each frame; the default MODE_TRANSLATE (2)
     * indexes neither layer when there are two overlays, so gestures edit the point and blur
     * instead.
     */
    private int movingId = MultiTouchGLView.MODE_TRANSLATE;
    /**
     * Normalized 0..1 with 0.5 as the centre, and reset to 0.5 whenever a different preset is
     * chosen.
     */
    private float offsetX = 0.5F;
    private float offsetY = 0.5F;
    private TouchController gestureController;
    /**
     * -1 means the two-finger span has not been recorded yet for the current gesture;
     * findOverlayAt sets it when a gesture starts on the idle overlay.
     */
    private float spanAtDragStart;
    private float blurAtDragStart;
    private float offsetXAtDragStart;
    private float offsetYAtDragStart;
    private BlendSource currentOperation;
    /**
     * A false flag forces that layer's framebuffer to be redrawn on the next frame; resize and
     * swapBaseLayers clear both flags.
     */
    private boolean secondPassDone;
    private boolean firstPassDone;
    protected int texture1;
    protected int texture2;
    private int sampleCount;

    public BlenderEditorView(Context context, EditorCallback callback, int sampleCount) {
        super(context, callback);
        gestureController = new TouchController(this);
        this.sampleCount = sampleCount;
    }

    @Override
    protected void drawContent() {
        // set the viewport
        glViewport(0, 0, (int) surWidth, (int) surHeight);

        // draw the first layer into the first FBO
        if (movingId == 0 || !firstPassDone) {
            // Layer 0 is redrawn while it is the one being moved or after a resize or swap;
            // otherwise texture1 keeps its last contents, so dragging layer 1 re-renders only
            // layer 1.
            Log.d("yyyyyyyyyyyy ", "00000000 ");
            glBindFramebuffer(GL_FRAMEBUFFER, framebuffers.get(0));
            // White behind each photo, from the first frame on.
            glClearColor(1F, 1F, 1F, 1F);
            glClear(GL_COLOR_BUFFER_BIT);
            ((BaseOverlay) overlays.get(0)).draw();
            firstPassDone = true;
        }

        // draw the second layer into the second FBO
        if (movingId == 1 || !secondPassDone) {
            Log.d("yyyyyyyyyyyy ", "11111111 ");
            glBindFramebuffer(GL_FRAMEBUFFER, framebuffers.get(1));
            glClearColor(1F, 1F, 1F, 1F);
            glClear(GL_COLOR_BUFFER_BIT);
            ((BaseOverlay) overlays.get(1)).draw();
            secondPassDone = true;
        }
        if (movingId == MODE_TRANSLATE) {
            Log.d("yyyyyyyyyyyy ", "2222222 ");
        }

        // draw result with blending to screen
        glBindFramebuffer(GL_FRAMEBUFFER, 0);
        glClear(GL_COLOR_BUFFER_BIT);
        ((BlenderOverlay) renderer).setPtX(offsetX);
        ((BlenderOverlay) renderer).setPtY(offsetY);
        ((BlenderOverlay) renderer).setBlurV(blurAmount);
        // The renderer samples texture1 and texture2 from onSurfaceResized; the point and blur are
        // pushed just before every draw.
        renderer.draw();
    }

    @Override
    public void onSurfaceResized() {
        // The base override resizes every overlay to the new surface size before the framebuffers
        // are rebuilt.
        super.onSurfaceResized();
        final int w = (int) surWidth;
        final int h = (int) surHeight;

        if (framebuffers != null) {
            // Deletes the old framebuffers and their textures before regenerating so resizes do
            // not leak them.
            glDeleteFramebuffers(2, framebuffers);
            glDeleteTextures(2, new int[]{texture1, texture2}, 0);
        }

        // allocate two framebuffers
        framebuffers = IntBuffer.allocate(2);
        // Fresh names are generated on every resize, and the textures are recreated at the new
        // width and height.
        glGenFramebuffers(2, framebuffers);

        // allocate empty 'blank' textures
        texture1 = GlUtils.createEmptyTexture(w, h, GL_RGBA);
        // config the first framebuffer
        glBindFramebuffer(GL_FRAMEBUFFER, framebuffers.get(0));
        // Attaching texture1 as colour attachment 0 makes anything drawn into framebuffer 0 land
        // in texture1.
        glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, texture1, 0);
        // check status
        int status = glCheckFramebufferStatus(GL_FRAMEBUFFER);
        // The status is only logged; setup continues in both cases.
        if (status == GL_FRAMEBUFFER_COMPLETE) {
            Log.d(TAG, "\tFBO1 setup successfully. ");
        } else {
            Log.d(TAG, "\tError to setup FBO1. ");
        }
        texture2 = GlUtils.createEmptyTexture(w, h, GL_RGBA);
        // config the second framebuffer
        glBindFramebuffer(GL_FRAMEBUFFER, framebuffers.get(1));
        glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, texture2, 0);
        // check status
        status = glCheckFramebufferStatus(GL_FRAMEBUFFER);
        if (status == GL_FRAMEBUFFER_COMPLETE) {
            Log.d(TAG, "\tFBO2 setup successfully. ");
        } else {
            Log.d(TAG, "\tError to setup FBO2. ");
        }
        // Both layers must be drawn into the new empty textures, and the renderer is given the new
        // texture ids.
        secondPassDone = false;
        firstPassDone = false;
        // setup the texture ids so renderer can access to the textures
        ((BlenderOverlay) renderer).setTextureIds(texture1, texture2);
    }

    @Override
    protected void initGl() {
        // Runs from onSurfaceCreated, before onSurfaceChanged stores the size, so the renderer
        // gets whatever surWidth and surHeight hold at that point.
        renderer = new BlenderOverlay((int) surWidth, (int) surHeight, sampleCount);
        renderer.initBuffers();

        // The base setup configures blending, builds the background and border overlays, notifies
        // the callback and initializes every overlay's buffers.
        super.initGl();
    }

    @Override
    protected BaseOverlay findOverlayAt(final BaseOverlay currentOverlay,
                                        final TouchController.TouchPoint touchPoint) {
        if (currentOverlay != null) {
            // A gesture that is already running keeps its overlay.
            return currentOverlay;
        } else if (movingId < overlays.size()) {
            return (BaseOverlay) overlays.get(movingId);
        } else {
            // A gesture starting on the idle overlay records the current point and marks the span
            // unrecorded, so drags are measured from here.
            spanAtDragStart = -1;
            offsetXAtDragStart = offsetX;
            offsetYAtDragStart = offsetY;
            return idleOverlay;
        }
    }

    @Override
    public void setOperation(BlendSource ... operations) {
        // Only a different first preset resets the point and loads its strength as blur; passing
        // the same preset keeps the user's adjustments, though all sources are still forwarded.
        if (operations != null && operations.length > 0 && currentOperation != operations[0]) {
            currentOperation = operations[0];
            offsetX = offsetY = 0.5F;
            blurAmount = ((BlenderAsset) currentOperation).getStrength();
        }
        // The renderer owns GL state, so the update runs on the GL thread.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (renderer != null && operations != null) {
                    renderer.setOperations(operations);
                    requestRender();
                }
            }
        });
    }

    @Override
    public void handleDrag(final BaseOverlay currentOverlay, final TouchController.TouchTransform transform, final TouchController.TouchPoint touchPoint) {
        Log.d("multizxooooom", " ");
        if (currentOverlay == idleOverlay) {
            if (touchPoint.getPointerCount() == 2) {
                // The baseline is taken on the first two-finger move, which also covers a gesture
                // that began with one finger.
                if (spanAtDragStart == -1) {
                    spanAtDragStart = transform.getSpan();
                    blurAtDragStart = blurAmount;
                }
                // Blur changes by a third of the span change: spreading the fingers to twice
                // their starting distance adds 1/3 before clamping.
                blurAmount = blurAtDragStart + (transform.getSpan() - spanAtDragStart)/ 3;
                Log.d("aaaaaaaaaa ", "111111111 ");
            } else {
                Log.d("aaaaaaaaaa ", "22222222 ");
                // Translation in pixels is scaled by the surface size; for example translateX 540
                // on a 1080-wide surface adds 0.5 to the offset saved at gesture start.
                offsetX = offsetXAtDragStart + transform.getTranslateX() / surWidth;
                offsetY = offsetYAtDragStart + transform.getTranslateY() / surHeight;
            }
            clampValues();
            requestRender();
        } else {
            // The selected layer is moved, and drawContent redraws its framebuffer because
            // movingId matches.
            applyTransform(currentOverlay, transform, touchPoint);
        }
    }

    public void swapBaseLayers() {
        // Swapping the list order changes which photo fills which framebuffer, so both passes are
        // invalidated.
        Collections.swap(overlays, 0, 1);
        secondPassDone = firstPassDone = false;
        requestRender();
    }

    public void setMovingBlur(float movingBlur) {
        this.blurAmount = movingBlur;
        requestRender();
    }

    /**
     * Keeps the point inside 0..1 on both axes and the blur inside 0..0.5.
     */
    private void clampValues() {
        if (offsetX < 0) {
            offsetX = 0;
        } else if (offsetX > 1) {
            offsetX = 1;
        }

        if (offsetY < 0) {
            offsetY = 0;
        } else if (offsetY > 1) {
            offsetY = 1;
        }

        if (blurAmount < 0) {
            blurAmount = 0;
        } else if (blurAmount > 0.5f) {
            blurAmount = 0.5f;
        }
    }

    public void addFiles(File... files) {
        if (files != null) {
            for (File file : files) {
                // Each file becomes a TransformOverlay sized to the current surface, and its index
                // is its list position; positions 0 and 1 feed the two framebuffers.
                overlays.add(new TransformOverlay(file.getAbsolutePath(), 0, (int) surWidth, (int) surHeight, overlays.size(), 1));
            }
        }
    }

    public void setMovingId(int movingId) {
        this.movingId = movingId;
        // Also stored in TouchController's static field, which is shared by every controller.
        TouchController.movingId=movingId;
        Log.d("ffffffffffff ", "44444444 " +TouchController.movingId);

    }
}
