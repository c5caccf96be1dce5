package lib.utils.lang;

import java.util.UUID;

/**
 * Ids for records made on the device.
 */
public class DigestUtil {

    /**
     * A random UUID as 32 hex digits without dashes.
     */
    public static String UUID() {
        // The standard form is 36 characters. Removing its 4 dashes leaves 32.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
