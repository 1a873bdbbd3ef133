/*
 * The preview GLSL blurs rows farther than 0.3 from the vertical center and keeps the band between
 * them, optionally passed through effect. The normal body shows desTexel in a horizontal band
 * around ptY and srcTexel above and below it, with a ramp 0.06 wide at each edge.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

public class HorizontalBandBlender extends BaseBlender {
    @Override
    public String getShaderBody() {

        return preview?
                "float absV= abs(textureCoordinate.t-0.5);\n" +
                        "texel = texture2D(inputImageTexture,vec2(coordX,coordY)).rgb;\n" +
                        "if(absV > 0.3){texel=blurPixel();}\n" +
                        "else{" +

                        (effectEnabled?"texel=effect(texel);":"")+    " }\n"
                :
                "float v1= ptY-0.1-blurV/2.0-0.03;\n"+
                        "float v2=ptY-0.1-blurV/2.0+0.03;\n"+
                        "float v3=ptY+0.1+blurV/2.0-0.03;\n"+
                        "float v4=ptY+0.1+blurV/2.0+0.03;\n"+
                        "if(t<v1){texel=srcTexel;}\n"+
                        "else if(t<v2){" +
                        "   float param= (t-v1)/0.06;\n" +
                        "   texel=mix(srcTexel, desTexel, param);\n" +
                        "}\n" +
                        "else if(t<v3){texel=desTexel; }\n" +
                        "else if(t<v4){" +
                        "   float param= (t-v3)/0.06;\n" +
                        "   texel=mix(srcTexel, desTexel, 1.0-param);\n" +
                        "}\n" +
                        "else{texel=srcTexel;}\n";


    }
}
