package com.me.hoavt.photo.lib_blender.custom.surface.blender;

// Left part shows the shifted texture, right part a shifted and vertically mirrored copy, blended in the middle.
public class TextureMirrorBlender extends BaseBlender {

    @Override
    public String getShaderBody() {
        return "float s=coordX;\n"
                + "float t=coordY;\n"
                + "if(s<0.4){texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;}\n"
                + "else if(s>0.6){texel = texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;"
                + (effectEnabled ? " texel=effect(texel);" : "") + "" + " }\n" + "else{"
                + "vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; "
                + "vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;"
                + (effectEnabled ? "t2=effect(t2);" : "") + ""
                + "float param= (s-0.4)/0.2; texel= mix(t1,t2,param); }\n";
    }

}
