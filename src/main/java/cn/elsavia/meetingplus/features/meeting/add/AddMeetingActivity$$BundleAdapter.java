/*
 * Saves AddMeetingActivity's pageMode and rfqEntity into a Bundle under fixed keys and reads them
 * back for pocketknife's bundle binding. On restore, a missing page-mode key throws
 * IllegalStateException, while the entity is restored only when its key is present.
 */
package cn.elsavia.meetingplus.features.meeting.add;

import android.os.Bundle;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import pocketknife.internal.BundleBinding;

/**
 * Automatically generated source, do not modify.
 */
public class AddMeetingActivity$$BundleAdapter<T extends AddMeetingActivity> implements BundleBinding<T> {
  @Override public void saveInstanceState(T component, Bundle bundle) {
    bundle.putInt("BUNDLE_PAGE_MODE", component.pageMode);
    bundle.putSerializable("BUNDLE_RFQ_ENTITY", component.rfqEntity);
  }

  @Override public void restoreInstanceState(T component, Bundle bundle) {
    // A null bundle means there is no saved state, so both fields keep the values they already
    // hold.
    if (bundle == null) return;
    if (!bundle.containsKey("BUNDLE_PAGE_MODE")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_PAGE_MODE' was not found for 'pageMode'. If this field is not required add '@NotRequired' annotation");
    }
    component.pageMode = bundle.getInt("BUNDLE_PAGE_MODE");
    if (bundle.containsKey("BUNDLE_RFQ_ENTITY")) {
      component.rfqEntity = (RfqEntity) bundle.getSerializable("BUNDLE_RFQ_ENTITY");
    }
  }

  @Override public void bindArguments(T component, Bundle bundle) {
    if (bundle == null) bundle = new Bundle();
  }
}
