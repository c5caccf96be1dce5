/*
 * Shows the user's car orders as a paged, pull-to-refresh list for the category given by pageType
 * from its arguments. onCreateView inflates the layout, binds views, builds the adapter, and hooks
 * swipe-to-refresh to page 1, while the adapter's load-more hook asks for the next page. loadData
 * posts the client, user, page number and type to the order list endpoint, and
 * RecyclerPageCallBack receives the result together with the refresh layout, adapter and page
 * number. Tapping a row hands that order to a Weex page for its detail.
 */
package cn.elsavia.meetingplus.features.car.my;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.car.CarOrder;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.RecyclerPageCallBack;
import cn.elsavia.weex.WxPageActivity;

import com.alibaba.fastjson.JSONObject;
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

import pocketknife.BindArgument;
import pocketknife.SaveState;

public class MyCarListFragment extends BaseLazyFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Filled from ARG_PAGE_TYPE by the bundle adapter and kept across state saves; it is sent as
     * the type parameter on every request.
     */
    @BindArgument @SaveState
    int pageType;

    BaseQuickAdapter<CarOrder, BaseViewHolder> adapter;

    /**
     * Groups thousands and keeps at most two decimals, so 1234567.891 shows as 1,234,567.89 and
     * 50.0 as 50.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###.##");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters on the layout's root are not resolved
        // against a container.
        View view = inflater.inflate(R.layout.fragment_hotel_detail_offer, null);
        ButterKnife.bind(this, view);
        initRecyclerView();
        // A pull always restarts from page 1.
        SwipeRefreshHelper.initRefresh(swipeRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });
        return view;
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .colorResId(R.color.gray_light).showLastDivider().build();
        recyclerView.addItemDecoration(itemDecoration);

        // Each row splits into two TextViews: the left one stacks the trip time, origin,
        // destination and booking time, and the right one shows the amount with payment and order
        // status.
        adapter = new BaseQuickAdapter<CarOrder, BaseViewHolder>(R.layout.item_my_hotel_list) {
            @Override
            protected void convert(BaseViewHolder helper, CarOrder item) {
                TextView tvLeft = helper.getView(R.id.tv_item_my_hotel_list_left);
                TextView tvRight = helper.getView(R.id.tv_item_my_hotel_list_right);

                Resources res = mContext.getResources();

                // Labels come from string resources joined with a colon by appendWithColon, and
                // origin and destination pass through appendLimit with 30 as the limit.
                SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder("");
                builder
                        .append("[ 接送机/站 ]").setForegroundColor(Color.BLACK).setBold().setProportion(1.1f)
                        .appendSpace(3).append(item.getStartTime()).setProportion(1.1f).setForegroundColor(Color.BLACK)
                        .appendLineSeparator()
                        .appendWithColon(mContext.getString(R.string.起点)).appendLimit(30, item.getOriginPlace()).setForegroundColor(res.getColor(R.color.textViewTxt))
                        .appendLineSeparator()
                        .appendWithColon(mContext.getString(R.string.终点)).appendLimit(30, item.getDestinationPlace()).setForegroundColor(res.getColor(R.color.textViewTxt))
                        .appendLineSeparator()
                        .appendWithColon(mContext.getString(R.string.预定时间)).append(item.getCreateTime()).setForegroundColor(res.getColor(R.color.textViewTxt));
                tvLeft.setText(builder.create());

                String currencyType = "";
                if (TextUtils.isEmpty(currencyType) || currencyType.equalsIgnoreCase("cny")) currencyType = "¥";
                // The amount follows the currency sign and goes through decimalFormat, so 2500
                // appears as 2,500 in orange, with payment and order status text in red on the
                // next line.
                SpannableStringUtil.Builder rightBuild = SpannableStringUtil.getBuilder()
                        .append(currencyType).setProportion(0.8f).setForegroundColorRes(R.color.orange)
                        .append(decimalFormat.format(item.getTotalAmount())).setForegroundColorRes(R.color.orange).setProportion(1.3f)
                        .appendLineSeparator()
                        .append(item.getPaymentStatusText()).setForegroundColorRes(R.color.red).setProportion(0.8f)
                        .appendSpace(2).append(item.getOrderStatusText()).setProportion(0.8f).setForegroundColorRes(R.color.red);
                tvRight.setText(rightBuild.create());


            }
        };
        // Integer division turns the loaded row count into the next page number: 20 rows give
        // 20/10 + 1 = 3.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pages hold 10 items each
                loadData(adapter.getItemCount()/10 + 1);
            }
        }, recyclerView);

        // The callback's adapter parameter is the adapter that fired, and position indexes its
        // data list; the order goes into the JSON under the key order.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("order", adapter.getData().get(position));
                startActivity(WxPageActivity.intent("car/car_pickup_order_detail", jsonObject));
            }
        });

        recyclerView.setAdapter(adapter);

    }


    /**
     * Each call sends one request, reading clientId and userId from UserHelper at that moment;
     * tagging with the fragment lets the request be matched to it by tag, for example for
     * cancellation.
     */
    public void loadData(int page){

        OkHttpUtils.post().url(ConsNet.API("orderCar/orderCarList"))
                .addParams("clientId", "" + UserHelper.getUserInfo().getClient().getClientId())
                .addParams("userId", "" + UserHelper.getUserInfo().getUser().getUserId())
                .addParams("page", String.valueOf(page))
                .addParams("type", String.valueOf(pageType))
                .tag(this).build()
                .execute(new RecyclerPageCallBack<CarOrder>(swipeRefresh, adapter, page) {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        return new TypeToken<ResultEntity<List<CarOrder>>>(){}.getType();
                    }
                });
    }


}
