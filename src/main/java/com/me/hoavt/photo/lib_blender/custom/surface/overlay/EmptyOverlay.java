/*
 * Overlay whose draw is empty, so it renders nothing.
 */
package com.me.hoavt.photo.lib_blender.custom.surface.overlay;

public class EmptyOverlay extends BaseOverlay {
    public EmptyOverlay() {
        super("", 0, 0, 0, 0);
    }

    @Override
    public void draw() {

    }
}
