/*
 * Builds one GLSL body for both modes that splits the image along the line s+t = splitV, with
 * splitV = (|ptX|+|ptY|)/2+0.5. Pixels below the line get srcTexel, pixels above get desTexel, and
 * pixels within blurV of it get a mix; ptX = ptY = 0 gives splitV 0.5.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

public class DiagonalSplitBlender extends BaseBlender {
    @Override
    public String getShaderBody() {
        return " float splitV = (abs(ptX)+abs(ptY))/2.0+0.5;\n"+
                "if(t+s<(splitV - blurV)){\n"+
                "\t\ttexel=srcTexel;\n"+
                "}else if(t+s< (splitV + blurV)){\n"+
                " \tfloat dis= distance(s, t, 1.0, 1.0,-splitV-blurV);\n"+
                " \ttexel= mix(srcTexel, desTexel, 1.0- dis/(blurV*1.4142));\n"+
                "}else{\n"+
                "\t\ttexel=desTexel;\n"+
                "}";
    }
}
