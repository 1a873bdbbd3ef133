/*
 * Builds one GLSL body for both modes whose boundary is the curve cos((s-ptX)*10)+(t-ptY)*10 = 0.
 * The negative side gets srcTexel, the positive side gets desTexel, and pixels within delta =
 * 2*blurV get a mix.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

public class WaveBlender extends BaseBlender {
    @Override
    public String getShaderBody() {
        return " float absV = cos((s-ptX)*10.0) + (t-ptY)*10.0 ;\n"+
                "float delta=blurV*2.0;\n"+
                "if(absV< -delta){\n"+
                "\t\ttexel=srcTexel;\n"+
                "}else if(absV < delta){\n"+
                " \tfloat param= (absV+delta)/(2.0*delta);\n"+
                " \ttexel= mix(srcTexel, desTexel, param);\n"+
                "}else{\n"+
                "\t\ttexel=desTexel;\n"+
                "}";
    }
}
