/*
 * Shows the user's air-ticket orders of one category (pageType) as a pull-to-refresh list that
 * also loads more pages. On first visibility the fragment installs a refresh handler that posts
 * page 1 and a load-more handler that posts the next page. Both go through loadData, and its
 * callback receives the two loading views, the shared adapter and the page number. Each row lists
 * all flight segments of an order on the left and the amount and status on the right. Tapping a
 * row opens the payment screen for that order.
 */
package cn.elsavia.meetingplus.features.ticket.air.my;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.ticket.air.AirTicketHelper;
import cn.elsavia.meetingplus.features.ticket.air.AirTicketPaymentActivity;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.ListPageCallBack;
import cn.elsavia.meetingplus.vo.ticket.AirTicketOrderV2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.List;

import lib.app.BaseLazyFragment;
import lib.utils.ui.SpannableStringUtil;
import lib.widget.RefreshViewHelper;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;
import lib.widget.loadmore.LoadMoreContainer;
import lib.widget.loadmore.LoadMoreHandler;
import lib.widget.loadmore.LoadMoreListViewContainer;

import pocketknife.BindArgument;
import pocketknife.SaveState;

/**
 * 我的机票订单列表Fragment
 *
 */
public class MyAirTicketListFragment extends BaseLazyFragment {

    /**
     * Sent as the API's type parameter. It is filled from the arguments by the bundle adapter (1
     * to 3 from the pager) and kept across recreation.
     */
    @SaveState
    @BindArgument
    int pageType;
    /**
     * Shared by the list view, the load callback and the load-more page calculation. initView
     * replaces it each time it runs.
     */
    private MyFlightTicketAdapter adapter;

    @BindView(R.id.refresh_view)
    PtrFrameLayout loadNewView;
    @BindView(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreView;
    @BindView(R.id.lv_my_flight_ticket_list)
    ListView listView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_flight_ticket_list, null);
        ButterKnife.bind(this, v);
        initView();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewFirstVisible() {
        super.onViewFirstVisible();
        // The handlers are installed and the first refresh started here rather than in
        // onCreateView, so no request is made before this callback runs.
        initLoadNewOrMoreView();
        initView();
    }

    /**
     * 初始化刷新和加载更多
     */
    private void initLoadNewOrMoreView() {
        //刷新
        loadNewView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when listView itself can no longer scroll up. The
                // check uses listView rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
        RefreshViewHelper.beginRefreshing(loadNewView);
        //加载更多
        loadMoreView.useDefaultFooter();
        loadMoreView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Assumes pages of 10 orders. With 20 rows loaded, 20 / 10 + 1 requests page 3.
                // With 25 rows, integer division also gives page 3.
                loadData(adapter.getCount() / 10 + 1);
            }
        });
    }

    /**
     * 初始化列表适配器
     */
    private void initView() {
        // Creates a new, empty adapter each time. Rows held by a previous adapter are no longer
        // shown.
        adapter = new MyFlightTicketAdapter(this);
        listView.setAdapter(adapter);
        listView.setDivider(null);
    }

    private void loadData(int pageNum) {
        // Posts the client and user ids, the 1-based page number and pageType. The request is
        // tagged with this fragment, so it can be cancelled by that tag.
        OkHttpUtils.post()
                .url(ConsNet.API("airTicket/V2/ticketOrderList"))
                .addParams("clientId", UserHelper.getClientId() + "")
                .addParams("userId", UserHelper.getUserId() + "")
                .addParams("page", pageNum + "")
                .addParams("type", pageType + "")
                .tag(this)
                .build()
                .execute(new ListPageCallBack<List<AirTicketOrderV2>>(loadNewView, loadMoreView, adapter, pageNum) {
                    // Makes the callback parse the response as a ResultEntity wrapping a list of
                    // orders. The anonymous TypeToken subclass keeps the generic type available at
                    // runtime.
                    @Override
                    public Type getTypeToken(String dataJson) {
                        return new TypeToken<ResultEntity<List<AirTicketOrderV2>>>() {
                        }.getType();
                    }
                });
    }


    @OnItemClick(R.id.lv_my_flight_ticket_list)
    public void onItemClickMyMeeting(AdapterView<?> parent, View view, int position, long id) {
        startActivity(AirTicketPaymentActivity.intent(1, adapter.getItem(position), null));
    }

    /**
     * 机票订单列表适配器
     */
    public static class MyFlightTicketAdapter extends SimpleBeanAdapter<AirTicketOrderV2> {
        public MyFlightTicketAdapter(Fragment fragment) {
            super(fragment);
        }

        public MyFlightTicketAdapter(Fragment fragment, List<AirTicketOrderV2> data) {
            super(fragment, data);
        }

        public MyFlightTicketAdapter(Activity activity, List<AirTicketOrderV2> data) {
            super(activity, data);
        }

        /**
         * convertView is reused, but the left column is cleared and rebuilt on every call, because
         * the number of segments differs between orders.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_my_flight_ticket_list, parent, false);
            }
            LinearLayout llContainer = ViewHolder.get(convertView, R.id.ll_item_my_flight_ticket_list_left);
            TextView tvRight = ViewHolder.get(convertView, R.id.tv_item_my_flight_ticket_list_right);
            AirTicketOrderV2 ticketOrderV2 = data.get(position);
            // Without this, a recycled row would show the previous order's segment views along
            // with this order's.
            llContainer.removeAllViews();
            for (int i = 0; i < ticketOrderV2.getFlightSegments().size(); i++) {
                AirTicketOrderV2.FlightSegment flightSegment = ticketOrderV2.getFlightSegments().get(i);
                View containerView = LayoutInflater.from(activity).inflate(R.layout.item_my_flight_ticket_list_left_container, llContainer, false);
                TextView tvType = (TextView) containerView.findViewById(R.id.tv_item_my_flight_ticket_list_trip_type);
                // Direct type 1 shows the single-trip label. Type 2 shows go or back from the
                // segment's inOut. Type 3 shows inOut as text on the segment with sequence 1 and
                // hides the label on later segments while keeping its space. Any other value
                // leaves the label as inflated.
                switch (ticketOrderV2.getDirectType()) {
                    case 1:
                        tvType.setText(R.string.ticket_air_trip_card_label_single);
                        break;
                    case 2:
                        tvType.setVisibility(View.VISIBLE);
                        switch (flightSegment.getInOut()) {
                            case 1:
                                tvType.setText(R.string.ticket_air_trip_card_label_go);
                                break;
                            case 2:
                                tvType.setText(R.string.ticket_air_trip_card_label_back);
                                break;
                        }
                        break;
                    case 3:
                        if (flightSegment.getSequence() == 1) {
                            tvType.setVisibility(View.VISIBLE);
                            tvType.setText(flightSegment.getInOut() + "");
                        } else {
                            tvType.setVisibility(View.INVISIBLE);
                        }
                        break;
                }
                final TextView tvInfo = (TextView) containerView.findViewById(R.id.tv_item_my_flight_ticket_list_trip_info);
                SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder("");
                // Builds two lines: "origin -- destination", then the depart time, " ~ " and part
                // of the arrival time, in gray at 0.8 size. substring(11, 16) keeps the characters
                // at indices 11 to 15, so an arrival string shorter than 16 characters throws.
                builder.append(flightSegment.getOrigin()).append(" -- ").append(flightSegment.getDestination())
                        .appendLineSeparator()
                        .append(flightSegment.getDepartTime() + " ~ " + flightSegment.getArriveTime().substring(11, 16))
                        .setForegroundColor(activity.getResources().getColor(R.color.gray))
                        .setProportion(0.8f);
                tvInfo.setText(builder.create());
                // Loads the airline logo asynchronously into the left drawable of the info text.
                // The plane image is shown while loading and is used as the error image.
                Glide
                        .with(activity)
                        .load(AirTicketHelper.getAirLineLogo(flightSegment.getAirlineCode()))
                        .placeholder(R.drawable.mmexport_plane)
                        .error(R.drawable.mmexport_plane)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                tvInfo.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                tvInfo.setCompoundDrawablesWithIntrinsicBounds(errorDrawable, null, null, null);
                            }
                        });
                llContainer.addView(containerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Right column: "¥ " plus the formatted total, right-aligned and enlarged to 1.1, then
            // a line break before the status line.
            SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder("¥ ").setAlign(Layout.Alignment.ALIGN_OPPOSITE)
                    .append(decimalFormat.format(ticketOrderV2.getTotalAmount())).setProportion(1.1f).setAlign(Layout.Alignment.ALIGN_OPPOSITE)
                    .appendLineSeparator();
            // A non-empty old order id puts the endorse label in front of the status text.
            if (!TextUtils.isEmpty(ticketOrderV2.getOldOrderId())) {
                builder.append(activity.getString(R.string.ticket_action_endorse) + "   ").setProportion(0.8f);
            }
            // Payment status always appears. Ticket status follows it, after a space, only when
            // non-empty.
            builder.append(ticketOrderV2.getPaymentStatusText() + " " + (TextUtils.isEmpty(ticketOrderV2.getTicketStatusText()) ? "" : ticketOrderV2.getTicketStatusText()))
                    .setProportion(0.8f)
                    .setForegroundColor(activity.getResources().getColor(R.color.red));
            tvRight.setText(builder.create());
            return convertView;
        }
    }

    /**
     * Groups thousands and keeps at most two decimals. For example, 1234.5 becomes "1,234.5" and
     * 1200 becomes "1,200".
     */
    static DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
}
