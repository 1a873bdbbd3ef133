package settings;

/**
 * App-wide settings read by the GL overlays. Camera facing 1 is the front camera, whose frames
 * the camera blend shader samples mirrored.
 */
public class AppSettings {
    private static AppSettings instance;
    /**
     * 0 until it is set; only 1 means the front camera, which is sampled mirrored.
     */
    private int cameraFacing;

    /**
     * synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public int getCameraFacing() {
        return cameraFacing;
    }
}
