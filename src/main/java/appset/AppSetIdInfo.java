package appset;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds the app set ID and its scope.
 */
public class AppSetIdInfo {
    /**
     * Scope values returned by getScope; the scope is stored as given and not checked against
     * them.
     */
    public static final int SCOPE_APP = 1;

    public static final int SCOPE_DEVELOPER = 2;

    /**
     * Specifies the scope of the app set ID.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScopeType {}

    @NonNull
    private final String appSetId;

    private final int scope;

    /**
     * The ID is expected to be non-null; the scope should be SCOPE_APP or SCOPE_DEVELOPER.
     */
    public AppSetIdInfo(@NonNull String appSetId, int scope) {
        this.appSetId = appSetId;
        this.scope = scope;
    }

    /** Retrieve the app set ID. */
    @NonNull
    public String getAppSetId() {
        return appSetId;
    }

    /** Retrieve the scope for the app set ID. */
    public int getScope() {
        return scope;
    }
}
