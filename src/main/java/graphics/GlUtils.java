/*
 * Static helpers for OpenGL ES 2.0 work: creating and configuring texture objects, uploading
 * bitmaps, allocating direct buffers for vertex data and compiling shaders. Every method calls
 * GLES20 directly, so it must run on a thread that has a current GL context. Failures are reported
 * in different ways: checkGlError throws, loadTexture returns -1, compileShader returns 0, and
 * createEmptyTexture only logs the error.
 */
package graphics;

import static android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
import static android.opengl.GLES20.*;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GlUtils
{
    private static final String TAG = "OpenGLUtils";

    /**
     * glGetError returns one pending error flag and clears it, so call this right after the
     * operation named in op. Any non-zero code throws a RuntimeException after it is logged.
     */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GL_NO_ERROR) {
            Log.e(TAG, op + ": glError " + error);
            throw new RuntimeException(op + ": glError " + error);
        }
    }


    /**
     * Makes one texture for the external OES target, with linear filtering and edge clamping. It
     * leaves that texture bound and returns the one-element array instead of the name. No GL error
     * is checked here.
     */
    public static int[] createTexture()
    {
        int[] texture = new int[1];

        GLES20.glGenTextures(1, texture, 0);
        glBindTexture(GL_TEXTURE_EXTERNAL_OES, texture[0]);
        glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        return texture;
    }

    /**
     * Uploads a bitmap into a new 2D texture and returns its name. It returns -1 for a null bitmap
     * or for a GL error after the upload.
     */
    public static int loadTexture(Bitmap img) {
        Log.d("loadTexture ", " " + img);
        if (img == null) {
            return -1; //交给调用者检查
        }
        // load texture
        int[] textures = new int[1];

        GLES20.glGenTextures(1, textures, 0);

        glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        // Both filters avoid mipmaps, which the texture never gets, so it stays complete with only
        // level 0 uploaded.
        glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GL_NEAREST);
        glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        //生成纹理时调用
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, img, 0);
        // Only errors raised since the last glGetError are seen here. An error left over from
        // earlier calls would also make this return -1.
        int error = glGetError();
        // On failure the generated texture name is deleted before returning -1.
        if (error != GL_NO_ERROR) {
            Log.e(TAG, "LoadTexture: glTexImage2D() " + error);
            glDeleteTextures(1, textures, 0);
            return -1;
        } else {
            return textures[0];
        }
    }

    /**
     * Allocates GPU storage with no pixel data, for example as a render target. type is used as
     * both the internal format and the pixel format, e.g. GL_RGBA. On a GL error the texture name
     * is still returned after the error is logged.
     */
    public static int createEmptyTexture(int width, int height, int type) {
        int[] textures = new int[1];
        glGenTextures(1, textures, 0);
        glBindTexture(GL_TEXTURE_2D, textures[0]);
        glTexParameterf(GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glTexParameterf(GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        glTexParameteri(GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        glTexImage2D(GL_TEXTURE_2D, 0,  type, width, height, 0, type, GLES20.GL_UNSIGNED_BYTE, null);
        int error = glGetError();
        if (error != GL_NO_ERROR) {
            Log.e(TAG, "LoadTexture: glTexImage2D() " + error);
        }
        return textures[0];
    }

    /**
     * GL reads vertex data through direct buffers in the platform's native byte order; a heap or
     * big-endian buffer would give wrong values on little-endian devices.
     */
    public static ByteBuffer createDirectBuffer(int length) {
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(length);
        byteBuffer.order(ByteOrder.nativeOrder());
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;
    }

    /**
     * Compiles a shader of the given type from source; returns 0 if compilation fails.
     */
    public static int compileShader(int type, String source) {
        // load shader from source
        final int shaderHandle = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shaderHandle, source);
        GLES20.glCompileShader(shaderHandle);
        int[] compileStatus = new int[1];
        // Compilation does not throw on bad source; the status flag has to be read back to tell
        // success from failure.
        glGetShaderiv(shaderHandle, GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] == GL_TRUE) {
            return shaderHandle;
        } else {
            // The info log is read before glDeleteShader because it belongs to the shader object
            // being freed.
            Log.d(TAG, "Compilation Error\n\tLog: " + glGetShaderInfoLog(shaderHandle));
            glDeleteShader(shaderHandle);
            return 0;
        }
    }

}
