/*
 * The preview GLSL blends two copies shifted by ±0.2 in the first coordinate, clamped to 0 to 1,
 * using smoothstep over 0.3 to 0.7; effect applies only to the second copy. The normal body
 * switches from srcTexel to desTexel across the row t = ptY, with a linear ramp 2*blurV wide.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

public class SmoothShiftBlender extends BaseBlender{
    @Override
    public String getShaderBody() {
        return preview?
                "float s=coordX;\n"+
                        "float t=coordY;\n"+
                        "vec3 t1=texture2D(inputImageTexture, vec2(clamp(s+0.2, 0.0, 1.0), t)).rgb;\n"+
                        "vec3 t2=texture2D(inputImageTexture, vec2(clamp(s-0.2, 0.0, 1.0), t)).rgb;"+
                        (effectEnabled ? "t2=effect(t2);" : "")+
                        "float param=  smoothstep(0.3,0.7,s);\n"+
                        "texel = mix(t1,t2,param);\n "
                :
                "if(t<(ptY-blurV)){\n"+
                        "\t\ttexel=srcTexel;\n"+
                        "}else if(t< (ptY+blurV)){\n"+
                        " \tfloat param= (t-ptY+blurV)/(2.0*blurV);\n"+
                        " \ttexel= mix(srcTexel, desTexel, param);\n"+
                        "}else{\n"+
                        "\t\ttexel=desTexel;\n"+
                        "}";
    }
}
