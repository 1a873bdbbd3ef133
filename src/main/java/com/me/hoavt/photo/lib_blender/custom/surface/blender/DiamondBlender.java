/*
 * Builds one GLSL body for both modes from the Manhattan distance absV to (ptX, ptY). It shows
 * desTexel below 0.25+blurV, srcTexel above 0.35+blurV and a linear mix between them; with blurV
 * 0, absV 0.3 gives param 0.5.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

public class DiamondBlender extends BaseBlender {
    @Override
    public String getShaderBody() {
        return "float absV= abs(textureCoordinate.s-ptX) + abs(textureCoordinate.t-ptY);\n"+
                "if(absV>0.35+blurV){texel=srcTexel;}\n"+
                "else if(absV<0.25+blurV){texel=desTexel; }\n"+
                "else{" +
                "    float param= 1.0 - (absV-0.25-blurV)/0.1; " +
                "    texel= mix(srcTexel,desTexel,param); }\n";
    }
}
