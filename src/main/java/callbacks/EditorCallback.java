package callbacks;

/**
 * Sticker panel events shared by the PIP and collage editors: a sticker picked from the sticker
 * lists, and the nine transform buttons (the argument is the button position).
 */
public interface EditorCallback {
    /**
     * The typeFolder argument picks the sticker list, and position picks the sticker within it.
     */
    void onStickerSelected(int typeFolder, int position);

    /**
     * In each transform method, mode is the position of the pressed button.
     */
    void onOpacityClick(int mode);

    void onRotateClick(int mode);

    void onMirrorClick(int mode);

    void onMoveUpClick(int mode);

    void onMoveDownClick(int mode);

    void onMoveLeftClick(int mode);

    void onMoveRightClick(int mode);

    void onZoomInClick(int mode);

    void onZoomOutClick(int mode);
}
