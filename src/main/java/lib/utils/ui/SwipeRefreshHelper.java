/*
 * Pairs a SwipeRefreshLayout with its refresh listener so a refresh can be started from code.
 * initRefresh applies the primary color and the listener, then returns a helper that remembers
 * both. setRefreshing(true) shows the spinner and calls the listener itself, because setting the
 * layout's refreshing state from code does not fire onRefresh.
 */
package lib.utils.ui;

import android.support.v4.widget.SwipeRefreshLayout;

import com.jaygoo.widget.R;

public class SwipeRefreshHelper {

    SwipeRefreshLayout swipeRefresh;
    SwipeRefreshLayout.OnRefreshListener onRefreshListener;

    public static SwipeRefreshHelper initRefresh(SwipeRefreshLayout swipeRefresh, SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        return initRefresh(swipeRefresh, true, onRefreshListener);
    }

    public static SwipeRefreshHelper initRefresh(SwipeRefreshLayout swipeRefresh, boolean firstRefresh, SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(onRefreshListener);
        SwipeRefreshHelper swipeRefreshHelper = new SwipeRefreshHelper();
        swipeRefreshHelper.onRefreshListener = onRefreshListener;
        swipeRefreshHelper.swipeRefresh = swipeRefresh;
        // With the one-argument initRefresh, firstRefresh is true, so the listener runs once
        // before initRefresh returns.
        swipeRefreshHelper.setRefreshing(firstRefresh);

        return swipeRefreshHelper;
    }

    public void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Passing false only hides the spinner; the listener is not called.
     */
    public void setRefreshing(boolean refreshing) {
        swipeRefresh.setRefreshing(refreshing);
        if (refreshing)
            //防止自动刷新时,并没有刷新
            onRefreshListener.onRefresh();
    }
}
