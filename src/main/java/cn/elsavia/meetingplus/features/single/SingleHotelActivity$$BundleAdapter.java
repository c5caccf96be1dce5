/*
 * Writes the activity's rfqEntity (as a Serializable) and pageType into a saved-state Bundle and
 * reads them back on restore. A non-null bundle must hold the entity key, while pageType keeps its
 * current value when its key is absent.
 */
package cn.elsavia.meetingplus.features.single;

import android.os.Bundle;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import pocketknife.internal.BundleBinding;

public class SingleHotelActivity$$BundleAdapter<T extends SingleHotelActivity> implements BundleBinding<T> {

  @Override
  public void saveInstanceState(T target, Bundle state) {
    // rfqEntity is written even when null; the null is stored under the key, so containsKey still
    // passes on restore.
    state.putSerializable("BUNDLE_RFQ_ENTITY", ((RfqEntity) target.rfqEntity));
    state.putInt("BUNDLE_PAGE_TYPE", ((int) target.pageType));
  }

  @Override
  public void restoreInstanceState(T target, Bundle state) {
    if (state != null) {
      // A null bundle skips restoring entirely; a non-null bundle without the entity key fails
      // fast instead of leaving rfqEntity unset.
      if (!state.containsKey("BUNDLE_RFQ_ENTITY")) {
        throw new IllegalStateException( "Required Bundle value with key 'BUNDLE_RFQ_ENTITY' was not found for 'rfqEntity'. If this field is not required add '@NotRequired' annotation");
      }
      target.rfqEntity = (RfqEntity) state.getSerializable("BUNDLE_RFQ_ENTITY");
      if (state != null && state.containsKey("BUNDLE_PAGE_TYPE")) {
        // The current pageType is passed as the default, so a value of another type under this key
        // leaves the field unchanged.
        target.pageType = state.getInt("BUNDLE_PAGE_TYPE", ((int) target.pageType));
      }
    }
  }

  @Override
  public void bindArguments(T target, Bundle args) {
    if (args == null) {
      args = new Bundle();
    }
  }
}
