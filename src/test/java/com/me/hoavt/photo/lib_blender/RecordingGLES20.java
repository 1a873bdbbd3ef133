package com.me.hoavt.photo.lib_blender;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * GLES20 for tests: records the shader sources handed to GL and the colour of each clear, and
 * serves glReadPixels.
 */
@Implements(GLES20.class)
public class RecordingGLES20 {
    /**
     * Copy-on-write lists let a GL thread append while the test iterates, with no
     * ConcurrentModificationException.
     */
    public static final List<String> sources = new CopyOnWriteArrayList<>();
    /** What glReadPixels returns: RGBA bytes as little-endian ints, bottom row first. */
    public static int[] framebuffer;

    @Implementation
    protected static void glShaderSource(int shader, String source) {
        sources.add(source);
    }

    /** Clear colour in force at each glClear, in call order. */
    public static final List<String> clears = new CopyOnWriteArrayList<>();
    /**
     * All zeros, GL's starting clear colour.
     */
    private static String clearColor = "0.0,0.0,0.0,0.0";

    /**
     * Robolectric calls this between tests, so clears and the colour start fresh.
     */
    @Resetter
    public static void reset() {
        clearColor = "0.0,0.0,0.0,0.0";
        clears.clear();
    }

    @Implementation
    protected static void glClearColor(float red, float green, float blue, float alpha) {
        // E.g. glClearColor(1, 0, 0, 1) is recorded as "1.0,0.0,0.0,1.0".
        clearColor = red + "," + green + "," + blue + "," + alpha;
    }

    @Implementation
    protected static void glClear(int mask) {
        clears.add(clearColor);
    }

    /**
     * pixels must be an IntBuffer with room for width * height ints, and framebuffer at least that
     * long; x, y, format and type are ignored. A 2x2 read copies 4 ints.
     */
    @Implementation
    protected static void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
        ((IntBuffer) pixels).put(framebuffer, 0, width * height);
    }
}
