package com.me.hoavt.photo.lib_blender.custom.surface.blender;

// Splits along a parabola whose steepness grows as blurV shrinks.
public class ParabolaBlender extends BaseBlender {

    public ParabolaBlender() {
        super();
        // A larger default keeps the parabola wide; at blurV 0.5 the curvature factor is 1.
        blurSize = 0.45f;
    }

    @Override
    public String getShaderBody() {
        // The curvature factor is (0.5-blurV)*100+1, e.g. blurV 0.45 gives 6. The blurV values
        // above 0.5 flip the opening.
        return "float absV= (s-ptX)*(s-ptX)*((0.5-blurV)*100.0+1.0) + (t-0.5-ptY);\n"
                + "if(absV < 0.0){texel=srcTexel;}\n" + "else{texel=desTexel; }\n";
    }

}
