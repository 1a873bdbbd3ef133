package com.me.hoavt.photo.lib_blender.custom.surface.blender;

// Splits along the line 5(s-ptX) - 2(t-ptY) = 0 with a soft band.
public class SkewSplitBlender extends BaseBlender {

    @Override
    public String getShaderBody() {
        // absV is not normalised, so the band's true width is blurV/sqrt(29), narrower than blurV.
        return  " float absV = 5.0*(s-ptX) - 2.0*(t-ptY);\n" +
                "if(absV< -blurV){\n\t\ttexel=srcTexel;\n}else if(absV < blurV){\n "
                + "\tfloat param= (absV+blurV)/(2.0*blurV);\n \ttexel= mix(srcTexel, desTexel, param);\n}else{\n\t\ttexel=desTexel;\n}";
    }

}
