package storage;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {
    /** Saving needs at least this much free space (the no_space_left_on_device message says 2 MB). */
    public static final long MIN_FREE_BYTES = 2L * 1024 * 1024;

    public static boolean isStorageLow() {
        // Measures free space on the external storage volume.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Anything under 2 MB, that is 2,097,152 bytes, counts as low.
        return stat.getAvailableBytes() < MIN_FREE_BYTES;
    }
}
