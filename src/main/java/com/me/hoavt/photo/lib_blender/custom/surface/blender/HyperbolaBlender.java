/*
 * Emits a GLSL fragment that takes srcTexel where the horizontal offset from (ptX, ptY) dominates
 * and desTexel where the vertical one does.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

// Splits along the hyperbola (s-ptX)^2 - (t-ptY)^2 = 0 with a soft band.
public class HyperbolaBlender extends BaseBlender {

    @Override
    public String getShaderBody() {
        // Inside the band, param runs from 0 to 1, and 1-param moves the mix from desTexel to
        // srcTexel, so the band joins both sides continuously. For example, absV=0 gives an even
        // mix.
        return "float absV= (s-ptX)*(s-ptX) - (t-ptY)*(t-ptY);\n" +
                "if(absV> blurV/10.0){texel=srcTexel;}\n" +
                "else if(absV< -blurV/10.0){texel=desTexel; }\n" +
                "else{" +
                "    float param= (absV+blurV/10.0)/(blurV/5.0);" +
                "      texel= mix(srcTexel,desTexel,1.0-param);" +
                "    //texel=vec3(1.0,1.0,1.0);\n}\n";
    }

}
