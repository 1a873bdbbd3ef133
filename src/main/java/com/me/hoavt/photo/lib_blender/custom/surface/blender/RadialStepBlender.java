/*
 * Emits a GLSL fragment that picks a texture by the parity of the ring index around (ptX, ptY).
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

// Concentric rings around (ptX, ptY) alternate between the two textures.
public class RadialStepBlender extends BaseBlender {

    public RadialStepBlender() {
        super();
        blurSize = 0.45f;
    }

    @Override
    public String getShaderBody() {
        // At blurV 0.45, r=0.3 gives floor(2.85)=2, which is even, so srcTexel. The central disc,
        // ring 0, is also srcTexel.
        return "float r= sqrt((s-ptX)*(s-ptX) + (t-ptY)*(t-ptY));\n"
                + "float step= floor(r*(90.0*(0.5-blurV)+5.0));\n" + "if(mod(step, 2.0)==0.0){"
                + "   texel=srcTexel;\n}else{" + "   texel=desTexel;\n}\n";
    }

}
