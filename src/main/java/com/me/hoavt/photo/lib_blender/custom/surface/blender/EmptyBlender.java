/*
 * Supplies an empty shader body in both preview and normal mode.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

public class EmptyBlender extends BaseBlender {
    @Override
    public String getShaderBody() {
        return "";
    }
}
