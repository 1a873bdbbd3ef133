/*
 * In preview mode, builds GLSL that blurs everything outside a centered square of half-width 0.3.
 * Inside the square it resamples the image stretched by 1.666, so t from 0.2 to 0.8 maps onto 0 to
 * 1, and optionally applies effect. Outside preview mode it returns an empty body.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

public class CenterSquareBlender extends BaseBlender {
    @Override
    public String getShaderBody() {
        return preview?
                "float absT= abs(textureCoordinate.t-0.5);\n" +
                        "float absS= abs(textureCoordinate.s-0.5);\n" +
                        "if(absT > 0.3 || absS>0.3){texel = texture2D(inputImageTexture,vec2(coordX,coordY)).rgb; texel=blurPixel();}\n" +
                        "else{ texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.2)*1.666), getCoordY((textureCoordinate.s-0.2)*1.666))).rgb; "+
                        (effectEnabled?"texel=effect(texel);":"")+    " }\n"
                :"";
    }
}
