/*
 * Reads the required page mode and request entity from the launching Intent's extras into the
 * activity's fields, under the same keys that actionStart writes, and throws if the intent or
 * either extra is absent.
 */
package cn.elsavia.meetingplus.features.rfq;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import pocketknife.internal.IntentBinding;

public class RestaurantServiceActivity$$IntentAdapter<T extends RestaurantServiceActivity> implements IntentBinding<T> {

  @Override public void bindExtras(T target, Intent intent) {
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }
    if (!intent.hasExtra("EXTRA_PAGE_MODE")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_PAGE_MODE' was not found for 'pageMode'."
          +"If this is not required add '@NotRequired' annotation.");
    }
    // Presence was checked just above, so the field's current value serves only as the fallback
    // that getIntExtra requires.
    target.pageMode = intent.getIntExtra("EXTRA_PAGE_MODE", target.pageMode);
    if (!intent.hasExtra("EXTRA_RFQ_ENTITY")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_RFQ_ENTITY' was not found for 'rfqEntity'."
          +"If this is not required add '@NotRequired' annotation.");
    }
    target.rfqEntity = (RfqEntity) intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
  }
}
