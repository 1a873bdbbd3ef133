/*
 * The preview GLSL blends a copy sampled at mod(s,0.33) with a copy shifted by 0.25, optionally
 * passed through effect. It switches to the shifted copy around s 0.3 and back around s 0.7, using
 * smoothstep. The normal body switches from srcTexel to desTexel across the column s = splitV,
 * with a linear ramp 2*blurV wide.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

public class TripleShiftBlender extends BaseBlender {

    @Override
    public String getShaderBody() {
        // Below s 0.5, param rises from 0 at 0.25 to 1 at 0.35. Above 0.5 the arguments to mix are
        // swapped, so the first copy returns between 0.65 and 0.75.
        return preview ?
                "float s=coordX;\n"+
                        "float t=coordY;\n"+
                        "vec3 t1=texture2D(inputImageTexture, vec2(mod(s,0.33),t)).rgb;\n"+
                        "vec3 t2=texture2D(inputImageTexture, vec2(clamp(s-0.25, 0.0, 1.0), t)).rgb;"+
                        (effectEnabled ? "t2=effect(t2);" : "")+
                        "if(s<0.5){\n"+
                        "     float param=  smoothstep(0.25,0.35,s);\n"+
                        "     texel = mix(t1,t2,param);\n "+
                        "}"+
                        "else{\n"+
                        "     float param=  smoothstep(0.65,0.75,s);\n"+
                        "     texel = mix(t2,t1,param);\n "+
                        "}\n"
                :"if(s<(splitV-blurV)){\n"+
                        "\t\ttexel=srcTexel;\n"+
                        "}else if(s<(splitV+blurV)){\n"+
                        " \tfloat param= (s-splitV+blurV)/(2.0*blurV);\n"+
                        "     texel= mix(srcTexel, desTexel, param);\n"+
                        "}else{\n"+
                        "\t\ttexel=desTexel;\n"+
                        "}\n";
    }
}
