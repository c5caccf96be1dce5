/*
 * Adds nothing to InnerGridView. Each constructor passes its arguments straight to the matching
 * superclass constructor, so layouts can inflate it with or without a default style attribute.
 */
package cn.elsavia.meetingplus.utils.DefinedView;

import android.content.Context;
import android.util.AttributeSet;

import lib.widget.listview.InnerGridView;

/**
 * The name some screens use for lib.widget.listview.InnerGridView.
 */
public class NoScrollGridView extends InnerGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
