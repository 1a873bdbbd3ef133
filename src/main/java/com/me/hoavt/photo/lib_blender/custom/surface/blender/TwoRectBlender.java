/*
 * In preview mode, builds GLSL with two boxes of half-width 0.2 at s 0.25 and s 0.75, inside the
 * middle band of t. Each box is filled with the image rescaled by 2.5, the second flipped, and
 * optionally passed through effect. Every other pixel is blurred, and outside preview mode the
 * body is empty.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

public class TwoRectBlender extends BaseBlender {
    @Override
    public String getShaderBody() {

        // The |t-0.5| test comes first, so rows outside 0.3 to 0.7 are blurred without either box
        // being checked. A pixel at s 0.05 in the first box samples 0 through getCoordY.
        return preview?
                "float absS1= abs(textureCoordinate.s-0.25);\n" +
                        "float absS2= abs(textureCoordinate.s-0.75);\n" +
                        "float absT= abs(textureCoordinate.t-0.5);\n" +
                        "if(absT <= 0.2){\n" +
                        "     if(absS1<=0.2){\n         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.3)*2.5), getCoordY((textureCoordinate.s-0.05)*2.5))).rgb; \n"+
                        (effectEnabled?"texel=effect(texel);":"")+
                        "     }else if(absS2<=0.2){\n         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.3)*2.5), getCoordY(1.0-(textureCoordinate.s-0.55)*2.5))).rgb; \n"+
                        (effectEnabled?"texel=effect(texel);":"")+
                        "     }else{texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb; texel=blurPixel();}\n" +
                        "}else{texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb; texel=blurPixel();}\n"
                :"";
    }
}
