/*
 * Returns one of two GLSL fragments, chosen by the inherited preview flag. Outside preview it
 * splits along s at splitV; in preview it samples inputImageTexture itself and stacks copies along
 * t. effectEnabled is read when the string is built, so a string already returned does not follow
 * later changes.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

// Blends three vertical bands of the input texture with smoothstep transitions.
public class SmoothStepTextureBlender extends BaseBlender {

    @Override
    public String getShaderBody() {
        // blurV acts as the half-width of the blend: with splitV 0.5 and blurV 0.1, s=0.45 gives
        // param 0.25, which is mostly srcTexel.
        if (!preview) {
            return "if(s<(splitV-blurV)){\n\t\ttexel=srcTexel;\n}else if(s<(splitV+blurV)){\n "
                    + "\tfloat param= (s-splitV+blurV)/(2.0*blurV);\n     texel= mix(srcTexel, desTexel, param);\n}else{\n\t\ttexel=desTexel;\n}\n";
        }
        // t1 repeats the strip t in [0, 0.33), and t2 samples t-0.25 clamped to [0, 1]. The
        // smoothsteps over 0.25–0.35 and 0.65–0.75 put t2 in the middle and t1 at both ends.
        return "float s=coordX;\n"
                + "float t=coordY;\n"
                + "vec3 t1=texture2D(inputImageTexture, vec2(s,mod(t,0.33))).rgb;\n"
                + "vec3 t2=texture2D(inputImageTexture, vec2(s,clamp(t-0.25, 0.0, 1.0))).rgb;"
                + (effectEnabled ? "t2=effect(t2);" : "") + ""
                + "if(t<0.5){\n"
                + "     float param=  smoothstep(0.25,0.35,t);\n    "
                + " texel = mix(t1,t2,param);\n }else{\n     "
                + "float param=  smoothstep(0.65,0.75,t);\n     "
                + "texel = mix(t2,t1,param);\n }\n";
    }

}
