package hu.zaldetra.android.gif;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;

/**
 * Writes the editor's animated GIF: start(path), setDelay, setRepeat, addFrame for each frame,
 * then finish.
 */
public class GifEncoder extends AnimatedGifEncoder {
}
