package callbacks;

/**
 * The collage editor's main menu (EditorMenuFragment): templates, text, stickers, more editor.
 */
public interface MenuActions {
    /**
     * Each method opens one panel of the main menu.
     */
    void showPhotoLayout();

    void showTextEditor();

    void showSticker();

    void showMoreEditor();
}
