/*
 * Adds nothing to InnerListView. Each constructor passes its arguments straight to the matching
 * superclass constructor, so layouts can inflate it with or without a default style attribute.
 */
package cn.elsavia.meetingplus.utils.DefinedView;

import android.content.Context;
import android.util.AttributeSet;

import lib.widget.listview.InnerListView;

/**
 * The name some screens use for lib.widget.listview.InnerListView.
 */
public class NoScrollListView extends InnerListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
