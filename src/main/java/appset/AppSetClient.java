package appset;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

/**
 * A client for retrieving the app set ID.
 */
public interface AppSetClient {
    /**
     * Retrieve the app set ID and scope.
     *
     * @return A Task with the result containing the app set ID info.
     */
    @NonNull
    Task<AppSetIdInfo> getAppSetIdInfo();
}
