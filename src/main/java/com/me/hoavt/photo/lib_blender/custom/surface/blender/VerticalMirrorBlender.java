/*
 * Builds one GLSL body for both modes. Rows below t 0.4 sample the image shifted by 0.2, and rows
 * above t 0.6 sample a horizontally mirrored copy shifted the other way, optionally passed through
 * effect. The band between them blends the two copies linearly.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

public class VerticalMirrorBlender extends BaseBlender {
    @Override
    public String getShaderBody() {
        // Param runs from 0 at t 0.4 to 1 at t 0.6, so t 0.5 gives an even mix.
        return "float s=coordX;\n"+
                "float t=coordY;\n"+
                "if(t<0.4){texel = texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;}\n"+
                "else if(t>0.6){texel = texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;"+
                (effectEnabled? " texel=effect(texel);":"")+
                " }\n"+
                "else{" +
                "vec3 t1=texture2D(inputImageTexture, vec2(s,t+0.2)).rgb;" +
                " vec3 t2=texture2D(inputImageTexture, vec2(1.0-s,t-0.2)).rgb;"+
                (effectEnabled? "t2=effect(t2);":"")+
                "float param= (t-0.4)/0.2;" +
                " texel= mix(t1,t2,param); }\n";
    }
}
