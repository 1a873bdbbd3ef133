/*
 * Outside preview mode, blends srcTexel and desTexel uniformly with weight ptX; the preview body
 * is empty.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

public class LinearMixBlender extends BaseBlender {
    @Override
    public String getShaderBody() {
        return preview?"":"texel= mix(srcTexel, desTexel, ptX);\n";

    }
}
