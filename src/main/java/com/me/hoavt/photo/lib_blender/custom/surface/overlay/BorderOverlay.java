/*
 * Draws a fixed-color frame along the quad's edges and discards every pixel inside it; the border
 * thickness is given in texture pixels and converted to a fraction of the scaled texture size.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.overlay;

import android.opengl.GLES20;

public class BorderOverlay extends OpenGLOverlay {
    protected static String borderShader =
            "precision mediump float;\n" +
                    " varying vec2 textureCoordinate;\n" +
                    " uniform float w;\n" +
                    " uniform float h;\n" +
                    " void main() { \n" +
                    "  float ds=abs(textureCoordinate.s-0.5);\n" +
                    "  float dt=abs(textureCoordinate.t-0.5);\n" +
                    "  if(ds>(0.5-w) || dt>(0.5-h))" +
                    "{gl_FragColor=vec4(0.617, 0.046, 0.0625, 1.0); }else{discard;}}\n";

    private float widthRatio;
    private float heightRatio;

    /**
     * Sets only w and h, without the base texture and position uniforms.
     */
    @Override
    protected void uploadUniforms() {
        int u_w = GLES20.glGetUniformLocation(programId, "w");
        GLES20.glUniform1f(u_w, widthRatio);
        int u_h = GLES20.glGetUniformLocation(programId, "h");
        GLES20.glUniform1f(u_h, heightRatio);
    }

    /**
     * With size 10, textureWidth 500 and scaleX 1, widthRatio is 0.02, so pixels with s below 0.02
     * or above 0.98 are painted.
     */
    public void setBorderSize(float size) {
        widthRatio = size / (textureWidth * scaleX);
        heightRatio = size / (textureHeight * scaleY);
    }

    public BorderOverlay() {
        super("", -1, 0, 0);
    }

    @Override
    protected String getFragmentShader() {
        return borderShader;
    }
}
