/*
 * In preview mode, builds GLSL with two boxes of half-width 0.2, centered at t 0.25 and t 0.75 in
 * the middle of s. Each box is filled with the image rescaled by 2.5, the second mirrored in its
 * first coordinate, and optionally passed through effect. Every other pixel is blurred, and
 * outside preview mode the body is empty.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

public class HorizontalBoxBlender extends BaseBlender {
    @Override
    public String getShaderBody() {
        return preview?
                "float absT1= abs(textureCoordinate.t-0.25);\n" +
                        "float absT2= abs(textureCoordinate.t-0.75);\n" +
                        "float absS= abs(textureCoordinate.s-0.5);\n" +
                        "if(absS <= 0.2){\n" +
                        "     if(absT1<=0.2){\n         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.05)*2.5), getCoordY((textureCoordinate.s-0.3)*2.5))).rgb; \n"+
                        (effectEnabled?"texel=effect(texel);":"")+
                        "     }else if(absT2<=0.2){\n         texel = texture2D(inputImageTexture,vec2(getCoordX(1.0-(textureCoordinate.t-0.55)*2.5), getCoordY((textureCoordinate.s-0.3)*2.5))).rgb; \n"+
                        (effectEnabled?"texel=effect(texel);":"")+
                        "     }else{texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb; texel=blurPixel();}\n" +
                        "}else{texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb; texel=blurPixel();}\n"
                :"";
    }
}
