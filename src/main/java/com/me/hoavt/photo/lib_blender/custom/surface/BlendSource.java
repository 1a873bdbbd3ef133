package com.me.hoavt.photo.lib_blender.custom.surface;

import android.graphics.Bitmap;

/**
 * Describes one blend preset: its first texture unit, texture names, thumbnail, name and GLSL
 * snippets.
 */
public interface BlendSource {
    /**
     * Directory prefixes for thumbnail and texture files.
     */
    String THUMB_DIR = "thumbs/";
    String TEXTURE_DIR = "textures/";

    int getFirstTextureUnit();

    String[] getTextureNames();

    Bitmap getThumbnail();

    String getShaderBody();

    String getThumbFile();

    String getName();

    String getShaderFunctions();

}
