/*
 * Subclasses the library's CropImageView with only two constructors; the attribute-set one is what
 * lets the view be inflated from a layout.
 */
package com.dallavan.hoavt.photo.facechanger.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.isseiaoki.simplecropview.CropImageView;

/**
 * The editor's crop view (layout_editor_photo's image_input).
 */
public class FixedCropImageView extends CropImageView {

    public FixedCropImageView(Context context) {
        super(context);
    }

    public FixedCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
