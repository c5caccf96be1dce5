package lib.utils.ui;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Converts dp and sp sizes to pixels for the screen's density.
 */
public class DpUtil {

    public static int dip2px(float dp) {
        // Uses the system display metrics, not the app's resources. 3 dp at density 1.5 gives 4.5,
        // rounded to 5 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static int sp2px(int sp) {
        // Includes the user's system font scale.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics()));
    }
}
