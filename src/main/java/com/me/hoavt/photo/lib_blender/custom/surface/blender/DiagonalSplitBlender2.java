package com.me.hoavt.photo.lib_blender.custom.surface.blender;

// Splits along a diagonal line with a soft blend band of width blurV.
public class DiagonalSplitBlender2 extends BaseBlender {

    @Override
    public String getShaderBody() {
        // The split line follows t-s = splitV, where splitV is (1+ptY-ptX)/2-0.5. For ptX=ptY it
        // is 0, the main diagonal.
        return " float splitV = (1.0+ptY-ptX)/2.0-0.5;\n" +
                "if(t-s<(splitV - blurV)){\n\t\ttexel=srcTexel;\n}else if(t-s< (splitV + blurV)){\n "
                + "\tfloat dis= distance(t, s, 1.0, -1.0,-splitV-blurV);\n "
                + "\ttexel= mix(srcTexel, desTexel, 1.0- dis/(blurV*1.4142));\n}else{\n\t\ttexel=desTexel;\n}";
    }

}
