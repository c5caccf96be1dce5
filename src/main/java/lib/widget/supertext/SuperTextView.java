/*
 * Builds one horizontal row of four children in a fixed order: a left text column, a centre column
 * that stretches, a right text column and an icon that starts hidden. When inflated from XML it
 * then fills the texts and the icon from the layout attributes. Each string setter writes to one
 * line of a BaseTextView. The icon setter sets the image and makes it visible, so the icon takes
 * no space until one is set. The getters expose the child views for styling the setters don't
 * cover.
 */
package lib.widget.supertext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.elsavia.meetingplus.R;
import lib.utils.ui.DpUtil;

/**
 * A settings-style row: a left, a centre and a right column of text (each a BaseTextView with
 * top/centre/bottom lines) and an optional icon at the right end. Texts and the icon come from
 * the layout (leftTextString, centerTextString, centerTopTextString, rightTextString, rightIconRes)
 * or from the setters.
 */
public class SuperTextView extends LinearLayout {

    /**
     * Callback for taps on the right icon; unlike View.OnClickListener it receives no view
     * argument.
     */
    public interface OnRightImageViewClickListener {
        void onClickListener();
    }

    private final BaseTextView leftView;
    private final BaseTextView centerView;
    private final BaseTextView rightView;
    private final ImageView rightIconIV;

    public SuperTextView(Context context) {
        this(context, null);
    }

    /**
     * All children are added before the attributes are read, so the setters called at the end
     * already have their views.
     */
    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A fixed 12dp replaces any left and right padding from the layout, while the top and
        // bottom padding from the attributes are kept.
        int padding = DpUtil.dip2px(12);
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());

        leftView = new BaseTextView(context);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        centerView = new BaseTextView(context);
        centerView.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 gives the centre column all the width the left, right and icon
        // children leave over, so long centre text stays between them.
        LayoutParams centerParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        centerParams.leftMargin = padding;
        centerParams.rightMargin = padding;
        addView(centerView, centerParams);
        rightView = new BaseTextView(context);
        rightView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rightIconIV = new ImageView(context);
        // GONE rather than INVISIBLE, so the icon's width and its 6dp margin take no space until
        // setRightIcon runs.
        rightIconIV.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.leftMargin = DpUtil.dip2px(6);
        addView(rightIconIV, iconParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
            setLeftString(a.getString(R.styleable.SuperTextView_leftTextString));
            setCenterString(a.getString(R.styleable.SuperTextView_centerTextString));
            setCenterTopString(a.getString(R.styleable.SuperTextView_centerTopTextString));
            setRightString(a.getString(R.styleable.SuperTextView_rightTextString));
            // The value is 0 when the attribute is absent, and then the icon stays hidden.
            int icon = a.getResourceId(R.styleable.SuperTextView_rightIconRes, 0);
            if (icon != 0) {
                setRightIcon(icon);
            }
            // The TypedArray is returned to the system here and must not be read afterwards.
            a.recycle();
        }
    }

    public BaseTextView getLeftView() {
        return leftView;
    }

    public BaseTextView getCenterView() {
        return centerView;
    }

    public BaseTextView getRightView() {
        return rightView;
    }

    public ImageView getRightIconIV() {
        return rightIconIV;
    }

    /**
     * The left and right texts go on their column's centre line; only the centre column also has a
     * setter for its top line.
     */
    public void setLeftString(String text) {
        leftView.setCenterText(text);
    }

    public void setCenterString(String text) {
        centerView.setCenterText(text);
    }

    public void setCenterTopString(String text) {
        centerView.setTopText(text);
    }

    public void setRightString(String text) {
        rightView.setCenterText(text);
    }

    public void setRightIcon(int drawableRes) {
        rightIconIV.setImageResource(drawableRes);
        rightIconIV.setVisibility(VISIBLE);
    }

    /**
     * A null listener clears the click handler. Any other listener is wrapped in a
     * View.OnClickListener, and setting that handler also makes the icon clickable.
     */
    public void setRightImageViewClickListener(final OnRightImageViewClickListener listener) {
        rightIconIV.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener();
            }
        });
    }
}
