/*
 * The preview GLSL uses the Chebyshev distance from the center: it blurs beyond 0.35, shows the
 * image zoomed by 2.0 inside 0.25 and blends the two in between. The normal body makes the same
 * switch between srcTexel and desTexel around (ptX, ptY), with both limits moved outward by blurV.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

public class SquareBlender extends BaseBlender {


    @Override
    public String getShaderBody() {
        // The zoom maps c to (c-0.5)*2.0+0.5, so 0.6 samples 0.7. Param drops linearly from 1 at
        // 0.25 to 0 at 0.35, giving 0.5 at absV 0.3. The preview body declares its own srcTexel
        // and desTexel inside the blend branch.
        return preview? "float absV= max(abs(textureCoordinate.s-0.5),abs(textureCoordinate.t-0.5));\n" +
                " if(absV>0.35){texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; texel=blurPixel();}\n" +
                " else if(absV<0.25){texel = texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb; "+
                (effectEnabled?"texel=effect(texel);":"")+
                " }\n" +
                " else{" +
                "       float param= 1.0 - (absV-0.25)/0.1;" +
                "        vec3 srcTexel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb;" +
                "       vec3 desTexel=  texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb;"+
                (effectEnabled?"desTexel=effect(desTexel);":"")+
                "       texel= mix(srcTexel,desTexel,param);  }\n" :
                    "float absV= max(abs(textureCoordinate.s-ptX),abs(textureCoordinate.t-ptY));\n" +
                "if(absV>0.35+blurV){texel=srcTexel;}\n" +
                "else if(absV<0.25+blurV){texel=desTexel; }\n" +
                "else{" +
                "    float param= 1.0 - (absV-0.25-blurV)/0.1; " +
                "    texel= mix(srcTexel,desTexel,param); }\n";

    }
}
