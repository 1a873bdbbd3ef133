package textoptions;

/**
 * Moves, turns and zooms the selected text sticker, and sets its font.
 */
public interface TextActions {
    /**
     * Each move, turn and zoom method takes the same option argument.
     */
    void onTextZoomIn(int option);

    void onTextZoomOut(int option);

    void onTextMoveUp(int option);

    void onTextMoveDown(int option);

    void onTextMoveLeft(int option);

    void onTextMoveRight(int option);

    void onTextRotateLeft(int option);

    void onTextRotateRight(int option);

    void onFontSelected(String fontName);

    void onOptionsHidden();
}
