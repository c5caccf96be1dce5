/*
 * A pill-shaped red TextView whose setBadgeCount turns a number into short white text and can hide
 * the badge at zero.
 */
package lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import lib.utils.ui.DpUtil;

/**
 * A round red badge showing a count ("99+" above 99).
 */
public class MaterialBadgeTextView extends TextView {

    public MaterialBadgeTextView(Context context) {
        this(context, null);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(10);
        int padding = DpUtil.dip2px(4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(DpUtil.dip2px(16));
        setMinHeight(DpUtil.dip2px(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F44336"));
        // The 8dp radius is half the 16dp minimum height, so a one-digit count draws as a circle
        // and longer text draws as a pill.
        background.setCornerRadius(DpUtil.dip2px(8));
        setBackgroundDrawable(background);
    }

    /**
     * @param goneWhenZero hide the badge when the count is 0 or less
     */
    public void setBadgeCount(int count, boolean goneWhenZero) {
        // When goneWhenZero is false, a zero or negative count is still shown, as "0" or "-3".
        if (count <= 0 && goneWhenZero) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Counts of 100 and above show as "99+"; 99 shows as "99".
        setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
