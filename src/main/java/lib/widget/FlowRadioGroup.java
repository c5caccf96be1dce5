/*
 * Lays out radio buttons in rows. onMeasure walks the visible children, wraps each one that would
 * overflow the padded width onto a new row, and sums the rows into the group's size. onLayout
 * repeats the same walk with the final width and places each child. Both passes read the spacing
 * field, and setHorizontalSpacing asks for a fresh layout.
 */
package lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * RadioGroup whose buttons flow left to right and wrap onto new lines, with a horizontal gap
 * between buttons (setHorizontalSpacing) and the same gap between lines.
 */
public class FlowRadioGroup extends RadioGroup {

    private int horizontalSpacing;

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the width left for children after padding. Under an UNSPECIFIED width spec no
        // row ever wraps.
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A child wraps only when it is not first in its row, so a child wider than the
            // available width still gets a row to itself. E.g. with available 200, spacing 10 and
            // widths 80, 80, 80, x goes 0, 90, 180; since 180 + 80 > 200, the third child starts a
            // new row.
            if (x > 0 && !unbounded && x + w > available) {
                x = 0;
                y += lineHeight + horizontalSpacing;
                lineHeight = 0;
            }
            x += w + horizontalSpacing;
            // x already includes a trailing gap. Subtracting it gives the row's real right edge,
            // 170 in the example above.
            widest = Math.max(widest, x - horizontalSpacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This uses the same wrapping rule as onMeasure, applied to the laid-out width, so the
            // rows match the measured height.
            if (x > 0 && x + w > available) {
                x = 0;
                y += lineHeight + horizontalSpacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
