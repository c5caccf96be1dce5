package lib.utils.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Helpers over a view and all its descendants.
 */
public class ViewGroupHelper {

    /**
     * Enables or disables the view and every view inside it (a read-only form).
     */
    public static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recurses into every child, so views inside nested groups change too; a view that is
            // not a group ends the recursion.
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabled(group.getChildAt(i), enabled);
            }
        }
    }
}
