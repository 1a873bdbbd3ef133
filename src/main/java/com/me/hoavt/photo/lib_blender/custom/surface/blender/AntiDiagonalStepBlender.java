/*
 * Builds a GLSL fragment that sets texel to srcTexel or desTexel by the parity of a band index.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

// Anti-diagonal bands alternate between the two textures.
public class AntiDiagonalStepBlender extends BaseBlender {

    public AntiDiagonalStepBlender() {
        super();
        blurSize = 0.45f;
    }

    @Override
    public String getShaderBody() {
        // With blurV 0.45 the multiplier is 90*0.05+5=9.5, so r=0.2 gives floor(1.9)=1, which is
        // odd, so desTexel.
        return "float r= (s-ptX)+(t-ptY);\n"
                + "float step= floor(r*(90.0*(0.5-blurV)+5.0));\n" + "if(mod(step, 2.0)==0.0){"
                + "   texel=srcTexel;\n}else{" + "   texel=desTexel;\n}\n";
    }


}
