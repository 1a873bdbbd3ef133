package com.me.hoavt.photo.lib_blender.helper;

/**
 * GLSL ES 1.00 sources shared by the overlays. Fragment shaders are assembled by string
 * replacement: the operation placeholders take the blenders' functions and body snippets, the
 * coordinate placeholders the camera sampling variant.
 */
public class ShaderSource {

    /**
     * Each placeholder carries its own newlines, so the inserted code sits on lines of its own;
     * replacement must match the exact string.
     */
    public static final String OPERATION_FUNCTIONS_PLACEHOLDER = "\n//OPERATION_FUNCTIONS\n";
    /**
     * The body runs after texel is sampled and before gl_FragColor is written, so it sees and may
     * change the colour; the output alpha is color.a times the alpha uniform.
     */
    public static final String OPERATION_BODY_PLACEHOLDER = "\n//OPERATION_BODY\n";
    /**
     * Takes COORD_FUNCTIONS_DEFAULT or COORD_FUNCTIONS_FLIPPED. The COORDS statements land inside
     * sampleShifted and must set up coordX and coordY for its texture2D call.
     */
    public static final String COORD_FUNCTIONS_PLACEHOLDER = "\n//COORD_FUNCTIONS\n";
    public static final String COORDS_PLACEHOLDER = "\n//COORDS\n";

    /**
     * The quad spans -1..1 and textureCoordinate 0..1 follows its corners, so a texture turns and
     * moves with the quad; t grows upward, as GL rows do.
     */
    public static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n" +
                    "attribute vec4 vPosition;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "void main() {\n" +
                    " gl_Position = uMVPMatrix * vPosition;\n" +
                    " textureCoordinate = vPosition.xy * 0.5 + 0.5;\n" +
                    "}\n";

    /**
     * Follows each fragment shader's own inputImageTexture: the further samplers, the uniforms
     * OpenGLOverlay uploads (crop sX, sY, fW, fH and alpha) and the texel the snippets
     * write.
     */
    public static final String FRAGMENT_HEADER =
            " uniform sampler2D inputImageTexture1;\n" +
                    " uniform sampler2D inputImageTexture2;\n" +
                    " uniform sampler2D inputImageTexture3;\n" +
                    " uniform sampler2D inputImageTexture4;\n" +
                    " uniform sampler2D inputImageTexture5;\n" +
                    " uniform sampler2D inputImageTexture6;\n" +
                    " uniform sampler2D inputImageTexture7;\n" +
                    " uniform float sX;\n" +
                    " uniform float sY;\n" +
                    " uniform float fW;\n" +
                    " uniform float fH;\n" +
                    " uniform float alpha;\n" +
                    " vec3 texel;\n";

    /**
     * Samples the crop window of inputImageTexture; the operation body may change texel.
     */
    public static final String DEFAULT_FRAGMENT_SHADER =
            "precision mediump float;\n" +
                    " varying vec2 textureCoordinate;\n" +
                    " uniform sampler2D inputImageTexture;\n" +
                    FRAGMENT_HEADER +
                    OPERATION_FUNCTIONS_PLACEHOLDER +
                    "void main() {\n" +
                    " vec4 color = texture2D(inputImageTexture, vec2(sX + textureCoordinate.x * fW, sY + textureCoordinate.y * fH));\n" +
                    " texel = color.rgb;\n" +
                    OPERATION_BODY_PLACEHOLDER +
                    " gl_FragColor = vec4(texel, color.a * alpha);\n" +
                    "}\n";

    /** The layer passes draw their photo as the default shader does; the matrix places it. */
    public static final String TRANSFORM_FRAGMENT_SHADER = DEFAULT_FRAGMENT_SHADER;

    /**
     * Camera frames arrive turned a quarter: the screen's t reads the frame's x and s its y.
     * sampleShifted holds the coordinate statements (COORDS_PLACEHOLDER) for a shifted sample.
     */
    private static final String SAMPLE_SHIFTED =
            "vec3 sampleShifted(float diffH, float diffV) {\n" +
                    COORDS_PLACEHOLDER +
                    " return texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
                    "}\n";

    /**
     * Quarter-turned frame: x comes from t inside the crop's height window, y from s reversed,
     * e.g. sX 0, fW 1 and s 0.25 give y 0.75.
     */
    public static final String COORD_FUNCTIONS_DEFAULT =
            "float getCoordX(float t) { return sY + t * fH; }\n" +
                    "float getCoordY(float s) { return 1.0 - sX - s * fW; }\n" +
                    SAMPLE_SHIFTED;

    /**
     * As the default but with x reversed too, mirroring the frame, e.g. sY 0 and t 0 sample x 1.0.
     */
    public static final String COORD_FUNCTIONS_FLIPPED =
            "float getCoordX(float t) { return 1.0 - sY - t * fH; }\n" +
                    "float getCoordY(float s) { return 1.0 - sX - s * fW; }\n" +
                    SAMPLE_SHIFTED;

    /**
     * blurPixel: a 5-tap binomial blur along deltaH and deltaV around the current fragment.
     */
    public static final String EXTERNAL_COORD_FUNCTIONS =
            "vec3 blurPixel() {\n" +
                    " kernel[0] = 0.0625; kernel[1] = 0.25; kernel[2] = 0.375; kernel[3] = 0.25; kernel[4] = 0.0625;\n" +
                    " vec3 sum = vec3(0.0);\n" +
                    " for (int i = 0; i < 5; i++) {\n" +
                    "  float d = float(i - 2);\n" +
                    "  sum += kernel[i] * sampleShifted(d * deltaH, d * deltaV);\n" +
                    " }\n" +
                    " return sum;\n" +
                    "}\n";
}
