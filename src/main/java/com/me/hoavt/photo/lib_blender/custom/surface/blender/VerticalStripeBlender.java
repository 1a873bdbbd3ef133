/*
 * The preview GLSL blurs columns farther than 0.3 from the horizontal center and keeps the stripe
 * between them, optionally passed through effect. The normal body shows desTexel in a vertical
 * stripe around ptX and srcTexel on both sides, with a ramp 0.06 wide at each edge.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

public class VerticalStripeBlender extends BaseBlender {
    @Override
    public String getShaderBody() {
        return preview?
                "float absV= abs(textureCoordinate.s-0.5);\n" +
                        "texel = texture2D(inputImageTexture,vec2(coordX,coordY)).rgb;\n" +
                        "if(absV > 0.3){texel=blurPixel();}\n" +
                        "else{" +
                        (effectEnabled?"texel=effect(texel);":"")+ " }\n"

                :"float v1= ptX-0.1-blurV/2.0-0.03;\n"+
                "float v2=ptX-0.1-blurV/2.0+0.03;\n"+
                "float v3=ptX+0.1+blurV/2.0-0.03;\n"+
                "float v4=ptX+0.1+blurV/2.0+0.03;\n"+
                "if(s<v1){texel=srcTexel;}\n"+
                "else if(s<v2){" +
                "   float param= (s-v1)/0.06;\n" +
                "   texel=mix(srcTexel, desTexel, param);\n" +
                "}\n" +
                "else if(s<v3){texel=desTexel; }\n" +
                "else if(s<v4){" +
                "   float param= (s-v3)/0.06;\n" +
                "   texel=mix(srcTexel, desTexel, 1.0-param);\n" +
                "}\n" +
                "else{texel=srcTexel;}\n";
    }
}
