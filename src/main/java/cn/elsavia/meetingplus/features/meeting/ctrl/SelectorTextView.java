/*
 * Base for text views that open a picker when tapped. Every constructor funnels into the
 * three-argument one, which calls init once. init first lets a subclass load its choices through
 * prepareData, then installs a click listener that forwards taps to the subclass's onClickText.
 * The title, the cancelable flag and the OnSelectedListener are stored here for subclasses to
 * apply to their pickers.
 */
package cn.elsavia.meetingplus.features.meeting.ctrl;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;

import java.util.Date;

import lib.widget.listview.AdapterTextView;

public abstract class SelectorTextView extends AdapterTextView {
    public static final String DEFAULT_DISPLAY_TEXT = "请选择";
    protected OnSelectedListener onSelectedListener;
    private CharSequence title;
    private boolean isCancelable;

    public SelectorTextView(Context context) {this(context, null);}

    public SelectorTextView(Context context, AttributeSet attrs) {this(context, attrs, 0);}

    public SelectorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        // Runs inside the superclass constructor, before subclass field initializers, so a
        // subclass field that has an initializer would overwrite anything prepareData set.
        prepareData();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickText(v);
            }
        });
    }

    protected void prepareData() {}

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public boolean isCancelable() {
        return isCancelable;
    }

    public void setCancelable(boolean cancelable) {
        isCancelable = cancelable;
    }

    protected abstract void onClickText(View v);

    public Activity getActivity() {
        Context c = getContext();
        // Unwraps nested ContextWrapper base contexts until it finds an Activity, and returns null
        // if the chain ends without one.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public interface OnSelectedListener {
        void onSelectedListener(Date date, SelectorTextView view);
    }
}
