/*
 * Renders a blend of texture samples, or a camera frame from an external texture, through a
 * fragment shader whose operation placeholders the inherited pipeline fills. The sized constructor
 * builds the 2D path: each sample has a texture unit, texture id, sampler name and a coordinate
 * pair, and uploadUniforms binds them on every draw. The no-argument constructor builds the
 * external path, where getFragmentShader picks flipped or default coordinate code by camera facing
 * and only deltaV and deltaH are uploaded. Setters only store values; they reach the shader at the
 * next draw.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.overlay;

import android.opengl.GLES20;
import android.util.Log;

import com.me.hoavt.photo.lib_blender.helper.ShaderSource;

import settings.AppSettings;

public class BlenderOverlay extends OpenGLOverlay {
    private static final String logTag = "BlenderOverlay";

    /**
     * Uploaded only on the external-texture path.
     */
    private float deltaH;
    private float deltaV;

    /**
     * ptX, ptY and blurV are uploaded only on the 2D path; the fixed part of that shader's main
     * does not read them, so only spliced operation code can use them.
     */
    private float blurV;
    private float ptX;
    private float ptY;

    /**
     * Indexed through unitIndices; each sample's four values become one sampleCoordN vec4 in the
     * order scaleX, scaleY, offsetX, offsetY.
     */
    private float[] sampleScaleX;
    private float[] sampleScaleY;
    private float[] sampleOffsetX;
    private float[] sampleOffsetY;

    /**
     * Sample coordinates are sampleCoordN.xy + coord * sampleCoordN.zw, so the arrays named scale
     * are the added term and those named offset the multiplier; with the constructor's 0 and 1, s
     * = 0.3 gives s1 = 0 + 0.3 * 1 = 0.3. The three samples read inputImageTexture,
     * inputImageTexture7 and inputImageTexture1, in that order.
     */
    private static String blenderShader =
            "precision mediump float;\n" +
                    " varying vec2 textureCoordinate;\n" +
                    " uniform sampler2D inputImageTexture;\n" +
                    " uniform float ptX;\n" +
                    " uniform float ptY;\n" +
                    " uniform float blurV;\n" +
                    " uniform vec4 sampleCoord1;\n" +
                    " uniform vec4 sampleCoord2;\n" +
                    " uniform vec4 sampleCoord3;\n" +
                    ShaderSource.FRAGMENT_HEADER +
                    ShaderSource.OPERATION_FUNCTIONS_PLACEHOLDER +
                    "float distance(float x, float y, float a, float b, float c){\n" +
                    " float d1= abs(a*x+b*y+c);\n" +
                    " float d2= sqrt(a*a+b*b);\n" +
                    " return d1/d2;" +
                    "}\n" +
                    " vec3 blurPixel(){" +
                    "return texel;" +
                    "}\n" +
                    "void main() { \n" +
                    "float s=textureCoordinate.x;\n" +
                    "float t=textureCoordinate.y;\n" +
                    "float s1=sampleCoord1.x + s*sampleCoord1.z;\n" +
                    "float t1=sampleCoord1.y + t*sampleCoord1.w;\n" +
                    "float s2=sampleCoord2.x + s*sampleCoord2.z;\n" +
                    "float t2=sampleCoord2.y + t*sampleCoord2.w;\n" +
                    "float s3=sampleCoord3.x + s*sampleCoord3.z;\n" +
                    "float t3=sampleCoord3.y + t*sampleCoord3.w;\n" +
                    "vec3 srcTexel=texture2D(inputImageTexture, vec2(s1,t1)).rgb; \n" +
                    "vec3 desTexel=texture2D(inputImageTexture7, vec2(s2,t2)).rgb; \n" +
                    "vec3 midTexel=texture2D(inputImageTexture1, vec2(s3,t3)).rgb; \n" +
                    ShaderSource.OPERATION_BODY_PLACEHOLDER +
                    " gl_FragColor= vec4(texel, 1.0); \n" +
                    "}\n";

    /**
     * textureCoordinate.s feeds getCoordY and t feeds getCoordX, so the axes are swapped;
     * getFragmentShader chooses the text of these functions.
     */
    private static String blenderExternalShader =
            "#extension GL_OES_EGL_image_external : require\n" +
                    " precision mediump float;\n" +
                    " varying vec2 textureCoordinate;\n" +
                    " uniform samplerExternalOES inputImageTexture;\n" +
                    " const float C=0.00390625; //1/256 \n" +
                    " uniform  float deltaV;\n" +
                    " uniform  float deltaH;\n" +
                    " float kernel[5];\n" +
                    " float channelR;\n" +
                    ShaderSource.FRAGMENT_HEADER +
                    ShaderSource.COORD_FUNCTIONS_PLACEHOLDER +
                    ShaderSource.OPERATION_FUNCTIONS_PLACEHOLDER +
                    ShaderSource.EXTERNAL_COORD_FUNCTIONS +
                    "void main() { \n" +
                    " float coordY=getCoordY(textureCoordinate.s);\n" +
                    " float coordX=getCoordX(textureCoordinate.t);\n" +
                    " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
                    ShaderSource.OPERATION_BODY_PLACEHOLDER +
                    " gl_FragColor= vec4(texel, alpha); \n" +
                    "}\n";

    /**
     * Number of samples bound per draw; it must not exceed five, the length of textureUnits,
     * textureIds and textureNames.
     */
    private int sampleCount;
    private int[] unitIndices;

    private int[] textureUnits;
    private int[] textureIds;
    private String[] textureNames;

    /**
     * Replaces COORDS_PLACEHOLDER; with sX = 0, fW = 1 and diffH = 0, s = 0.25 gives coordY =
     * 0.75. The flipped variant also mirrors coordX, so t = 0.25 with sY = 0, fH = 1 and diffV = 0
     * gives 0.75 instead of 0.25.
     */
    private static final String coordsDefault =
            "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n" +
                    "float coordX= sY+ (textureCoordinate.t+diffV)*fH;\n";
    private static final String coordsFlipped =
            "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n" +
                    "float   coordX= 1.0 - sY - (textureCoordinate.t+diffV)*fH;\n";

    /**
     * The null file path makes loadTexture do nothing and textureId stays -1, so the textures come
     * only from setTextureIds.
     */
    public BlenderOverlay(int width, int height, int sampleCount) {
        super(null, width, height, 0);
        externalTexture = false;
        translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;

        this.sampleCount = sampleCount;
        unitIndices = new int[sampleCount];
        for (int i = 0; i < sampleCount; i++) {
            unitIndices[i] = i;
        }

        // Samples 0, 1 and 2 start on units 0, 7 and 1, matching the sampler names below;
        // setTextureIds moves sample 1 to unit 1.
        textureUnits = new int[5];
        textureUnits[0] = 0;
        textureUnits[1] = 7;
        textureUnits[2] = 1;
        textureIds = new int[5];
        textureNames = new String[5];
        textureNames[0] = "inputImageTexture";
        textureNames[1] = "inputImageTexture7";
        textureNames[2] = "inputImageTexture1";

        sampleScaleX = new float[sampleCount];
        sampleScaleY = new float[sampleCount];
        sampleOffsetX = new float[sampleCount];
        sampleOffsetY = new float[sampleCount];
        // Scale 0 and offset 1 make each sampleCoord the identity transform in the shader.
        for (int i = 0; i < sampleCount; i++) {
            sampleScaleX[i] = 0;
            sampleScaleY[i] = 0;
            sampleOffsetX[i] = 1;
            sampleOffsetY[i] = 1;
        }
    }

    @Override
    protected String getFragmentShader() {
        if (!externalTexture) {
            return blenderShader;
        } else {
            String shader = blenderExternalShader;
            // Facing value 1 selects the flipped code and any other value the default. Coordinate
            // functions are replaced first, so a COORDS_PLACEHOLDER inside the inserted function
            // text is replaced as well.
            if (AppSettings.getInstance().getCameraFacing() == 1) {
                shader = shader.replace(ShaderSource.COORD_FUNCTIONS_PLACEHOLDER, ShaderSource.COORD_FUNCTIONS_FLIPPED);
                shader = shader.replace(ShaderSource.COORDS_PLACEHOLDER, coordsFlipped);
            } else {
                shader = shader.replace(ShaderSource.COORD_FUNCTIONS_PLACEHOLDER, ShaderSource.COORD_FUNCTIONS_DEFAULT);
                shader = shader.replace(ShaderSource.COORDS_PLACEHOLDER, coordsDefault);
            }
            return shader;
        }
    }

    @Override
    protected void uploadUniforms() {
        // The super call must come first: it points inputImageTexture1..7 at units 1..7, and the
        // loop below then overrides the sample samplers, for example inputImageTexture7 to unit 1
        // after setTextureIds.
        super.uploadUniforms();
        if (externalTexture) {
            int g_deltaV = GLES20.glGetUniformLocation(programId, "deltaV");
            GLES20.glUniform1f(g_deltaV, deltaV);

            int g_deltaH = GLES20.glGetUniformLocation(programId, "deltaH");
            GLES20.glUniform1f(g_deltaH, deltaH);
            return;
        }

        int g_ptX = GLES20.glGetUniformLocation(programId, "ptX");
        GLES20.glUniform1f(g_ptX, ptX);

        int g_ptY = GLES20.glGetUniformLocation(programId, "ptY");
        GLES20.glUniform1f(g_ptY, ptY);

        int g_blurV = GLES20.glGetUniformLocation(programId, "blurV");
        GLES20.glUniform1f(g_blurV, blurV);

        Log.d("updateParams ", " " + sampleCount);

        for (int i = 0; i < sampleCount; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnits[i]);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, textureNames[i]), textureUnits[unitIndices[i]]);
            GLES20.glUniform4f(GLES20.glGetUniformLocation(programId, "sampleCoord" + (i + 1)), sampleScaleX[unitIndices[i]], sampleScaleY[unitIndices[i]], sampleOffsetX[unitIndices[i]], sampleOffsetY[unitIndices[i]]);
        }
    }


    public void setBlurV(float blurV) {
        this.blurV = blurV;
    }

    public void setDeltaH(float deltaH) {
        this.deltaH = deltaH;
    }

    public void setDeltaV(float deltaV) {
        this.deltaV = deltaV;
    }

    public void setPtX(float ptX) {
        this.ptX = ptX;
    }

    public void setPtY(float ptY) {
        this.ptY = ptY;
    }

    /**
     * After this call sample 0 reads startingId on unit 0 and sample 1 reads endingId on unit 1
     * through the sampler inputImageTexture7.
     */
    public void setTextureIds(int startingId, int endingId) {
        textureUnits[0] = 0;
        textureUnits[1] = 1;
        textureIds[0] = startingId;
        textureIds[1] = endingId;
    }

    /**
     * External-texture variant with an empty file path, so loadTexture does nothing.
     */
    public BlenderOverlay() {
        super("", 2, 0, 0);
        externalTexture = true;
        translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
    }
}
