package lib.utils.ui;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Status bar helpers.
 */
public class StatesBarUtil {

    /**
     * Lets the content draw under a translucent status bar (KitKat and later).
     */
    public static void setStatusBarTranslucent(Activity activity) {
        // FLAG_TRANSLUCENT_STATUS exists from KitKat on; on older versions the status bar is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
