package com.me.hoavt.photo.lib_blender.custom.surface.blender;

// Bands along the s axis alternate between the two textures.
public class HorizontalStepBlender extends BaseBlender {

    public HorizontalStepBlender() {
        super();
        // Higher blurV gives fewer, wider bands.
        blurSize = 0.45f;
    }

    @Override
    public String getShaderBody() {
        // Band count per unit s is 90*(0.5-blurV)+5. At blurV 0.45 it is 9.5.
        return "float r= s-ptX;\n"
                + "float step= floor(r*(90.0*(0.5-blurV)+5.0));\n" + "if(mod(step, 2.0)==0.0){"
                + "   texel=srcTexel;\n}else{" + "   texel=desTexel;\n}\n";
    }

}
