/*
 * Acts as a GLSurfaceView that is its own renderer. onSurfaceCreated reads GL limits and calls the
 * initGl hook. onSurfaceChanged accepts a size only once its width-to-height ratio is within 0.01
 * of whRatio; it then stores the size, runs the onSurfaceResized hook, notifies the callback and
 * marks the view ready. The first frame after creation only reports onRendererReady; later ready
 * frames run the draw hooks in order and then any requested capture. Operations set from the UI
 * thread are queued and applied to the renderer on the GL thread.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.me.hoavt.photo.lib_blender.custom.surface.BlendSource;
import com.me.hoavt.photo.lib_blender.custom.surface.overlay.OpenGLOverlay;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import j4.EditorCallback;

import static android.opengl.GLES20.*;

public class BaseGLView extends GLSurfaceView implements GLSurfaceView.Renderer {
    private static final String TAG = "CmGLSV";
    protected EditorCallback callback;

    protected float surWidth;
    protected float surHeight;
    /**
     * Only stored and returned here.
     */
    protected float splitV;
    private String debugStartMessage;
    private String debugEndMessage;
    protected String debugOps;
    /**
     * Expected width divided by height; defaults to 1, meaning a square surface.
     */
    protected float whRatio;
    protected OpenGLOverlay renderer;
    /**
     * Set by requestCapture from any thread; read and cleared on the GL thread in captureImage.
     */
    protected boolean captureRequested;
    /**
     * Reset on each surface creation, so the next frame only signals onRendererReady and draws
     * nothing.
     */
    private boolean initDone;
    protected boolean viewReady;
    /**
     * Latches once true and is never cleared here, so every later size is accepted whatever its
     * ratio.
     */
    private boolean sizeReady;
    protected int maxNumOfText;
    protected int maxTextureSize;

    public float getSplitV() {
        return splitV;
    }

    public void setSplitV(float splitV) {
        this.splitV = splitV;
    }

    public BaseGLView(Context context, EditorCallback callback) {
        super(context);
        this.callback = callback;
        debugStartMessage = this.getClass().getName() + "->draw() Start.";
        debugEndMessage = this.getClass().getName() + " ->draw() End.";
        this.whRatio = 1;
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        callback.onGlSurfaceCreated();
        initDone = false;
        int maxTexArray[] = new int[1];
        // Texture-unit count and maximum texture size are read before initGl and used in the debug
        // text.
        glGetIntegerv(GL_MAX_TEXTURE_IMAGE_UNITS, maxTexArray, 0);
        this.maxNumOfText = maxTexArray[0];
        glGetIntegerv(GL_MAX_TEXTURE_SIZE, maxTexArray, 0);
        this.maxTextureSize = maxTexArray[0];
        initGl();
    }

    protected void initGl() {}

    protected void drawContent() {}

    protected void drawOverlays() {}

    protected void drawPostProcess() {}

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        Log.d("onSurfaceChanged ", " " +isPreferredSize(whRatio, width, height));
        // For whRatio 1, 1080x1080 gives a difference of 0 and is accepted; 1080x1920 gives 0.5625
        // - 1 = -0.4375 and is rejected, so viewReady stays false and nothing is drawn.
        if (isPreferredSize(whRatio, width, height)) {
            surWidth = width;
            surHeight = height;
            updateDebugInfo();
            onSurfaceResized();
            callback.onSurfaceSized();
            viewReady = true;
            glViewport(0, 0, (int) surWidth, (int) surHeight);
            requestRender();
        }
    }

    protected void onSurfaceResized() {
    }

    protected boolean isPreferredSize(float whRatio, float w, float h) {
        Log.d("isPreferredSize ", " " +whRatio + "__" + w + "__" + h);
        if (!sizeReady) {
            float s = (w / h) - whRatio;
            sizeReady = Math.abs(s) < 0.01;
            Log.d("isPreferredSize ", "1111111  " +viewReady);
            Log.d("isPreferredSize ", "1111111  " + (double) Math.abs(s));
        }
        return sizeReady;
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        Log.d("aaaaa ", "8888888  " +initDone + "__" +viewReady);
        if (!initDone) {
            callback.onRendererReady();
            initDone = true;
        } else if (viewReady) {
            Log.d("aaaaa ", "7777777  ");
            drawContent();
            drawOverlays();
            drawPostProcess();
            // Capture runs after all draw passes, so it reads the finished frame from the bound
            // framebuffer.
            captureImage();
        }
    }

    public void requestCapture() {
        captureRequested = true;
        requestRender();
    }

    protected void captureImage() {
        Log.d("captureImage ", " " + captureRequested);
        if (captureRequested) {
            Bitmap bitmap = readBitmap(0, 0, (int) surWidth, (int) surHeight);
            // Cleared before the callback so a single request yields a single bitmap; a failed
            // read delivers null.
            captureRequested = false;

            Log.d("createBitmapFrom ", " " + bitmap + "______" +callback);
            callback.onImageCaptured(bitmap);
        }
    }

    protected Bitmap readBitmap(int x, int y, int w, int h) {
        int b[] = new int[w * h];
        IntBuffer ib = IntBuffer.wrap(b);
        ib.position(0);
        try {
            glReadPixels(x, y, w, h, GL_RGBA, GL_UNSIGNED_BYTE, ib);
        } catch (GLException e) {
            // A GLException yields null instead of a bitmap.
            return null;
        }
        int result[] = new int[w * h];
        // GL returns rows bottom-up, so row r goes to row h-r-1; with h=3, row 0 becomes row 2.
        for (int row = 0; row < h; ++row) {
            int sourceOffset = row * w;
            int result_offset = (h - row - 1) * w;
            for (int col = 0; col < w; ++col) {
                int pixel = b[sourceOffset + col];
                // On a little-endian device the RGBA bytes read as 0xAABBGGRR; swapping bytes 0
                // and 2 gives the 0xAARRGGBB layout ARGB_8888 expects, with alpha and green
                // untouched.
                int blue_to_red = (pixel & 0xFF00FF00) | ((pixel & 0x00FF0000) >> 16) | ((pixel & 0x000000FF) << 16);
                result[result_offset + col] = blue_to_red;
            }
        }
        return Bitmap.createBitmap(result, w, h, Bitmap.Config.ARGB_8888);
    }

    protected void updateDebugInfo() {
        String openGLInfo = " maxNumOfText:" + maxNumOfText + " maxTextSize:" + maxTextureSize + " surWidth:" + surWidth + " surHeight:" + surHeight;
        debugStartMessage = this.getClass().getName() + "->draw() Starts. openGLInfo:" + openGLInfo + " debugOps:" + debugOps;
        debugEndMessage = this.getClass().getName() + "->draw() Ends. openGLInfo:" + openGLInfo + " debugOps:" + debugOps;
    }

    public int getMaxNumOfText() {
        return maxNumOfText;
    }

    public void setWhRatio(float whRatio) {
        this.whRatio = whRatio;
    }

    public void setOperation(BlendSource ... sources) {
        Log.d("setOperationxxx ", "111111 ");
        Log.d(TAG, " setOperation: ");
        // Rebuilt from the class names of the non-null sources, separated by "||".
        debugOps = " ";
        if (sources != null) {
            for (BlendSource op : sources) {
                if (op != null) {
                    debugOps += op.getClass().getSimpleName() + "||";
                }
            }
        }
        updateDebugInfo();
        // Renderer changes are made only on the GL thread.
        queueEvent(new SetOperationTask(sources));
    }

    /**
     * Forwards the sources to the renderer and redraws; it does nothing until a renderer exists.
     */
    class SetOperationTask implements Runnable {
        BlendSource [] sources;
        SetOperationTask (BlendSource [] sources) {
            Log.d("SetOperationTask ", " " + sources);
            this.sources = sources;
        }
        @Override
        public void run() {
            if (renderer != null && sources != null) {
                renderer.setOperations(sources);
                requestRender();
            }
        }
    }
}
