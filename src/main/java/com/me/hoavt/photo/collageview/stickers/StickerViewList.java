package com.me.hoavt.photo.collageview.stickers;

import java.util.ArrayList;

/**
 * The stickers of a collage in drawing order, with the selected one (-1 when none is).
 */
public class StickerViewList extends ArrayList<BaseSticker> {
    /**
     * Must be -1 or a valid index; removing stickers does not change it here.
     */
    private int currentIndex = -1;

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
