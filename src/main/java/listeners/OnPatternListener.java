package listeners;

/**
 * The PIP bottom menu buttons.
 */
public interface OnPatternListener {
    /**
     * One method for each button of the PIP bottom menu.
     */
    void onLayoutClick();

    void onReplaceClick();

    void onFilterClick();

    void onStickerClick();

    void onTextClick();
}
