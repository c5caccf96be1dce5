/*
 * Tints an image view with one color read from layout attributes, or the colorAccent resource when
 * none is set. The color is read once in the constructor and applied to the source drawable, or to
 * the background when there is no source. setImageResource then passes the stored color to
 * TintUtil after every image change.
 */
package lib.widget.tint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.elsavia.meetingplus.R;

import lib.utils.ui.TintUtil;

/**
 * Note 可改变src颜色的ImageView
 */
public class TintImageView extends AppCompatImageView  {
    private int srcColor;


    public TintImageView(Context context) {
        this(context, null);
    }

    public TintImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTint(attrs, defStyleAttr);
    }


    private void initTint(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TintView);
        // Reads the color at index 3 of the TintView attribute array.
        srcColor = typedArray.getColor(3, getResources().getColor(R.color.colorAccent));
        typedArray.recycle();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // mutate gives this view its own drawable state, so the filter does not tint other
            // users of the same drawable.
            drawable = drawable.mutate();
            drawable.setColorFilter(srcColor, PorterDuff.Mode.SRC_IN);
        } else {
            drawable = getBackground();
            if (drawable != null) {
                drawable = drawable.mutate();
                drawable.setColorFilter(srcColor, PorterDuff.Mode.SRC_IN);
            }
        }
    }



    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // This is needed because initTint runs only from the constructor, so it never sees images
        // set later.
        TintUtil.tintImageView(this, srcColor);
    }
}
