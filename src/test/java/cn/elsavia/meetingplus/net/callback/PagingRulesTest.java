/*
 * Exercises list paging under Robolectric. A SimpleBeanAdapter in a ListView wrapped by a
 * LoadMoreListViewContainer is fed page by page through ListPageCallBack, and a BaseQuickAdapter
 * is fed through RecyclerPageCallBack. setUp builds a new adapter, container, footer and
 * PtrFrameLayout for each test. It records every finish or error report in finished and every
 * load-more request in loadRequests, so each test can call the callbacks by hand and then read
 * what the container was told. The page number given to each factory decides whether a result
 * replaces the rows or is appended to them.
 */
package cn.elsavia.meetingplus.net.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;
import lib.widget.loadmore.LoadMoreContainer;
import lib.widget.loadmore.LoadMoreHandler;
import lib.widget.loadmore.LoadMoreListViewContainer;
import lib.widget.loadmore.LoadMoreUIHandler;

import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The list paging every search and "my orders" screen rests on: ListPageCallBack replacing page 1
 * and appending later pages into a SimpleBeanAdapter (RecyclerPageCallBack the same for
 * RecyclerView lists), the load-more container asking for one page
 * at a time only while more may follow, and the adapter binding rows through ViewHolder.
 */
@RunWith(RobolectricTestRunner.class)
public class PagingRulesTest {

    private Activity activity;
    private SimpleBeanAdapter<String> adapter;
    private LoadMoreListViewContainer container;
    private PtrFrameLayout refresh;
    /**
     * Each onLoadFinish or onLoadError call adds one line here in call order, so finished.get(n)
     * is the n-th report the container passed to its UI handler.
     */
    private final List<String> finished = new ArrayList<>();
    /**
     * Counts onLoadMore calls; the footer-click assertions compare it against the expected number
     * of requests.
     */
    private int loadRequests;
    /**
     * Installed as the container's load-more view; the tests click it to ask for the next page.
     */
    private View footer;
    private ListView listView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Rows follow the convert-view pattern: a new row gets a TextView with id text1, and every
        // call, new or recycled, looks that label up through ViewHolder.get and writes
        // getItem(position) into it.
        adapter = new SimpleBeanAdapter<String>(activity) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LinearLayout row = new LinearLayout(activity);
                    TextView name = new TextView(activity);
                    name.setId(android.R.id.text1);
                    row.addView(name);
                    convertView = row;
                }
                TextView name = ViewHolder.get(convertView, android.R.id.text1);
                name.setText(getItem(position));
                return convertView;
            }
        };
        listView = new ListView(activity);
        // The instance initializer adds the list as the container's child and then calls
        // onFinishInflate by hand, because a container built in code is never inflated and so
        // nothing else would make that call.
        container = new LoadMoreListViewContainer(activity) {
            {
                addView(listView);
                onFinishInflate();
            }
        };
        footer = new View(activity);
        container.setLoadMoreView(footer);
        listView.setAdapter(adapter);
        // Only the finish and error reports are recorded; the loading and waiting states are
        // ignored.
        container.setLoadMoreUIHandler(new LoadMoreUIHandler() {
            public void onLoading(LoadMoreContainer c) { }
            public void onWaitToLoadMore(LoadMoreContainer c) { }
            public void onLoadFinish(LoadMoreContainer c, boolean empty, boolean hasMore) {
                finished.add("empty=" + empty + " more=" + hasMore);
            }
            public void onLoadError(LoadMoreContainer c, int code, String message) {
                finished.add("error " + message);
            }
        });
        container.setLoadMoreHandler(new LoadMoreHandler() {
            public void onLoadMore(LoadMoreContainer c) {
                loadRequests++;
            }
        });
        // A bare PtrFrameLayout, because ListPageCallBack's constructor takes one; no test reads
        // its state.
        refresh = new PtrFrameLayout(activity);
    }

    /**
     * The TypeToken names List<String> as the type a JSON body is parsed into, though these tests
     * hand already-built lists straight to onSuccess.
     */
    private ListPageCallBack<List<String>> page(int page) {
        return new ListPageCallBack<List<String>>(refresh, container, adapter, page) {
            @Override
            public Type getTypeToken(String jsonData) {
                return new TypeToken<List<String>>() { }.getType();
            }
        };
    }

    /**
     * For example, items("a", 3) gives a0, a1, a2.
     */
    private static List<String> items(String prefix, int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(prefix + i);
        }
        return list;
    }

    @Test
    public void firstPageReplacesLaterPagesAppendAndAShortPageEndsTheList() {
        // One stale row is seeded so that replacing by page 1 can be told apart from appending (10
        // rows, not 11).
        adapter.setData(new ArrayList<>(Arrays.asList("old")));
        // before any page says more may follow, tapping the footer asks for nothing
        footer.performClick();
        assertEquals(0, loadRequests);

        // Ten rows on page 1 are reported as non-empty with more to follow, and they replace the
        // seeded row.
        page(1).onSuccess(items("a", 10));
        assertEquals(10, adapter.getCount());
        assertEquals("a0", adapter.getItem(0));
        // the list shows the first page's rows (and its footer), not an invalidated empty list
        assertEquals(10 + listView.getFooterViewsCount(), listView.getCount());
        assertEquals("empty=false more=true", finished.get(0));

        // Once a page has reported more, a footer click raises exactly one onLoadMore.
        footer.performClick();
        footer.performClick(); // a second tap while page 2 loads is ignored
        assertEquals(1, loadRequests);

        // Three rows is a short page: it is appended after the ten (10 + 3 = 13, with b2 landing
        // at index 12) and reported as the last.
        page(2).onSuccess(items("b", 3));
        assertEquals(13, adapter.getCount());
        assertEquals("b2", adapter.getItem(12));
        assertEquals("empty=false more=false", finished.get(1));
        // After a page has reported no more, clicking the footer asks for nothing.
        footer.performClick();
        assertEquals(1, loadRequests);

        // An empty page 1 still replaces, clearing all 13 rows, and is reported as empty with
        // nothing more to follow.
        page(1).onSuccess(new ArrayList<String>());
        assertEquals(0, adapter.getCount());
        assertEquals("empty=true more=false", finished.get(2));

        // A failure's message reaches onLoadError unchanged.
        page(2).onFailed("网络连接失败");
        assertEquals("error 网络连接失败", finished.get(3));
    }

    @Test
    public void adapterBindsRowsAndKeepsTheLookedUpViews() {
        adapter.setData(Arrays.asList("北京", "上海"));
        LinearLayout parent = new LinearLayout(activity);
        // A null convert view makes getView build a fresh row, here bound to position 1.
        View row = adapter.getView(1, null, parent);
        TextView name = ViewHolder.get(row, android.R.id.text1);
        assertEquals("上海", name.getText().toString());
        // the recycled row is bound to the other item through the same cached view
        assertSame(row, adapter.getView(0, row, parent));
        assertSame(name, ViewHolder.get(row, android.R.id.text1));
        assertEquals("北京", name.getText().toString());
        // clear empties the backing data and the count together.
        adapter.clear();
        assertTrue(adapter.getData().isEmpty());
        assertFalse(adapter.getCount() > 0);
    }

    @Test
    public void recyclerPagesReplaceThenAppendAndHoldPullToRefreshWhileLoading() {
        // The enabled flag of this swipe layout is what the recycler callback turns off while a
        // later page loads.
        final SwipeRefreshLayout swipeRefresh = new SwipeRefreshLayout(activity);
        // convert does nothing; the test reads only the adapter's data and its load-more view
        // count.
        final BaseQuickAdapter<String, BaseViewHolder> quickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(0) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
            }
        };
        // The listener body is empty; it is set so the adapter has load-more in play, and the test
        // only watches whether the load-more view is counted.
        quickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            public void onLoadMoreRequested() { }
        }, new RecyclerView(activity));
        // Only handed to onBefore; the test never executes it.
        Request request = new Request.Builder().url("http://127.0.0.1/").build();

        // Page 1 goes through onBefore first, and that step removes the load-more view while the
        // first page loads.
        RecyclerPageCallBack<String> first = recyclerPage(swipeRefresh, quickAdapter, 1);
        first.onBefore(request);
        assertEquals(0, quickAdapter.getLoadMoreViewCount()); // no load-more while page 1 loads
        // Ten rows on page 1 replace the data and bring the load-more view back.
        first.onSuccess(items("a", 10));
        assertEquals(10, quickAdapter.getData().size());
        assertEquals(1, quickAdapter.getLoadMoreViewCount());

        RecyclerPageCallBack<String> second = recyclerPage(swipeRefresh, quickAdapter, 2);
        second.onBefore(request);
        assertFalse(swipeRefresh.isEnabled()); // no pull-to-refresh while a later page loads
        // The three rows are appended after the ten, so b0 sits at index 10, and success
        // re-enables the swipe layout.
        second.onSuccess(items("b", 3));
        assertEquals(13, quickAdapter.getData().size());
        assertEquals("b0", quickAdapter.getItem(10));
        assertTrue(swipeRefresh.isEnabled());

        // a later page that fails gives pull-to-refresh back
        RecyclerPageCallBack<String> third = recyclerPage(swipeRefresh, quickAdapter, 3);
        third.onBefore(request);
        assertFalse(swipeRefresh.isEnabled());
        third.onFailed("网络连接失败");
        assertTrue(swipeRefresh.isEnabled());

        // An empty page 1 clears the data and leaves no load-more view.
        recyclerPage(swipeRefresh, quickAdapter, 1).onSuccess(new ArrayList<String>());
        assertEquals(0, quickAdapter.getData().size());
        assertEquals(0, quickAdapter.getLoadMoreViewCount());
    }

    /**
     * The recycler counterpart of page(); it is static because it uses only its parameters.
     */
    private static RecyclerPageCallBack<String> recyclerPage(SwipeRefreshLayout swipeRefresh,
            BaseQuickAdapter<String, BaseViewHolder> adapter, int page) {
        return new RecyclerPageCallBack<String>(swipeRefresh, adapter, page) {
            @Override
            public Type getTypeToken(String jsonData) {
                return new TypeToken<List<String>>() { }.getType();
            }
        };
    }
}
