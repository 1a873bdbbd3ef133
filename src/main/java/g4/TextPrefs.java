package g4;

import android.content.Context;

/**
 * The text editor's saved settings.
 */
public class TextPrefs {
    private static final String PREFS = "text_prefs";
    private static final String KEY_TEXT_SIZE = "text_size";
    private static final int DEFAULT_TEXT_SIZE = 20;

    /** The text size the size bar starts at (12 to 70). */
    public static int getTextSize(Context context) {
        // Falls back to 20 when no size has been saved under text_size.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_TEXT_SIZE, DEFAULT_TEXT_SIZE);
    }
}
