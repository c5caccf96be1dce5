/*
 * Debounces taps: isFastClick returns true within 500 ms of the last call that returned false, and
 * only false results move the shared timestamp.
 */
package lib.utils.ui;

public class EventUtil {
    private static final String TAG = "EventUtil";

    private static long lastClickTime;

    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
