/*
 * Fragment page that inflates and binds the hotel comment layout, after copying the rfq entity,
 * hall detail, selected dates and room types from its hosting HotelDetailPagerActivity in
 * onCreate.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.hall.bean.HallDetailInfo;
import cn.elsavia.meetingplus.features.hotel.bean.HotelRoomType;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lib.app.BaseLazyFragment;

/**
 * 酒店详情点评
 */

public class HotelDetailCommentFragment extends BaseLazyFragment {
    List<HotelRoomType> hotelRoomTypeList;
    RfqEntity rfqEntity;
    HallDetailInfo detailInfo;
    ArrayList<Date> selectedDates;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be a HotelDetailPagerActivity or these casts throw ClassCastException; the
        // fields keep the references the activity holds at this moment.
        rfqEntity = ((HotelDetailPagerActivity) mContext).rfqEntity;
        detailInfo = ((HotelDetailPagerActivity) mContext).detailInfo;
        selectedDates = ((HotelDetailPagerActivity) mContext).selectedDates;
        hotelRoomTypeList = ((HotelDetailPagerActivity) mContext).hotelRoomTypes;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root layout_* attributes are not applied.
        View view = inflater.inflate(R.layout.fragment_hotel_detail_comment, null);
        ButterKnife.bind(this, view);
        return view;
    }
}
