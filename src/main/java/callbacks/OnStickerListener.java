/*
 * Declares the text sticker panel's callbacks as empty default methods, so a host compiles with
 * none overridden and any event it leaves alone is dropped silently.
 */
package callbacks;

import android.graphics.Typeface;

/**
 * Text sticker panel events of both text editors (PIP and collage); each host handles the ones its
 * editor sends, the others do nothing.
 */
public interface OnStickerListener {
    default void onTextDone() {}

    default void onFontApplied() {}

    default void onTypefaceChanged(Typeface typeface) {}

    default void onTextColorChanged(int color) {}

    default void onTextBackgroundSelected(String path) {}

    default void onStickerOpacityChanged(int opacity) {}

    default void onMirror(int mode) {}

    default void onMoveUp(int mode) {}

    default void onMoveDown(int mode) {}

    default void onMoveLeft(int mode) {}

    default void onMoveRight(int mode) {}

    default void onZoomIn(int mode) {}

    default void onZoomOut(int mode) {}

    default void onRotate(int mode) {}

    default void onRotateChanged(int degrees) {}

    default void onMirrorApplied() {}

    default void onTextSizeChanged(int size) {}

    default void onTextAlignLeftChanged() {}

    default void onTextAlignCenterChanged() {}

    default void onTextAlignRightChanged() {}

    default void onTextPaddingChanged(int padding) {}

    default void onShadowChanged(int radius) {}

    default void onShadowColorChanged(int color) {}

    default void onStrokeChanged(int width) {}

    default void onStrokeColorChanged(int color) {}

    /**
     * This has the same signature as CollageEditorListener's onBackgroundColorChanged, so a class
     * implementing both interfaces provides one method that serves both.
     */
    default void onBackgroundColorChanged(int color) {}

    default void onBackgroundAlphaChanged(int alpha) {}

    default void onLetterSpacingChanged(int spacing) {}

    default void onLineSpacingChanged(int spacing) {}
}
