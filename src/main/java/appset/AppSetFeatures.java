package appset;

import com.google.android.gms.common.Feature;

/**
 * Feature descriptors for the app set ID API.
 */
public final class AppSetFeatures {
    /**
     * Feature named "app_set_id" at version 1, which is the only entry in FEATURES.
     */
    public static final Feature APP_SET_ID_FEATURE =
            new Feature("app_set_id", 1L);
    public static final Feature[] FEATURES = {APP_SET_ID_FEATURE};
}
