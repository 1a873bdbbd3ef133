/*
 * Returns one of two GLSL bodies, chosen by preview. The preview ring blurs outside radius 0.35,
 * shows a zoomed copy inside radius 0.25 and blends between the two. The normal body makes the
 * same switch between srcTexel and desTexel around (ptX, ptY), with both radii moved outward by
 * blurV.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

public class CircleZoomBlender extends BaseBlender {
    @Override
    public String getShaderBody() {
        // The zoom maps a coordinate c to (c-0.5)*1.43+0.5, so 0.6 becomes 0.643. In the ring,
        // param falls from 1 at radius 0.25 to 0 at radius 0.35, so radius 0.3 gives an even mix.
        return  preview?" float radius=length(textureCoordinate-0.5);\n" +
                " if(radius>0.35){texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; texel=blurPixel();}\n" +
                "else if(radius<0.25){texel = texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb; "+(effectEnabled?"texel=effect(texel);":"")+" }\n" +
                "else {" +
                "       vec3 srcTexel=texture2D(inputImageTexture, vec2(coordX,coordY)).rgb;" +
                "        vec3 desTexel=texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb;"+
                (effectEnabled? "desTexel=effect(desTexel);":"")+
                "       float param= 1.0 - (radius-0.25)/0.1;" +
                "        texel= mix(srcTexel,desTexel,param); }\n":
                " float radius=length(textureCoordinate-vec2(ptX,ptY));\n" +
                        " if(radius>0.35+blurV){texel = srcTexel; }\n" +
                        "else if(radius<0.25+blurV){texel = desTexel;  }\n" +
                        "else {" +
                        "       float param= 1.0 - (radius-0.25-blurV)/0.1;" +
                        "        texel= mix(srcTexel,desTexel,param); }\n";
    }
}
