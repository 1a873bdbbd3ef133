package listener;

/**
 * Smudge tools (SmudgeOptionsFragment); the two swirl tools come from SwirlListener.
 */
public interface SmudgeActionListener extends SwirlListener {
    /**
     * Implementers must also handle both swirl directions inherited from SwirlListener.
     */
    void onPixelMoveToolSelected();

    void onMagnifySelected();

    void onMinifySelected();

    void onUndoSelected();
}
