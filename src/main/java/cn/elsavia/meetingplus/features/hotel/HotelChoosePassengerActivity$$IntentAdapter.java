/*
 * Copies the launch Intent's extras into HotelChoosePassengerActivity fields, using the same keys
 * its intent() factory writes. A null intent or any missing required key throws
 * IllegalStateException. rfqEntity and hotelPrice are optional and keep their current value when
 * absent.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.content.Intent;

import cn.elsavia.meetingplus.features.hall.bean.HallDetailInfo;
import cn.elsavia.meetingplus.features.hotel.bean.HotelPrice;
import cn.elsavia.meetingplus.features.hotel.bean.HotelRoomType;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import java.util.ArrayList;

import pocketknife.internal.IntentBinding;

public class HotelChoosePassengerActivity$$IntentAdapter<T extends cn.elsavia.meetingplus.features.hotel.HotelChoosePassengerActivity> implements IntentBinding<T> {
   public void bindExtras(T target, Intent intent) {
      if (intent == null) {
         throw new IllegalStateException("intent is null");
      } else {
         // hasExtra is true even for a key stored with a null value, so a null entity passed to
         // intent() still binds here as null.
         if (intent.hasExtra("EXTRA_RFQ_ENTITY")) {
            target.rfqEntity = (RfqEntity)intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
         }

         // Required keys are checked one after another, so the exception names only the first one
         // missing.
         if (intent.hasExtra("EXTRA_DETAIL_INFO")) {
            target.detailInfo = (HallDetailInfo)intent.getSerializableExtra("EXTRA_DETAIL_INFO");
         } else {
            throw new IllegalStateException("Required Extra with key 'EXTRA_DETAIL_INFO' was not found for 'detailInfo'.If this is not required add '@NotRequired' annotation.");
         }

         if (intent.hasExtra("EXTRA_HOTEL_ROOM_TYPE")) {
            target.hotelRoomType = (HotelRoomType)intent.getSerializableExtra("EXTRA_HOTEL_ROOM_TYPE");
         } else {
            throw new IllegalStateException("Required Extra with key 'EXTRA_HOTEL_ROOM_TYPE' was not found for 'hotelRoomType'.If this is not required add '@NotRequired' annotation.");
         }

         if (intent.hasExtra("EXTRA_SELECTED_DATES")) {
            target.selectedDates = (ArrayList)intent.getSerializableExtra("EXTRA_SELECTED_DATES");
         } else {
            throw new IllegalStateException("Required Extra with key 'EXTRA_SELECTED_DATES' was not found for 'selectedDates'.If this is not required add '@NotRequired' annotation.");
         }

         if (intent.hasExtra("EXTRA_HOTEL_PRICE")) {
            // This value is read as a Parcelable, unlike the other objects, which are read as
            // Serializable.
            target.hotelPrice = (HotelPrice)intent.getParcelableExtra("EXTRA_HOTEL_PRICE");
         }

         if (intent.hasExtra("EXTRA_IS_PROMOTION")) {
            // The key was checked just before, so the default argument never takes effect; the
            // field's current value only fills the parameter.
            target.isPromotion = intent.getBooleanExtra("EXTRA_IS_PROMOTION", target.isPromotion);
         } else {
            throw new IllegalStateException("Required Extra with key 'EXTRA_IS_PROMOTION' was not found for 'isPromotion'.If this is not required add '@NotRequired' annotation.");
         }

      }
   }
}
