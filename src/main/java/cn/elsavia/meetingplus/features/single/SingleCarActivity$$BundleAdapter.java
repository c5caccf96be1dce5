/*
 * Copies the activity's rfqEntity, pageType and city into a Bundle and back. saveInstanceState
 * writes all three under fixed keys. restoreInstanceState reads back only the keys that are
 * present, so a missing key leaves that field's current value in place.
 */
package cn.elsavia.meetingplus.features.single;

import android.os.Bundle;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.vo.normal.City;

import pocketknife.internal.BundleBinding;

public class SingleCarActivity$$BundleAdapter<T extends cn.elsavia.meetingplus.features.single.SingleCarActivity> implements BundleBinding<T> {
  @Override
  public void saveInstanceState(T target, Bundle state) {
    state.putSerializable("BUNDLE_RFQ_ENTITY", target.rfqEntity);
    state.putInt("BUNDLE_PAGE_TYPE", target.pageType);
    state.putSerializable("BUNDLE_CITY", target.city);
  }

  @Override
  public void restoreInstanceState(T target, Bundle state) {
    // A null Bundle means there is nothing to restore, so every field is left as it was.
    if (state == null) {
      return;
    }
    if (state.containsKey("BUNDLE_RFQ_ENTITY")) {
      target.rfqEntity = (RfqEntity) state.getSerializable("BUNDLE_RFQ_ENTITY");
    }

    if (state.containsKey("BUNDLE_PAGE_TYPE")) {
      // The fallback is the current pageType, but containsKey has already confirmed the key
      // exists.
      target.pageType = state.getInt("BUNDLE_PAGE_TYPE", target.pageType);
    }

    if (state.containsKey("BUNDLE_CITY")) {
      target.city = (City) state.getSerializable("BUNDLE_CITY");
    }
  }

  @Override
  public void bindArguments(T target, Bundle args) {
    if (args == null) {
      args = new Bundle();
    }
  }
}
