/*
 * Fills the quad with one color, or with a texture repeated four times per axis once operations
 * are applied. isPatternF chooses between them: setColor sets it to 0 for plain color and
 * setOperations to 1 for the pattern, so whichever was called last decides.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.overlay;

import android.opengl.GLES20;

import com.me.hoavt.photo.lib_blender.custom.surface.BlendSource;

import java.util.Map;
import java.util.Set;

public class SolidColorOverlay extends OpenGLOverlay {

    protected float red;
    protected float green;
    protected float blue;
    protected float patternAmount;

    /**
     * fract(coord * 4.0) repeats the texture: coordinate 0.3 becomes 1.2, which wraps to 0.2.
     */
    protected static String fragmentShader =
            "precision mediump float;\n" +
                    " varying vec2 textureCoordinate;\n" +
                    " uniform float isPatternF;\n" +
                    " uniform vec3 color;\n" +
                    " uniform sampler2D inputImageTexture;\n" +
                    " void main() { \n" +
                    "     gl_FragColor = mix(vec4(color, 1.0), texture2D(inputImageTexture, fract(textureCoordinate*4.0)), isPatternF);\n" +
                    "}\n";

    public SolidColorOverlay() {
        super("", -1, 0, 0);
        translateEnabled = false;
        rotateEnabled = false;
        scaleEnabled = false;
        // Default gray: each channel is 0x88 = 136, about 0.533.
        setColor(0xff888888);
        patternAmount = 0;
    }

    @Override
    public void setOperations(BlendSource... operations) {
        super.setOperations(operations);
        patternAmount = 1.0f;
    }

    /**
     * Sets none of the base uniforms; the pattern sampler is fixed to unit 0, so a pattern texture
     * must sit on that unit.
     */
    @Override
    protected void uploadUniforms() {
        if (textureMap.size() > 0) {
            Set<Map.Entry<Integer, Integer>> textures = textureMap.entrySet();
            for (Map.Entry<Integer, Integer> texture : textures) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + texture.getKey());
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getValue());
            }
            int g_sTexture = GLES20.glGetUniformLocation(programId, "inputImageTexture");
            GLES20.glUniform1i(g_sTexture, 0);
        }

        int scale = GLES20.glGetUniformLocation(programId, "isPatternF");
        GLES20.glUniform1f(scale, patternAmount);

        int u_color = GLES20.glGetUniformLocation(programId, "color");
        GLES20.glUniform3f(u_color, red, green, blue);
    }


    public void setColor(int color) {
        // A full channel gives 1.0; alpha bits are ignored.
        red = ((color >> 16) & 0xff) / 255.0f;
        green = ((color >> 8) & 0xff) / 255.0f;
        blue = (color & 0xff) / 255.0f;
        patternAmount = 0;
    }

    @Override
    protected String getFragmentShader() {
        return fragmentShader;
    }

}
