/*
 * In preview mode, builds GLSL with two circles of radius 0.225 centered at (0.75,0.25) and
 * (0.25,0.75). Each circle is filled with the image rescaled by 2.222, so its bounding box spans
 * the full picture; the second copy is flipped through 1.0-... and effect is optional. Pixels
 * outside both circles are blurred, and outside preview mode the body is empty.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

public class DiagonalCircleBlender extends BaseBlender {
    @Override
    public String getShaderBody() {
        return preview?
                "float radius1= length(textureCoordinate - vec2(0.75,0.25));\n" +
                        "float radius2= length(textureCoordinate - vec2(0.25,0.75));\n" +
                        "if(radius1<=0.225){\n         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.025)*2.222), getCoordY((textureCoordinate.s-0.525)*2.222))).rgb; "+
                        (effectEnabled?"texel=effect(texel);":"")+
                        "}else if(radius2<=0.225){\n         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.525)*2.222), getCoordY(1.0-(textureCoordinate.s-0.025)*2.222))).rgb; "+
                        (effectEnabled?"texel=effect(texel);":"")+
                        "}else{texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb; texel=blurPixel();}"
        :"";
    }
}
