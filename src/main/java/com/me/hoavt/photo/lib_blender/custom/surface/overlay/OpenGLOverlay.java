/*
 * Draws a full-screen quad with a program built from the shared vertex shader and a fragment
 * shader whose placeholders are filled with snippets from BlendSource operations. initBuffers must
 * run on the GL thread before draw: it fills the vertex and index buffers and, through
 * setOperations, compiles the program and loads operation textures into textureMap, which maps a
 * texture unit to a texture id. Each draw makes the program current, lets uploadUniforms bind
 * textures and set uniforms, then uploads the matrix from updateMatrix. Subclasses override
 * getFragmentShader and uploadUniforms to change the output.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.overlay;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.util.Log;

import com.me.hoavt.photo.lib_blender.custom.surface.BlendSource;
import com.me.hoavt.photo.lib_blender.helper.ShaderSource;

import graphics.GlUtils;
import graphics.ImageUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class OpenGLOverlay extends BaseOverlay {
    protected static final String LOG_TAG = "OpenGLOverlay";
    private static final int COORDS_PER_VERTEX = 2;

    private FloatBuffer vertexBuffer;
    private ShortBuffer indexBuffer;
    /**
     * The indices split the quad into triangles 0-1-2 and 0-2-3; the vertices span clip space from
     * -1 to 1 on both axes.
     */
    private short[] drawOrder = {0, 1, 2, 0, 2, 3};
    private static float[] quadVertices = {
            // X, Y
            -1.0f, 1.0f,
            -1.0f, -1.0f,
            1.0f, -1.0f,
            1.0f, 1.0f
    };

    protected int textureUnit;
    protected Map textureMap;
    /**
     * -1 until a program is built, and 0 after a failed link.
     */
    protected int programId;
    protected float alpha;

    /**
     * -1 means no main texture, and uploadUniforms then skips binding it.
     */
    protected int textureId;

    protected BlendSource[] operations;

    public OpenGLOverlay(String file, int translateUnitW, int translateUnitH, int textureUnit) {
        this(file, 0, translateUnitW, translateUnitH, textureUnit, 1);
    }

    /**
     * Only a non-empty path loads. Source type 0 decodes a file and mirrors it, type 1 loads an
     * asset, and other types load nothing; a null decode returns early and leaves textureId
     * unchanged.
     */
    @Override
    public void loadTexture(int cameraW, int cameraH) {
        if (filePath != null && !filePath.equals("")) {
            Bitmap bitmap = null;
            if (sourceType == 0) {

                Bitmap filterBitmap = ImageUtils.decodeSampledFile(filePath, cameraW, cameraW);
                Matrix mat = new Matrix();

                if (filterBitmap == null) {
                    return;
                }
                int bw = filterBitmap.getWidth() / 2;
                int bh = filterBitmap.getHeight() / 2;
                // A vertical flip about the centre followed by a 180-degree turn about it gives a
                // horizontal mirror: a pixel at (x, y) from the centre ends at (-x, y).
                mat.postScale(1, -1, bw, bh);
                mat.postRotate(180, bw, bh);
                bitmap = Bitmap.createBitmap(filterBitmap, 0, 0, filterBitmap.getWidth(), filterBitmap.getHeight(), mat, true);

            } else if (sourceType == 1) {
                Log.d("loadbitmap", "22222  ");
                bitmap = ImageUtils.getExistingInstance().loadAssetBitmap(filePath);
            }

            if (bitmap != null) {
                textureWidth = bitmap.getWidth();
                textureHeight = bitmap.getHeight();
                textureId = GlUtils.loadTexture(bitmap);
                Log.d("OpenGLOverlay", "load() textureUnitId:" + textureUnit + " textureId:" + textureId);
                bitmap.recycle(); // After GlUtils.loadTexture
            }
        }
    }

    @Override
    public void releaseTextures() {
        // Deletes every texture held in the map in one call and empties the map; an empty map
        // makes no GL call.
        if (textureMap.size() > 0) {
            int[] toBeDeletedTextures = new int[textureMap.size()];
            int indexTextures = 0;
            for (Iterator it = textureMap.values().iterator(); it.hasNext(); ) {
                toBeDeletedTextures[indexTextures++] = (Integer) it.next();
            }
            GLES20.glDeleteTextures(indexTextures, toBeDeletedTextures, 0);
            textureMap.clear();
        }
    }

    /**
     * Copies the entries into the cleared map, so later changes to inputs do not reach it.
     */
    public void setTextures(Map inputs) {
        textureMap.clear();
        Set<Map.Entry<Integer, Integer>> textures = inputs.entrySet();
        for (Map.Entry<Integer, Integer> texture : textures) {
            textureMap.put(texture.getKey(), texture.getValue());
        }
    }

    @Override
    public void draw() {
        Log.d("drawView  ", "111111  ");
        // The program must be current before uploadUniforms, because glUniform calls apply to the
        // program in use.
        GLES20.glUseProgram(programId);

        uploadUniforms();

        int positionHandle = GLES20.glGetAttribLocation(programId, "vPosition");
        GLES20.glEnableVertexAttribArray(positionHandle);
        // Stride is two floats of 4 bytes, 8 bytes per vertex.
        GLES20.glVertexAttribPointer(positionHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, COORDS_PER_VERTEX * 4, vertexBuffer);

        int s_mvpMatrix = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
        // updateMatrix runs on every draw, so an override such as TransformOverlay's fills
        // mvpMatrix before it is uploaded.
        updateMatrix();
        GLES20.glUniformMatrix4fv(s_mvpMatrix, 1, false, mvpMatrix, 0);

        GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawOrder.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);

        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glUseProgram(0);
    }


    public void initBuffers() {
        // Client-side arrays handed to GL need direct buffers in native byte order; position(0)
        // rewinds each one so GL reads from the first element.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(quadVertices.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = byteBuffer.asFloatBuffer();
        vertexBuffer.put(quadVertices);
        vertexBuffer.position(0);
        ByteBuffer indexByteBuffer = ByteBuffer.allocateDirect(drawOrder.length * 2);
        indexByteBuffer.order(ByteOrder.nativeOrder());
        indexBuffer = indexByteBuffer.asShortBuffer();
        indexBuffer.put(drawOrder);
        indexBuffer.position(0);
        // Rebuilds the program for the operations stored so far; a null array leaves both
        // placeholders empty.
        setOperations(operations);
    }

    public OpenGLOverlay(String file, int resizeMode, int translateUnitW, int translateUnitH, int textureUnit, int projection) {
        super(file, resizeMode, translateUnitW, translateUnitH, projection);
        this.textureUnit = textureUnit;
        this.textureMap = new HashMap();
        programId = -1;
        alpha = 1.0f;
        textureId = -1;
    }

    protected String getFragmentShader() {
        return ShaderSource.DEFAULT_FRAGMENT_SHADER;
    }


    /**
     * Loads each file as an asset bitmap. If an upload returns -1 the method stops, keeping
     * textures already in the map and loading none of the later files.
     */
    protected void loadOperationTextures(BlendSource operation) {
        int unit = operation.getFirstTextureUnit();
        String[] files = operation.getTextureNames();
        Bitmap bitmap = null;
        int len = files.length;
        int index = 0;
        Log.d("loadbitmap", "33333333  ");
        for (int i = 0; i < len; i++) {

            Log.d("loadOpTextures ", "xxxxx ");
            bitmap = ImageUtils.getExistingInstance().loadAssetBitmap(files[i]);

            int textureUnitId = GlUtils.loadTexture(bitmap);
            // Each texture of an operation takes a consecutive unit starting at its first texture
            // unit; with unit 2 and three files, units 2, 3 and 4.
            index = unit + i;

            Log.d("OpenGLOverlay", "loadOpTextures() textureUnitId:" + textureUnitId);
            if (textureUnitId == -1) {
                bitmap.recycle();
                return;
            }
            Log.d("loadbitmap", "444444444  ");
            textureMap.put(index, textureUnitId);
            bitmap.recycle(); // After GlUtils.loadTexture
        }
    }

    /**
     * With true, map textures are deleted and each operation's textures reloaded; with false the
     * map is only cleared, with no GL textures deleted and none loaded, so only the program is
     * rebuilt.
     */
    public void applyOperations(boolean releaseCurrentTextures, BlendSource... operations) {
        this.operations = operations;
        if (releaseCurrentTextures) {
            releaseTextures();
        } else {
            textureMap.clear();
        }

        String opFunctions = "";
        String opBody = "";
        if (operations != null) {
            for (BlendSource operation : operations) {
                if (operation == null) continue;
                if (operation.getShaderFunctions() != null) {
                    Log.d("setOperations ", "xxxxxxxx  " + operation.getShaderFunctions());
                    opFunctions += operation.getShaderFunctions();
                }
                if (operation.getShaderBody() != null) {
                    Log.d("setOperations ", "yyyyyyy  " + operation.getShaderBody());
                    opBody += operation.getShaderBody();
                }
                if (releaseCurrentTextures && operation.getTextureNames() != null) {
                    loadOperationTextures(operation);
                }
            }
        }
        // Function snippets fill the function placeholder and body snippets fill the body
        // placeholder, concatenated in operation order; null operations are skipped.
        String fragment = getFragmentShader().replace(ShaderSource.OPERATION_FUNCTIONS_PLACEHOLDER, opFunctions).replace(ShaderSource.OPERATION_BODY_PLACEHOLDER, opBody);
        Log.d("setOperations ", "11111  " + fragment);
        Log.d("setOperations ", "22222  " + ShaderSource.OPERATION_FUNCTIONS_PLACEHOLDER);
        Log.d("setOperations ", "33333  " + ShaderSource.OPERATION_BODY_PLACEHOLDER);
        int vid = GlUtils.compileShader(GLES20.GL_VERTEX_SHADER, ShaderSource.VERTEX_SHADER);
        int fid = GlUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, fragment);
        Log.d("setOperations ", "44444  " + vid);
        Log.d("setOperations ", "55555  " + ShaderSource.VERTEX_SHADER);
        // Deleting the previous program also frees its shaders, flagged for deletion once linked.
        if (programId > 0) GLES20.glDeleteProgram(programId);
        programId = GLES20.glCreateProgram();
        Log.d("loadShader2 ", " " + programId);
        GLES20.glAttachShader(programId, vid);
        GLES20.glAttachShader(programId, fid);
        GLES20.glLinkProgram(programId);
        // The shaders are already attached, so they stay in use until the program is deleted.
        GLES20.glDeleteShader(vid);
        GLES20.glDeleteShader(fid);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            Log.e(LOG_TAG, "Linking Error\n\tLog: " + GLES20.glGetProgramInfoLog(programId));
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
        Log.d("loadShader2 ", "11111  " + programId);
    }


    /**
     * Binds each map texture on its unit, then the main texture on textureUnit. Samplers
     * inputImageTexture1..7 are fixed to units 1..7, so an operation texture loaded at unit n is
     * read by inputImageTextureN. An undeclared uniform has location -1, and GL ignores uploads to
     * -1, so this one method serves every shader.
     */
    protected void uploadUniforms() {
        Log.d("updateParams ", "1111 " + textureMap.size());
        if (textureMap.size() > 0) {
            Set<Map.Entry<Integer, Integer>> textures = textureMap.entrySet();
            for (Map.Entry<Integer, Integer> texture : textures) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + texture.getKey());
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getValue());
            }
        }

        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            int g_sTexture = GLES20.glGetUniformLocation(programId, "inputImageTexture");
            GLES20.glUniform1i(g_sTexture, textureUnit);
        }

        int g_sTexture1 = GLES20.glGetUniformLocation(programId, "inputImageTexture1");
        GLES20.glUniform1i(g_sTexture1, 1);

        int g_sTexture2 = GLES20.glGetUniformLocation(programId, "inputImageTexture2");
        GLES20.glUniform1i(g_sTexture2, 2);

        int g_sTexture3 = GLES20.glGetUniformLocation(programId, "inputImageTexture3");
        GLES20.glUniform1i(g_sTexture3, 3);

        int g_sTexture4 = GLES20.glGetUniformLocation(programId, "inputImageTexture4");
        GLES20.glUniform1i(g_sTexture4, 4);

        int g_sTexture5 = GLES20.glGetUniformLocation(programId, "inputImageTexture5");
        GLES20.glUniform1i(g_sTexture5, 5);

        int g_sTexture6 = GLES20.glGetUniformLocation(programId, "inputImageTexture6");
        GLES20.glUniform1i(g_sTexture6, 6);

        int g_sTexture7 = GLES20.glGetUniformLocation(programId, "inputImageTexture7");
        GLES20.glUniform1i(g_sTexture7, 7);

        // sX, sY, fW and fH are read by the coordinate expressions of the external-texture shader.
        int s_sX = GLES20.glGetUniformLocation(programId, "sX");
        GLES20.glUniform1f(s_sX, startX);

        int s_sY = GLES20.glGetUniformLocation(programId, "sY");
        GLES20.glUniform1f(s_sY, startY);

        int s_fW = GLES20.glGetUniformLocation(programId, "fW");
        GLES20.glUniform1f(s_fW, fractionW);

        int s_fH = GLES20.glGetUniformLocation(programId, "fH");
        GLES20.glUniform1f(s_fH, fractionH);

        int s_alpha = GLES20.glGetUniformLocation(programId, "alpha");
        GLES20.glUniform1f(s_alpha, alpha);
    }

    /**
     * Returns the map itself, so a caller's changes alter what uploadUniforms binds.
     */
    public Map getTextureMap() {
        return this.textureMap;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /**
     * Always releases the current textures before rebuilding.
     */
    public void setOperations(BlendSource... operations) {
        applyOperations(true, operations);
    }

}
