/*
 * Copies the activity's RFQ entity, start and end date strings and city into a Bundle on save, and
 * reads them back on restore. Both directions use the same four keys, so a restored activity gets
 * the values it had. Restore skips a null bundle and leaves a field untouched when its key is
 * absent, so the field's default survives. bindArguments reads nothing from the extras.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.os.Bundle;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.vo.normal.City;

import pocketknife.internal.BundleBinding;

public class HotelMainListActivity$$BundleAdapter<T extends HotelMainListActivity> implements BundleBinding<T> {
  @Override
  public void saveInstanceState(final T target, Bundle state) {
    state.putSerializable("BUNDLE_RFQ_ENTITY", target.rfqEntity);
    state.putString("BUNDLE_START_DATE", target.startDate);
    state.putString("BUNDLE_END_DATE", target.endDate);
    state.putSerializable("BUNDLE_CITY", target.city);
  }

  @Override
  public void restoreInstanceState(final T target, Bundle state) {
    if (state != null) {
      if (state.containsKey("BUNDLE_RFQ_ENTITY")) {
        target.rfqEntity = (RfqEntity) state.getSerializable("BUNDLE_RFQ_ENTITY");
      }
      if (state.containsKey("BUNDLE_START_DATE")) {
        target.startDate = state.getString("BUNDLE_START_DATE");
      }
      if (state.containsKey("BUNDLE_END_DATE")) {
        target.endDate = state.getString("BUNDLE_END_DATE");
      }
      if (state.containsKey("BUNDLE_CITY")) {
        target.city = (City) state.getSerializable("BUNDLE_CITY");
      }
    }
  }

  @Override
  public void bindArguments(final T target, Bundle extras) {
    if (extras == null) {
      extras = new Bundle();
    }
  }
}
