/*
 * A Button whose background is a state list of rounded GradientDrawables in three colours, built
 * in the constructor.
 */
package lib.widget.supertext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import cn.elsavia.meetingplus.R;
import lib.utils.ui.DpUtil;

/**
 * Rounded button drawn from shapes: the primary colour normally, the accent colour when selected
 * or pressed, grey when disabled; white text.
 */
public class SuperButton extends Button {

    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        StateListDrawable background = new StateListDrawable();
        // A state list uses the first entry, in the order added, whose states match. The minus
        // sign means "not enabled", so disabled wins over selected and pressed, and the empty set
        // added last matches any remaining state.
        background.addState(new int[]{-android.R.attr.state_enabled}, shape(Color.LTGRAY));
        background.addState(new int[]{android.R.attr.state_selected}, shape(getResources().getColor(R.color.colorAccent)));
        background.addState(new int[]{android.R.attr.state_pressed}, shape(getResources().getColor(R.color.colorAccent)));
        background.addState(new int[]{}, shape(getResources().getColor(R.color.colorPrimary)));
        setBackgroundDrawable(background);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        // Every state shares the same 4dp corner radius.
        shape.setCornerRadius(DpUtil.dip2px(4));
        return shape;
    }
}
