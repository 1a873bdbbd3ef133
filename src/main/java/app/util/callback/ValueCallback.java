/*
 * Callback contract that receives one String, annotated non-null, through onValue.
 */
package app.util.callback;

import androidx.annotation.NonNull;

public interface ValueCallback {
    void onValue(@NonNull String s);
}
