package com.me.hoavt.photo.lib_blender.custom.surface.blender;

// Picks a texture from the sign of cos(t) times (s-ptX), giving a checker of horizontal stripes.
public class CosineSignXBlender extends BaseBlender {

    public CosineSignXBlender() {
        super();
        // Higher blurV makes the cosine slower, so stripes get wider.
        blurSize = 0.45f;
    }

    @Override
    public String getShaderBody() {
        // This mirrors the vertical variant with axes swapped. The sign of s-ptX flips the pattern
        // at ptX.
        return " float v1 = cos((t-ptY)*150.0*(0.55 - blurV)) ;\n" + "float v2=  s- ptX;\n"
                + " if(v1*v2 > 0.0){texel=srcTexel;}\n" + " else{texel = desTexel;}\n";
    }

}
