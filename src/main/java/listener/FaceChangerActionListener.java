package listener;

/**
 * Reshape hub (FaceChangerOptionsFragment): brush panel, GIF panel and smudge tools.
 */
public interface FaceChangerActionListener {
    /**
     * Opens the brush panel; GIF and smudge each open their own panel.
     */
    void onEditSelected();

    void onGifSelected();

    void onSmudgeSelected();
}
