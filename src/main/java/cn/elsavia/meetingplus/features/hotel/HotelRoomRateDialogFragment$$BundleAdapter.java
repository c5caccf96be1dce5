/*
 * Copies the dialog's arguments out of a Bundle into the fragment's fields, checking first that
 * each required key is present. Saved instance state is neither written nor read.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.os.Bundle;

import cn.elsavia.meetingplus.features.hall.bean.HallDetailInfo;
import cn.elsavia.meetingplus.features.hotel.bean.HotelRoomType;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import pocketknife.internal.BundleBinding;

public class HotelRoomRateDialogFragment$$BundleAdapter<T extends HotelRoomRateDialogFragment> implements BundleBinding<T> {

    /**
     * Empty, so no field of the dialog goes into saved state or comes back out of it.
     */
    @Override public void saveInstanceState(T target, Bundle state) {
    }

    @Override public void restoreInstanceState(T target, Bundle state) {
    }

    @Override public void bindArguments(T target, Bundle bundle) {
        // A null bundle, or any of the three required keys being absent, throws
        // IllegalStateException before that field is read. getInstance writes all four keys, so
        // these checks pass even when a value passed to it was null.
        if (bundle == null) throw new IllegalStateException("Argument bundle is null");
        if (!bundle.containsKey("ARG_RFQ_ENTITY")) throw new IllegalStateException("Required Bundle value with key 'ARG_RFQ_ENTITY' was not found for 'rfqEntity'. If this field is not required add '@NotRequired' annotation");
        target.rfqEntity = (RfqEntity) bundle.getSerializable("ARG_RFQ_ENTITY");
        if (!bundle.containsKey("ARG_DETAIL_INFO")) throw new IllegalStateException("Required Bundle value with key 'ARG_DETAIL_INFO' was not found for 'detailInfo'. If this field is not required add '@NotRequired' annotation");
        target.detailInfo = (HallDetailInfo) bundle.getSerializable("ARG_DETAIL_INFO");
        if (!bundle.containsKey("ARG_HOTEL_ROOM_TYPE")) throw new IllegalStateException("Required Bundle value with key 'ARG_HOTEL_ROOM_TYPE' was not found for 'hotelRoomType'. If this field is not required add '@NotRequired' annotation");
        target.hotelRoomType = (HotelRoomType) bundle.getSerializable("ARG_HOTEL_ROOM_TYPE");
        // Optional: when the key is absent, roomRate keeps whatever value it already had.
        if (bundle.containsKey("ARG_ROOM_RATE")) {
            target.roomRate = (HotelRoomType.RoomRate) bundle.getSerializable("ARG_ROOM_RATE");
        }
    }
}
