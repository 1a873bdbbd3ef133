package com.me.hoavt.photo.lib_blender;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** GLES20 for tests: records the shader sources handed to GL and serves glReadPixels. */
@Implements(GLES20.class)
public class RecordingGLES20 {
    public static final List<String> sources = new CopyOnWriteArrayList<>();
    /** What glReadPixels returns: RGBA bytes as little-endian ints, bottom row first. */
    public static int[] framebuffer;

    @Implementation
    protected static void glShaderSource(int shader, String source) {
        sources.add(source);
    }

    @Implementation
    protected static void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
        ((IntBuffer) pixels).put(framebuffer, 0, width * height);
    }
}
