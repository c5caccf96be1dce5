// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout): pull-to-refresh through the support library's
// SwipeRefreshLayout around one scrolling child; load-more is only kept as a switch (the app turns it off).
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class SwipeToLoadLayout extends SwipeRefreshLayout {

    private boolean loadMoreEnabled = true;
    private boolean loadingMore;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wraps the listener so the SwipeRefreshLayout callback reaches it.
     */
    public void setOnRefreshListener(final com.aspsine.swipetoloadlayout.OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public void setLoadMoreEnabled(boolean enable) {
        loadMoreEnabled = enable;
        if (!enable) loadingMore = false;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadMoreEnabled && loadingMore;
    }
}
