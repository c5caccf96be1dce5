/*
 * Holds the load state in boolean flags. Scroll callbacks on the attached list and footer taps
 * both lead to tryToPerformLoadMore. That method checks mIsLoading and mHasMore, marks a load as
 * running, and calls the UI handler and then the load handler. loadMoreFinish and loadMoreError
 * clear the running flag and pass the result to the UI handler; an error blocks automatic loading
 * at the bottom until the next successful finish. The scroll listener installed on the list
 * forwards every callback to the one given through setOnScrollListener.
 */
package lib.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import lib.utils.ui.DpUtil;

/**
 * Wraps a ListView (its child in the layout) and asks its LoadMoreHandler for the next page when
 * the list is scrolled to its last row, or when the footer is tapped. The caller reports each load
 * with loadMoreFinish(empty, hasMore) or loadMoreError; until a load reports hasMore nothing more
 * is asked for, and only one load runs at a time.
 */
public class LoadMoreListViewContainer extends LinearLayout implements LoadMoreContainer {

    private ListView mListView;
    private View mFooterView;

    private LoadMoreHandler mLoadMoreHandler;
    private LoadMoreUIHandler mLoadMoreUIHandler;
    private AbsListView.OnScrollListener mOnScrollListener;

    private boolean mAutoLoadMore = true;
    private boolean mShowLoadingForFirstPage = false;
    private boolean mIsLoading;
    private boolean mHasMore = false;
    /**
     * Starts true so that, when mShowLoadingForFirstPage is set, the first page can load while
     * mHasMore is still false.
     */
    private boolean mListEmpty = true;
    private boolean mLoadError;

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first ListView among the direct children is attached. If there is none,
        // mListView stays null.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                attachListView((ListView) getChildAt(i));
                break;
            }
        }
    }

    private void attachListView(ListView listView) {
        mListView = listView;
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Updated on each scroll and read when scrolling stops.
            private boolean mIsEnd;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
                // Loading starts only once scrolling settles at the end, not on every onScroll
                // while the list is still moving.
                if (scrollState == SCROLL_STATE_IDLE && mIsEnd) {
                    onReachBottom();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // The end counts as reached when the last visible position is at least
                // totalItemCount - 1, so a footer row may still be off screen. E.g. 20 rows plus a
                // footer give 21 items; showing positions 10 to 19 gives 10 + 10 = 20 ≥ 20.
                mIsEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
    }

    /**
     * Puts the built-in footer under the list: it shows the load state and loads on tap.
     */
    public void useDefaultFooter() {
        DefaultFooterView footerView = new DefaultFooterView(getContext());
        setLoadMoreView(footerView);
        setLoadMoreUIHandler(footerView);
    }

    @Override
    public void setLoadMoreView(View loadMoreView) {
        // Before a ListView is attached, the view is only stored: it gets no footer slot and no
        // click listener.
        if (mListView == null) {
            mFooterView = loadMoreView;
            return;
        }
        if (mFooterView != null && mFooterView != loadMoreView) {
            mListView.removeFooterView(mFooterView);
        }
        mFooterView = loadMoreView;
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryToPerformLoadMore();
            }
        });
        // Added as a non-selectable footer with no data, so a tap reaches it only through its own
        // click listener.
        mListView.addFooterView(mFooterView, null, false);
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler loadMoreUIHandler) {
        mLoadMoreUIHandler = loadMoreUIHandler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        // Calling setOnScrollListener on the ListView itself would replace the container's
        // listener. This listener is forwarded to instead.
        mOnScrollListener = onScrollListener;
    }

    @Override
    public void setAutoLoadMore(boolean enable) {
        mAutoLoadMore = enable;
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        mShowLoadingForFirstPage = showLoading;
    }

    private void onReachBottom() {
        // after an error the footer waits for a tap
        if (mLoadError) {
            return;
        }
        if (mAutoLoadMore) {
            tryToPerformLoadMore();
        } else if (mHasMore && mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onWaitToLoadMore(this);
        }
    }

    private void tryToPerformLoadMore() {
        if (mIsLoading) {
            return;
        }
        // When no further page exists, a load is allowed only for an empty list with
        // mShowLoadingForFirstPage on. E.g. at the start mHasMore is false and mListEmpty is true,
        // so without that option nothing loads until a loadMoreFinish reports hasMore.
        if (!mHasMore && !(mListEmpty && mShowLoadingForFirstPage)) {
            return;
        }
        // Set before the handlers run, so a scroll or tap during the load returns at the
        // mIsLoading check.
        mIsLoading = true;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoading(this);
        }
        if (mLoadMoreHandler != null) {
            mLoadMoreHandler.onLoadMore(this);
        }
    }

    @Override
    public void loadMoreFinish(boolean empty, boolean hasMore) {
        // Clearing the error lets reaching the bottom trigger a load again.
        mLoadError = false;
        mListEmpty = empty;
        mIsLoading = false;
        mHasMore = hasMore;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadFinish(this, empty, hasMore);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        // mHasMore and mListEmpty keep their values, so a footer tap retries under the same
        // conditions as before.
        mIsLoading = false;
        mLoadError = true;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadError(this, errorCode, errorMessage);
        }
    }

    /**
     * One line of text under the list telling the load state.
     */
    static class DefaultFooterView extends TextView implements LoadMoreUIHandler {

        DefaultFooterView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = DpUtil.dip2px(12);
            setPadding(padding, padding, padding, padding);
            // A list footer needs AbsListView.LayoutParams; the full width keeps the text centred
            // under the list.
            setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Hidden until the first state change, so it takes no space under the list.
            setVisibility(GONE);
        }

        @Override
        public void onLoading(LoadMoreContainer container) {
            setVisibility(VISIBLE);
            setText(R.string.load_more_loading);
        }

        @Override
        public void onWaitToLoadMore(LoadMoreContainer container) {
            setVisibility(VISIBLE);
            setText(R.string.load_more_click_to_load);
        }

        @Override
        public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
            if (hasMore) {
                // the next page loads on reaching the bottom; nothing to show meanwhile
                setVisibility(INVISIBLE);
            } else {
                setVisibility(VISIBLE);
                setText(empty ? R.string.load_more_loaded_empty : R.string.load_more_loaded_no_more);
            }
        }

        @Override
        public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
            setVisibility(VISIBLE);
            // A null message is formatted as an empty string.
            setText(getResources().getString(R.string.load_more_error, errorMessage == null ? "" : errorMessage));
        }
    }
}
