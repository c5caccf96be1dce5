/*
 * Declares the callbacks a container uses to drive its load-more display: loading, waiting,
 * finished with empty and has-more flags, or failed.
 */
package lib.widget.loadmore;

public interface LoadMoreUIHandler {

    /**
     * Note 加载更多 UI逻辑控制
     */

    void onLoading(LoadMoreContainer container);

    void onWaitToLoadMore(LoadMoreContainer container);

    void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore);

    void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage);

}
