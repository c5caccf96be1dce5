/*
 * Tints a plain view's background with one color, read from index 0 of the TintView attribute
 * array, or the colorAccent resource when none is set. The filter is applied only once, in the
 * constructor. A background set later therefore stays untinted, and a view without a background
 * gets no tint.
 */
package lib.widget.tint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cn.elsavia.meetingplus.R;

/**
 * Note 可改变background颜色的View
 */
public class TintView extends View {

    public TintView(Context context) {
        this(context, null);
    }

    public TintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTint(attrs, defStyleAttr);
    }

    private void initTint(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TintView);
        int backgroundColor = typedArray.getColor(0, getResources().getColor(R.color.colorAccent));
        typedArray.recycle();
        Drawable drawable = getBackground();
        if (drawable != null) {
            // mutate stops the filter from reaching other views that share this background
            // drawable.
            drawable = drawable.mutate();
            drawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
        }
    }
}
