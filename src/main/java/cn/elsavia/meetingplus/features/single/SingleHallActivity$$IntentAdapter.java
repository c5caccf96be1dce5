/*
 * Fills SingleHallActivity's rfqEntity and pageType from the launching Intent's extras, using the
 * same keys that SingleHallActivity.intent writes.
 */
package cn.elsavia.meetingplus.features.single;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import pocketknife.internal.IntentBinding;

public class SingleHallActivity$$IntentAdapter<T extends SingleHallActivity> implements IntentBinding<T> {
  public void bindExtras(T target, Intent intent) {
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    } else {
      // A null intent or a missing entity extra fails at once with IllegalStateException.
      if (!intent.hasExtra("EXTRA_RFQ_ENTITY")) {
        throw new IllegalStateException("Required Extra with key 'EXTRA_RFQ_ENTITY' was not found for 'rfqEntity'.If this is not required add '@NotRequired' annotation.");
      } else {
        target.rfqEntity = (RfqEntity) intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
      }
      // pageType is optional: without the extra, the field keeps its current value, which is 0 for
      // a fresh activity.
      if (intent.hasExtra("EXTRA_PAGE_TYPE")) {
        target.pageType = intent.getIntExtra("EXTRA_PAGE_TYPE", target.pageType);
      }
    }
  }
}
