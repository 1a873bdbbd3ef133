package com.me.hoavt.photo.pip.stickers;

import android.graphics.Bitmap;

/**
 * Host callback of PIPViewParent: focus changes, sticker selection and the saved bitmap.
 */
public interface PipStickerListener {
    /**
     * Called when a touch changes which part of the view has focus.
     */
    void onFocusedTouch(int focusMode);

    void onOutOfMemory();

    void onBitmapCreated(Bitmap bitmap);

    void onStickerSelected(int index);

    void onStickerReleased(int index);
}
