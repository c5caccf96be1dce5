package lib.widget.listview;

import android.content.Context;

import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView for list rows that keeps its TextWatchers, so a recycled row can drop the watchers of
 * the item it showed before (clearTextChangedListeners) before it is bound to another one.
 */
public class AdapterTextView extends TextView {

    /**
     * Only watchers added through this view; stays null until the first add.
     */
    private List<TextWatcher> mWatchers;

    public AdapterTextView(Context context) {
        super(context);
    }

    public AdapterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // the list is made on first use: TextView's constructor may already add watchers
        if (mWatchers == null) {
            mWatchers = new ArrayList<TextWatcher>();
        }
        mWatchers.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (mWatchers != null) {
            // List.remove goes by equals, so for an AdapterTextWatcher the first watcher of the
            // same class is removed.
            mWatchers.remove(watcher);
        }
        super.removeTextChangedListener(watcher);
    }

    public void clearTextChangedListeners() {
        if (mWatchers == null) {
            return;
        }
        // Calls super directly: the overridden remove would change mWatchers during this loop and
        // throw ConcurrentModificationException.
        for (TextWatcher watcher : mWatchers) {
            super.removeTextChangedListener(watcher);
        }
        mWatchers.clear();
    }
}
