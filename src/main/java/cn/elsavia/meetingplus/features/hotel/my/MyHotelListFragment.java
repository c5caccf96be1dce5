/*
 * Lists one type of the user's hotel orders, with pull-to-refresh and page-by-page loading.
 * onCreateView reads the type from the arguments and sets up the RecyclerView and adapter without
 * requesting anything. The refresh listener that loads page 1 is attached in onViewFirstVisible,
 * and the adapter's load-more listener asks for the next page. Each request posts client, user,
 * type and page, and hands the refresh layout, adapter and page number to RecyclerPageCallBack.
 * Tapping a row opens that order's detail screen.
 */
package cn.elsavia.meetingplus.features.hotel.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.hotel.bean.HotelOrder;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.RecyclerPageCallBack;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.List;

import lib.app.BaseLazyFragment;
import lib.utils.ui.SpannableStringUtil;
import lib.utils.ui.SwipeRefreshHelper;

/**
 * 一页酒店订单（按 "ARG_PAGE_TYPE" 过滤），第一次显示时加载；点击打开订单详情
 */
public class MyHotelListFragment extends BaseLazyFragment {

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<HotelOrder, BaseViewHolder> adapter;
    private SwipeRefreshHelper swipeRefreshHelper;
    /**
     * Sent as the "type" parameter of every list request; set once from the arguments.
     */
    private int pageType;

    /**
     * Groups thousands and keeps up to two decimals: 12345.6 shows as 12,345.6 and 1000 as 1,000.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#,###.##");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments and a missing key both give type 1.
        pageType = getArguments() == null ? 1 : getArguments().getInt("ARG_PAGE_TYPE", 1);
        View view = inflater.inflate(R.layout.fragment_my_hotel_list, null);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Needs recyclerView assigned first, because it attaches the layout manager, divider and
        // adapter to it.
        initRecyclerView();
        return view;
    }

    @Override
    public void onViewFirstVisible() {
        super.onViewFirstVisible();
        // The refresh listener, which reloads from page 1, is attached only once the tab has been
        // shown.
        swipeRefreshHelper = SwipeRefreshHelper.initRefresh(swipeRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.gray_light).showLastDivider().build());
        adapter = new BaseQuickAdapter<HotelOrder, BaseViewHolder>(R.layout.item_my_hotel_list) {
            @Override
            protected void convert(BaseViewHolder holder, HotelOrder item) {
                // An empty code, or cny in any letter case, becomes the yuan sign; other codes
                // such as USD are shown as given, followed by a space.
                String currencyType = item.getCurrencyType();
                if (TextUtils.isEmpty(currencyType) || currencyType.equalsIgnoreCase("cny")) {
                    currencyType = "¥";
                }
                // 入住/离店只显示日期部分，例如 "2024-03-05 00:00" 显示 "2024-03-05"
                holder.setText(R.id.tv_item_my_hotel_list_left, SpannableStringUtil.getBuilder("")
                        .append(item.getHallName()).setProportion(1.2f).setForegroundColorRes(R.color.black)
                        .appendLineSeparator()
                        .append(item.getRoomName()).setForegroundColorRes(R.color.black)
                        .appendLineSeparator()
                        .append(item.getStartTime().substring(0, 10)).append(" ~ ").append(item.getEndTime().substring(0, 10))
                        .appendLineSeparator()
                        .appendWithColon(R.string.my_hotel_detail_check_info_room_count_label).append(String.valueOf(item.getRoomNum()))
                        .appendSpace(2).appendIfNull(item.getGuestName())
                        .create());
                // The right column puts the amount on the first line, for example "USD 1,234.5".
                // Below it come the payment and ticket status joined by a space, each blank when
                // empty, in red at 0.8 size.
                holder.setText(R.id.tv_item_my_hotel_list_right, SpannableStringUtil.getBuilder(currencyType + " ")
                        .setAlign(Layout.Alignment.ALIGN_OPPOSITE)
                        .append(decimalFormat.format(item.getTotalAmount())).setProportion(1.3f).setAlign(Layout.Alignment.ALIGN_OPPOSITE)
                        .append("\n")
                        .append((TextUtils.isEmpty(item.getPaymentStatusText()) ? "" : item.getPaymentStatusText()) + " "
                                + (TextUtils.isEmpty(item.getTicketStatusText()) ? "" : item.getTicketStatusText()))
                        .setProportion(0.8f).setForegroundColorRes(R.color.red)
                        .create());
            }
        };
        // Works out the next page from the adapter's item count; for example, a count of 20
        // requests page 3. The integer division assumes pages of ten.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 每页 10 条
                loadData(adapter.getItemCount() / 10 + 1);
            }
        }, recyclerView);
        // adapter.getItem(position) is the tapped order, and the whole object goes to the detail
        // screen's intent.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // 页面来源 1：返回时回到列表
                startActivity(MyHotelDetailActivity.intent(null, adapter.getItem(position), 1));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void loadData(int page) {
        // Tagged with this fragment so OkHttpUtils can cancel its requests by that tag.
        OkHttpUtils.post().url(ConsNet.API(ConsNet.Action.Hotel.ORDER_LIST))
                .addParams("clientId", "" + UserHelper.getClientId())
                .addParams("userId", "" + UserHelper.getUserId())
                .addParams("type", "" + pageType)
                .addParams("page", "" + page)
                .tag(this).build().execute(new RecyclerPageCallBack<HotelOrder>(swipeRefresh, adapter, page) {
            @Override
            public Type getTypeToken(String jsonData) {
                // Tells the callback to parse the reply as a ResultEntity that wraps a list of
                // HotelOrder.
                return new TypeToken<ResultEntity<List<HotelOrder>>>() {
                }.getType();
            }
        });
    }
}
