package listener;

/**
 * GIF panel (GifOptionsFragment): mode 0 is loop and 1 boomerang; duration steps are 0, 2 and 4.
 */
public interface GifActionListener {
    void onRenderGif();

    void onGifModeChanged(int mode);

    /**
     * duration is one of the panel's steps: 0, 2 or 4.
     */
    void onGifDurationChanged(int duration);
}
