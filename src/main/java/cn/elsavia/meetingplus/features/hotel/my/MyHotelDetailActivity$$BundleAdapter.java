/*
 * Copies the activity's hotel order, page source and optional quote request into a Bundle when
 * state is saved, and reads them back when the activity is rebuilt. Restoring needs the first two
 * keys and throws IllegalStateException if either is missing. The quote request is read only when
 * its key is present.
 */
package cn.elsavia.meetingplus.features.hotel.my;

import android.os.Bundle;

import cn.elsavia.meetingplus.features.hotel.bean.HotelOrder;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import pocketknife.internal.BundleBinding;

public class MyHotelDetailActivity$$BundleAdapter<T extends MyHotelDetailActivity> implements BundleBinding<T> {
  /**
   * Keys use a BUNDLE_ prefix, kept apart from the EXTRA_ keys read from the launch intent.
   */
  @Override public void saveInstanceState(T target, Bundle bundle) {
    bundle.putSerializable("BUNDLE_HOTEL_ORDER", target.hotelOrder);
    bundle.putInt("BUNDLE_PAGE_SOURCE", target.pageSource);
    bundle.putSerializable("BUNDLE_RFQ_ENTITY", target.rfqEntity);
  }

  @Override public void restoreInstanceState(T target, Bundle bundle) {
    // A null bundle means there is no saved state, so nothing is restored and the fields are left
    // as they are.
    if (bundle == null) {
      return;
    }
    if (!bundle.containsKey("BUNDLE_HOTEL_ORDER")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_HOTEL_ORDER' was not found for 'hotelOrder'. If this field is not required add '@NotRequired' annotation");
    }
    target.hotelOrder = (HotelOrder)bundle.getSerializable("BUNDLE_HOTEL_ORDER");
    if (!bundle.containsKey("BUNDLE_PAGE_SOURCE")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_PAGE_SOURCE' was not found for 'pageSource'. If this field is not required add '@NotRequired' annotation");
    }
    target.pageSource = bundle.getInt("BUNDLE_PAGE_SOURCE");
    if (bundle.containsKey("BUNDLE_RFQ_ENTITY")) {
      target.rfqEntity = (RfqEntity)bundle.getSerializable("BUNDLE_RFQ_ENTITY");
    }
  }

  @Override public void bindArguments(T target, Bundle bundle) {
    if (bundle == null) {
      bundle = new Bundle();
    }
  }
}
