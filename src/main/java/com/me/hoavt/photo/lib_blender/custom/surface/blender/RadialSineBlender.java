/*
 * Emits a GLSL fragment that compares the distance from (ptX, ptY) with a radius that depends on
 * the angle.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

// Flower-like split with small petals around a circle of radius 0.3.
public class RadialSineBlender extends BaseBlender {
    
    public RadialSineBlender() {
        super();
        blurSize=0.25f;
    }

    @Override
    public String getShaderBody() {
        // num=floor(blurV/0.05)+1, so blurV 0.12 gives 3, and sin(2*num*angle) then has 6 petals.
        // The boundary stays within 0.3±1/24, and pixels beyond it take srcTexel.
        return "float r= sqrt((s-ptX)*(s-ptX) + (t-ptY)*(t-ptY));" 
                +"\nfloat angle = atan((t-ptY), (s-ptX));"
                +"\nfloat num=floor(blurV/0.05)+1.0;\n"
                + "float absV= sin(num*2.0*angle)/24.0+0.3;\n"
                + "if(absV<r){\n     texel=srcTexel;\n}else{"
                + "     texel=desTexel;\n}\n";
    }
}
