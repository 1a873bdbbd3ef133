package com.me.hoavt.photo.lib_blender.custom.surface.blender;

// Flower-like split: the radius is compared with a sine of the angle around (ptX, ptY).
public class SineRadialBlender extends BaseBlender {

    public SineRadialBlender() {
        super();
        // blurSize here sets how many petals appear, not the softness of an edge.
        blurSize = 0.25f;
    }

    @Override
    public String getShaderBody() {
        // num counts petals per half-turn: blurV 0.25 gives floor(5)+1 = 6. The edge is hard, with
        // no mix band.
        return "float r= sqrt((s-ptX)*(s-ptX) + (t-ptY)*(t-ptY));\n" +
                "float angle = atan((t-ptY), (s-ptX));\n" +
                "float num=floor(blurV/0.05)+1.0;\n" +
                "float absV= sin(num*2.0*angle)/2.0;\n" +
                "if(absV<r){\n     texel=srcTexel;\n}else{" +
                "     texel=desTexel;\n}\n";
    }

}
