/*
 * Fragment page that lists a hotel's room types and rate plans in an expandable RecyclerView and
 * reloads them on pull-to-refresh. It starts from the room types already held by the hosting
 * HotelDetailPagerActivity, and each refresh asks HotelHelper for a fresh list over the selected
 * date range, replacing the adapter data and stopping the spinner when the request ends.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.hall.bean.HallDetailInfo;
import cn.elsavia.meetingplus.features.hotel.adapter.GuestRoomExpandableAdapter;
import cn.elsavia.meetingplus.features.hotel.bean.HotelRoomType;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.net.callback.EmptyCallBack;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lib.app.BaseLazyFragment;
import lib.utils.ui.SwipeRefreshHelper;

/**
 * 酒店详情报价
 */

public class HotelDetailOfferFragment extends BaseLazyFragment {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    GuestRoomExpandableAdapter adapter;
    List<HotelRoomType> hotelRoomTypeList;
    RfqEntity rfqEntity;
    HallDetailInfo detailInfo;
    ArrayList<Date> selectedDates;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be a HotelDetailPagerActivity; these fields feed both the adapter and
        // later refresh requests.
        rfqEntity = ((HotelDetailPagerActivity) mContext).rfqEntity;
        detailInfo = ((HotelDetailPagerActivity) mContext).detailInfo;
        selectedDates = ((HotelDetailPagerActivity) mContext).selectedDates;
        hotelRoomTypeList = ((HotelDetailPagerActivity) mContext).hotelRoomTypes;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_detail_offer, null);
        ButterKnife.bind(this, view);
        // The adapter must exist before the refresh listener can call loadRoomTypeRate, which uses
        // it.
        initRecyclerView();
        SwipeRefreshHelper.initRefresh(swipeRefresh, false, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRoomTypeRate();
            }
        });
        return view;
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .colorResId(R.color.gray_light)
                .showLastDivider()
                .build());
        adapter = new GuestRoomExpandableAdapter(this, rfqEntity, detailInfo, selectedDates);
        recyclerView.setAdapter(adapter);
        // Shows the activity's room types at once, without a request.
        adapter.setNewData(hotelRoomTypeList);
    }

    public void loadRoomTypeRate() {
        // Passes 0 when rfqEntity is non-null with rfq class 1, else 1, which includes a null
        // rfqEntity. The first and last selected dates are the range ends and size - 1 is passed
        // as the count: three dates give 2. An empty selectedDates throws
        // IndexOutOfBoundsException.
        HotelHelper.loadHotelRoomTypeAndRatePlan(detailInfo, rfqEntity != null && rfqEntity.getRfqClass() == 1 ? 0 :
                1, selectedDates.get(0), selectedDates.get(selectedDates.size() - 1)
                , selectedDates.size() - 1, new EmptyCallBack<List<HotelRoomType>>() {
                    @Override
                    public void onResponse(List<HotelRoomType> hotelRoomTypeList) {
                        // Replaces the whole adapter list with the response.
                        adapter.setNewData(hotelRoomTypeList);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }
}
