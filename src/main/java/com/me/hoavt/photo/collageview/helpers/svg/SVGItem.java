package com.me.hoavt.photo.collageview.helpers.svg;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed collage template: its own coordinate space (width by height) and one closed path per
 * photo slot, in document order.
 */
public class SVGItem {
    public float width;
    public float height;
    /**
     * One closed path per slot; a path's index is its slot's place in the file.
     */
    public List<Path> paths = new ArrayList<>();
}
