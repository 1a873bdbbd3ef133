/*
 * Emits a GLSL fragment with a linear blend band of half-width blurV/10 around the zero set of a
 * quadratic in u=s-ptX and v=t-ptY.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

// Splits along a quadratic (saddle-shaped) curve with a soft band.
public class SaddleBlender extends BaseBlender {

    public SaddleBlender() {
        super();
        blurSize = 0.01f;
    }

    @Override
    public String getShaderBody() {
        // u²+4uv-v² vanishes on the two lines u=(-2±√5)v through (ptX, ptY), so the four wedges
        // alternate between the textures.
        return " float absV = (s-ptX)*(s-ptX) + 4.0*(s-ptX)*(t-ptY) - (t-ptY)*(t-ptY);\n"
                + "float delta=blurV/10.0;\n"
                +
                "if(absV< -delta){\n"
                + "\t\ttexel=srcTexel;\n"
                + "}else if(absV < delta){\n "
                + "\tfloat param= (absV+delta)/(2.0*delta);\n \ttexel= mix(srcTexel, desTexel, param);\n"
                + "}else{\n\t\ttexel=desTexel;\n}";
    }


}
