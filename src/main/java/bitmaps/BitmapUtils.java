package bitmaps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    /** A blank (transparent) bitmap of the same size as the given one; null for null. */
    public static Bitmap createEmptyBitmap(Bitmap like) {
        if (like == null) {
            return null;
        }
        // Always ARGB_8888, whatever the source's config, so the blank copy can hold transparency.
        return Bitmap.createBitmap(like.getWidth(), like.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /** Decodes an asset image; null when it is missing. */
    public static Bitmap loadAssetBitmap(Context context, String assetPath) {
        try (InputStream is = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            // A missing or unreadable asset is only logged; callers must handle the null result.
            e.printStackTrace();
            return null;
        }
    }
}
