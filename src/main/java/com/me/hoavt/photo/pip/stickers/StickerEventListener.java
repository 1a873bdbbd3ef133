package com.me.hoavt.photo.pip.stickers;

/**
 * Sticker events that the list reports to the PIP view holding it.
 */
public interface StickerEventListener {
    void onStickerSelected(int idx);

    /**
     * Reported when the focused sticker's delete handle is touched.
     */
    void onStickerDeleted(int index);

    void onStickerReleased(int id);
}
