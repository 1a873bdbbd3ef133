package callback;

/**
 * The collage-wide settings of the more-editor panel (MoreEditorFragment): background, frame,
 * ratio, margin (frame style) and rounding (shadow style); styles come as (value, min, max).
 */
public interface CollageEditorListener {
    void onBackgroundColorChanged(int color);

    void onBackgroundPatternSelected(String fileName);

    void onFrameColorChanged(int color);

    void onFramePatternSelected(String fileName);

    /**
     * The position of the picked ratio entry, with the type and ratio value that go with it.
     */
    void onRatioChanged(int position, int type, float ratio);

    /**
     * The value lies between min and max, so receivers can scale it to a fraction.
     */
    void onFrameStyleChanged(int value, int min, int max);

    void onShadowStyleChanged(int value, int min, int max);
}
