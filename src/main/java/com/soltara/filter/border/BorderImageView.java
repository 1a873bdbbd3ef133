package com.soltara.filter.border;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The filter module's name for the bordered thumbnail view; the one widget is
 * com.me.hoavt.photo.lib_blender.custom.border.BorderImageView.
 */
public class BorderImageView extends com.me.hoavt.photo.lib_blender.custom.border.BorderImageView {
    /**
     * The constructors only forward, so inflating under this name behaves exactly like the parent
     * widget.
     */
    public BorderImageView(Context context) {
        super(context);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
