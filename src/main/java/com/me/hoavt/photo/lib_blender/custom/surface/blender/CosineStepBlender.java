/*
 * Emits a GLSL fragment that picks a texture by band parity.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

// Wavy horizontal bands alternate between the two textures.
public class CosineStepBlender extends BaseBlender {


    public CosineStepBlender() {
        super();
        blurSize = 0.45f;
    }

    @Override
    public String getShaderBody() {
        // r adds a cosine ripple in s to a steep ramp in t. The multiplier 0.55-blurV (for example
        // 0.1 at blurV 0.45) sets the band width.
        return  " float r = cos((s-ptX)*100.0) + (t-ptY)*100.0 ;\n"
                + "float step= floor(r*(0.5-blurV+0.05));\n"
                + "if(mod(step, 2.0)==0.0){"
                + "   texel=srcTexel;\n}else{"
                + "   texel=desTexel;\n}\n";
    }
}
