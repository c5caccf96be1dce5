/*
 * Applies one page of a list response to a pull-to-refresh frame, a load-more list container and a
 * SimpleBeanAdapter. Each request gets its own instance, built with the page number it asked for;
 * page 1 replaces the adapter's data and later pages append to it.
 */
package cn.elsavia.meetingplus.net.callback;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.util.List;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.loadmore.LoadMoreListViewContainer;

/**
 * 分页返回的数据，返回数据是数组
 */
public abstract class ListPageCallBack<T extends List> extends JsonBeanCallBack<T> {

    private PtrFrameLayout loadNewView;
    private LoadMoreListViewContainer loadMoreView;

    private SimpleBeanAdapter adapter;

    private int page;

    /**
     * Private so that an instance always has its views and adapter.
     */
    private ListPageCallBack() {
    }

    public ListPageCallBack(PtrFrameLayout loadNewView, LoadMoreListViewContainer loadMoreView
            , SimpleBeanAdapter adapter, int page) {

        this.loadNewView = loadNewView;
        this.loadMoreView = loadMoreView;
        this.adapter = adapter;
        this.page = page;
    }


    @Override
    protected void onSuccess(T pageList) {

        // An empty page 1 clears the list, while an empty later page only stops load-more.
        if (pageList.size() == 0) {

            if (page == 1) {
                adapter.clear();
                loadMoreView.loadMoreFinish(true, false);

            } else {
                loadMoreView.loadMoreFinish(false, false);
            }

        } else {

            List data = adapter.getData();
            if (page == 1) {
                data = pageList;
                adapter.setDataInvalidated(data);
            } else {
                data.addAll(pageList);
                adapter.setData(data);
            }

            // More pages are offered only when exactly 10 items arrive, so a page size of 10 is
            // assumed.
            loadMoreView.loadMoreFinish(false, pageList.size() == 10);

        }

    }

    @Override
    protected void onFailed(String message) {
        super.onFailed(message);
        if (page == 0) {
            adapter.clear();
        }
        loadMoreView.loadMoreError(0, message);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Ends the refresh indicator after success or failure, unless the page was destroyed and
        // onFinish was skipped.
        loadNewView.refreshComplete();
    }

    @Override
    public abstract Type getTypeToken(String jsonData);
}
