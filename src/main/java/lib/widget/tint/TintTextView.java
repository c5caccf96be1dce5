/*
 * Tints every compound drawable of a text view with one color read from layout attributes, or the
 * colorAccent resource when none is set. The color is stored at construction and reapplied after
 * either compound-drawable setter runs, so drawables set later are tinted too.
 * tintCompoundDrawables can also be called directly with another color; that tints the current
 * drawables but leaves the stored color unchanged for later setters. getActivity walks the context
 * chain to find the hosting activity.
 */
package lib.widget.tint;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.elsavia.meetingplus.R;

/**
 * Note 可改变compoundDrawable颜色的TextView
 */
public class TintTextView extends AppCompatTextView {
    private int compoundColor;


    public TintTextView(Context context) {
        this(context, null);
    }

    public TintTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTint(attrs, defStyleAttr);
    }

    private void initTint(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TintView);
        // Reads the color at index 2 of the TintView attribute array.
        compoundColor = typedArray.getColor(2, getResources().getColor(R.color.colorAccent));
        typedArray.recycle();

        tintCompoundDrawables(compoundColor);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        // Passes the stored field; in tintCompoundDrawables the parameter of the same name shadows
        // it.
        tintCompoundDrawables(compoundColor);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        tintCompoundDrawables(compoundColor);
    }

    /**
     * Applies an SRC_IN filter with the given color to the four compound drawables and skips empty
     * slots. mutate keeps the filter from reaching other users of a shared drawable.
     */
    public void tintCompoundDrawables(@ColorInt int compoundColor) {
        Drawable[] drawables = getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable = drawable.mutate();
                drawable.setColorFilter(compoundColor, PorterDuff.Mode.SRC_IN);
            }
        }
    }



    public Activity getActivity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until an Activity appears; for example, a themed wrapper
        // around an activity yields that activity. Returns null when the chain ends in a context
        // that is not an activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
