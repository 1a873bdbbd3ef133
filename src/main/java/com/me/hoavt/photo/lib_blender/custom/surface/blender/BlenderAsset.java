/*
 * Adds to BlendSource the asset folder paths, setters for preview mode and effect use, and a
 * strength getter.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

import com.me.hoavt.photo.lib_blender.custom.surface.BlendSource;

public interface BlenderAsset extends BlendSource {

    String THUMBS_DIR = "thumbs/blenders/";
    String TEXTURES_DIR = "textures/blenders/";

    void setPreview(boolean preview);

    float getStrength();

    void setEffectEnabled(boolean enabled);
}
