package com.me.hoavt.photo.lib_blender.custom.surface.blender;

// Picks a texture from the sign of cos(s) + sin(t), giving a wavy grid pattern.
public class SumWaveBlender extends BaseBlender {

    @Override
    public String getShaderBody() {
        // Frequency is (0.65-blurV)*100, e.g. 20 at the default-free blurV 0.45. The sign of the
        // sum picks the texture.
        return  " float absV=cos((s-ptX)*(0.65-blurV)*100.0)+sin((t-ptY)*(0.65-blurV)*100.0);\n"
                + "if(absV<0.0){" + "     texel=srcTexel;\n}else{" + "     texel=desTexel;\n}\n";
    }

}
