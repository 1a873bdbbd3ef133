/*
 * Gives every blender default BlenderAsset answers: null for the name, thumb file and shader text,
 * texture unit 0, no texture names and blurSize as the strength. Subclasses override only
 * getShaderBody. Its output depends on the preview and effectEnabled flags, so set both before
 * asking for the body.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.blender;

import android.graphics.Bitmap;
import graphics.ImageUtils;

public class BaseBlender implements BlenderAsset {
    /**
     * The runtime simple class name, e.g. "SquareBlender", which selects the thumbnail asset.
     */
    protected String blenderName = getClass().getSimpleName();

    protected float blurSize = 0.05f;
    protected boolean preview;
    /**
     * Subclasses read this flag to splice an effect(...) call into their GLSL, so it affects only
     * text built after it is set.
     */
    protected boolean effectEnabled;


    @Override
    public void setEffectEnabled(boolean effectEnabled) {
        this.effectEnabled = effectEnabled;
    }

    /**
     * The preview flag switches getThumbnail between the .png and .jpg asset and most subclasses
     * between two shader variants.
     */
    @Override
    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    /**
     * Loaded on the first getThumbnail call and kept afterwards; a later setPreview does not
     * reload it.
     */
    private Bitmap thumbnail;

    @Override
    public String getThumbFile() {
        return null;
    }

    @Override
    public int getFirstTextureUnit() {
        return 0;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getShaderFunctions() {
        return null;
    }

    @Override
    public Bitmap getThumbnail() {
        if (thumbnail == null) {
            // For SquareBlender in preview mode this loads "thumbs/blenders/SquareBlender.png".
            thumbnail = ImageUtils.getExistingInstance().loadAssetBitmap("thumbs/blenders/" + blenderName + (preview ? ".png" : ".jpg"));
        }
        return thumbnail;
    }

    @Override
    public String[] getTextureNames() {
        return new String[0];
    }

    // GLSL snippet that assigns texel; subclasses supply their own
    @Override
    public String getShaderBody() {
        return null;
    }

    @Override
    public float getStrength() {
        return blurSize;
    }
}
