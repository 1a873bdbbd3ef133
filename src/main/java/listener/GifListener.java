package listener;

/**
 * Selection bar (SelectionOptionFragment) with cancel and confirm, and the saved-GIF report.
 */
public interface GifListener {
    void cancel();

    void confirm();

    /**
     * Reports the path of the saved GIF.
     */
    void onGifSaved(String path);
}
