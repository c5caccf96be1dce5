/*
 * Applies one page of a list response to a BaseQuickAdapter list paired with a SwipeRefreshLayout.
 * The page number given to the constructor picks the path: the first page replaces the data and
 * owns the refresh spinner, while later pages append and drive load-more. onBefore turns off the
 * opposite gesture for the request, and for later pages both onSuccess and onFailed turn swipe
 * refresh back on.
 */
package cn.elsavia.meetingplus.net.callback;

import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Request;

public abstract class RecyclerPageCallBack<T> extends JsonBeanCallBack<List<T>>{

    /**
     * The page number treated as a refresh; any other page number is treated as load-more.
     */
    private int firstPageIndex = 1;
    private int page;

    private SwipeRefreshLayout swipeRefresh;
    private BaseQuickAdapter<T, BaseViewHolder> adapter;

    @SuppressWarnings("unchecked")
    public RecyclerPageCallBack(SwipeRefreshLayout swipeRefresh, BaseQuickAdapter<T, BaseViewHolder> adapter, int page) {
        this.swipeRefresh = swipeRefresh;
        this.adapter = adapter;
        this.page = page;
    }

    @SuppressWarnings("unchecked")
    public RecyclerPageCallBack(SwipeRefreshLayout swipeRefresh, BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> adapter, int page) {
        // The raw cast lets multi-item adapters reuse the single constructor.
        this(swipeRefresh, (BaseQuickAdapter) adapter, page);
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        // Keeps a refresh and a load-more from running at the same time.
        if (page == firstPageIndex) {
            adapter.setEnableLoadMore(false);
        } else {
            swipeRefresh.setEnabled(false);
        }
    }

    @Override
    protected void onSuccess(List<T> pageList) {

        if (pageList.size() == 0) {

            if (page == firstPageIndex) {
                // An empty first page clears the list and leaves load-more off.
                adapter.setNewData(null);
                adapter.setEnableLoadMore(false);

            } else {
                swipeRefresh.setEnabled(true);
                adapter.loadMoreEnd();
            }

        } else {

            if (page == firstPageIndex) {
                adapter.setNewData(pageList);
                adapter.setEnableLoadMore(true);
            } else {
                adapter.addData(pageList);
                swipeRefresh.setEnabled(true);
            }

            // Example: 7 items end paging, while 10 items mark load-more complete so another page
            // can be requested.
            if (pageList.size() < 10) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }

        }

    }

    @Override
    protected void onFailed(String message) {
        super.onFailed(message);
        if (page == firstPageIndex) {
            adapter.setNewData(null);
        } else {
            // Pull-to-refresh is turned back on after a failed later page.
            swipeRefresh.setEnabled(true);
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (page == firstPageIndex) {
            // Only a first-page request started the refresh spinner, so only it stops the spinner
            // here.
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public abstract Type getTypeToken(String jsonData);
}
