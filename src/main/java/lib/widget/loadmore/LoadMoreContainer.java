/*
 * Declares a container that loads more items on demand: it takes a footer view, a UI handler and a
 * load handler, and learns each load's outcome through loadMoreFinish or loadMoreError.
 */
package lib.widget.loadmore;

import android.view.View;
import android.widget.AbsListView;

public interface LoadMoreContainer {

    void setLoadMoreView(View loadMoreView);

    void setLoadMoreUIHandler(LoadMoreUIHandler loadMoreUIHandler);

    void setLoadMoreHandler(LoadMoreHandler handler);


    void setOnScrollListener(AbsListView.OnScrollListener onScrollListener);

    void setAutoLoadMore(boolean enable);

    void setShowLoadingForFirstPage(boolean showLoading);

    void loadMoreFinish(boolean empty, boolean hasMore);

    void loadMoreError(int errorCode, String errorMessage);
}
