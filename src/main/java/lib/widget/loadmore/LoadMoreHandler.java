/*
 * Declares the callback asked to fetch more data for the requesting container.
 */
package lib.widget.loadmore;

public interface LoadMoreHandler {

    void onLoadMore(LoadMoreContainer loadMoreContainer);

}
