/*
 * Copies the dialog fragment's two required Serializable arguments from its argument Bundle into
 * its fields, and throws IllegalStateException if the bundle or either key is missing; saving and
 * restoring instance state do nothing.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.os.Bundle;

import cn.elsavia.meetingplus.features.hall.bean.HallDetailInfo;
import cn.elsavia.meetingplus.features.hotel.bean.HotelRoomType;

import pocketknife.internal.BundleBinding;

public class HotelRoomDetailDialogFragment$$BundleAdapter<T extends HotelRoomDetailDialogFragment> implements BundleBinding<T> {

  @Override
  public void saveInstanceState(T target, Bundle state) {
  }

  @Override
  public void restoreInstanceState(T target, Bundle state) {
  }

  @Override
  public void bindArguments(T target, Bundle bundle) {
    // A fragment created without arguments fails here before any field is touched.
    if (bundle == null) {
      throw new IllegalStateException("Argument bundle is null");
    }
    // Only the key's presence is checked, so a key stored with a null value passes and leaves the
    // field null.
    if (!bundle.containsKey("ARG_DETAIL_INFO")) {
      throw new IllegalStateException("Required Bundle value with key 'ARG_DETAIL_INFO' was not found for 'detailInfo'. If this field is not required add '@NotRequired' annotation");
    }
    // A value of another Serializable type stored under this key fails at this cast.
    target.detailInfo = (HallDetailInfo) bundle.getSerializable("ARG_DETAIL_INFO");
    if (!bundle.containsKey("ARG_HOTEL_ROOM_TYPE")) {
      throw new IllegalStateException("Required Bundle value with key 'ARG_HOTEL_ROOM_TYPE' was not found for 'hotelRoomType'. If this field is not required add '@NotRequired' annotation");
    }
    target.hotelRoomType = (HotelRoomType) bundle.getSerializable("ARG_HOTEL_ROOM_TYPE");
  }
}
