/*
 * Emits a GLSL fragment that picks a texture by the parity of a band index along t.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

// Horizontal bands alternate between the two textures.
public class LinearStepBlender extends BaseBlender {

    public LinearStepBlender() {
        super();
        blurSize = 0.45f;
    }

    @Override
    public String getShaderBody() {
        // At blurV 0.45 there are 9.5 bands per unit, so t-ptY in [0, 1/9.5) is band 0, which
        // gives srcTexel.
        return "float r= t-ptY;\n"
                + "float step= floor(r*(90.0*(0.5-blurV)+5.0));\n" + "if(mod(step, 2.0)==0.0){"
                + "   texel=srcTexel;\n}else{" + "   texel=desTexel;\n}\n";
    }

}
