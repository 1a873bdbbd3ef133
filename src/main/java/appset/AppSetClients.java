package appset;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.appset.r_2;

/**
 * Factory for {@link AppSetClient} instances.
 */
public final class AppSetClients {
    private AppSetClients() {
    }

    /**
     * Returns an AppSetClient that can be used to retrieve the app set ID.
     */
    @NonNull
    public static AppSetClient getClient(@NonNull Context context) {
        // Each call creates a new client instance rather than returning a shared one.
        return new r_2(context);
    }
}
