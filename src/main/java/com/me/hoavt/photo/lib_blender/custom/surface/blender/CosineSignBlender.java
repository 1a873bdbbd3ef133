package com.me.hoavt.photo.lib_blender.custom.surface.blender;

// Picks a texture from the sign of cos(s) times (t-ptY), giving a checker of vertical stripes.
public class CosineSignBlender extends BaseBlender {

    public CosineSignBlender() {
        super();
        // Higher blurV makes the cosine slower, so stripes get wider.
        blurSize = 0.45f;
    }

    @Override
    public String getShaderBody() {
        // Frequency is 150*(0.55-blurV): blurV 0.45 gives 15. The sign of t-ptY flips the stripe
        // pattern above and below ptY.
        return " float v1 =  cos((s-ptX)*150.0*(0.55 - blurV)) ;\n" + "float v2=  t- ptY;\n"
                + " if(v1*v2 > 0.0){texel=srcTexel;}\n" + " else{texel = desTexel;}\n";
    }

}
