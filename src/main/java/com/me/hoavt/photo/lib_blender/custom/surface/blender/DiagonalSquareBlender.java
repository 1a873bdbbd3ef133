/*
 * In preview mode, builds GLSL that first samples the plain image. It then replaces two squares of
 * half-width 0.2, centered at (s,t) = (0.75,0.25) and (0.25,0.75), with the image rescaled by 2.5;
 * the second copy is flipped and effect is optional. Outside preview mode it returns an empty
 * body.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

public class DiagonalSquareBlender extends BaseBlender {
    @Override
    public String getShaderBody() {
        // Unlike the circle variants, pixels outside both squares keep the unblurred sample. The
        // first square covers s from 0.55 to 0.95, which (s-0.55)*2.5 maps onto 0 to 1, so s 0.75
        // samples 0.5.
        return preview?
                "float absS1= abs(textureCoordinate.s-0.75);\n" +
                        "float absT1= abs(textureCoordinate.t-0.25);\n" +
                        "float absS2= abs(textureCoordinate.s-0.25);\n" +
                        "float absT2= abs(textureCoordinate.t-0.75);\n" +
                        "texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +

                        "if(absS1<=0.2 && absT1<=0.2){\n         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.05)*2.5), getCoordY((textureCoordinate.s-0.55)*2.5))).rgb; "+
                        (effectEnabled?"texel=effect(texel);":"")+
                        "}else if(absS2<=0.2 && absT2<=0.2){\n         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.55)*2.5), getCoordY(1.0-(textureCoordinate.s-0.05)*2.5))).rgb; "+
                        (effectEnabled?"texel=effect(texel);":"")+
                        "}\n"
                :"";

    }
}
