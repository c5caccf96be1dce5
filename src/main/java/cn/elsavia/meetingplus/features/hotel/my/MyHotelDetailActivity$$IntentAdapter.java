/*
 * Fills the activity's fields from its launch intent, using the same EXTRA_ keys that
 * MyHotelDetailActivity.intent writes. A null intent, or a missing hotel order or page source,
 * throws IllegalStateException. The quote request is optional and the field is left alone when its
 * key is absent.
 */
package cn.elsavia.meetingplus.features.hotel.my;

import android.content.Intent;

import cn.elsavia.meetingplus.features.hotel.bean.HotelOrder;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import pocketknife.internal.IntentBinding;

public class MyHotelDetailActivity$$IntentAdapter<T extends MyHotelDetailActivity> implements IntentBinding<T> {
  @Override public void bindExtras(T target, Intent intent) {
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }
    if (!intent.hasExtra("EXTRA_HOTEL_ORDER")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_HOTEL_ORDER' was not found for 'hotelOrder'.If this is not required add '@NotRequired' annotation.");
    }
    target.hotelOrder = (HotelOrder)intent.getSerializableExtra("EXTRA_HOTEL_ORDER");
    if (!intent.hasExtra("EXTRA_PAGE_SOURCE")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_PAGE_SOURCE' was not found for 'pageSource'.If this is not required add '@NotRequired' annotation.");
    }
    // The default argument cannot take effect, since the check above has already shown the extra
    // exists.
    target.pageSource = intent.getIntExtra("EXTRA_PAGE_SOURCE", target.pageSource);
    // MyHotelDetailActivity.intent always writes this key, even when the entity is null, so a null
    // can be assigned here.
    if (intent.hasExtra("EXTRA_RFQ_ENTITY")) {
      target.rfqEntity = (RfqEntity)intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
    }
  }
}
