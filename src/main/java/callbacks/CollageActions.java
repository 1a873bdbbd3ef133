package callbacks;

import android.graphics.Bitmap;

/**
 * What a CollageView reports to its host (PhotoCollageActivity).
 */
public interface CollageActions {
    /** The exported collage is ready (exportBitmap). */
    void onCollageBitmapCreated(Bitmap bitmap);

    /** The export could not be made. */
    void onSaveFailed();

    /** The saved file's path, or null when saving failed. */
    void onPhotoSaved(String outputImagePath);

    /** The photo for that slot could not be decoded for lack of memory. */
    void onPhotoOutOfMemory(int position);

    /** A photo was moved inside its slot. */
    void onPhotoViewClicked();

    /** Two slots swapped their photos by drag. */
    void onPhotosSwapped(int fromIdx, int toIdx);

    /** A slot with a photo was tapped. */
    void onOpenToolMenu(int position);

    /**
     * Reports a tap on the text sticker at that position.
     */
    void onTextStickerClicked(int position);

    /**
     * Asks the host to reopen editing for the text sticker at that position.
     */
    void onEditTextSticker(int position);

    /** Selection codes: 258 image sticker, 274 text sticker, 306 empty slot, -1 nothing. */
    void onCloseEditor(int code);
}
