package lib.utils.component;

import android.os.Environment;

/**
 * External storage helpers.
 */
public class SDUtil {

    /**
     * The external storage root, or null when it is not mounted.
     */
    public static String getSDCardPath() {
        // Only a read-write mount counts. A read-only or absent card gives null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return null;
    }
}
