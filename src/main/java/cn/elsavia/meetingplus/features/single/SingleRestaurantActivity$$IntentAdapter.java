/*
 * Copies intent extras into a SingleRestaurantActivity. A null intent or a missing
 * EXTRA_RFQ_ENTITY extra throws IllegalStateException, so rfqEntity is mandatory. EXTRA_PAGE_TYPE
 * is optional; when it is absent, pageType keeps its current value, which for a new activity is
 * the int default of 0.
 */
package cn.elsavia.meetingplus.features.single;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import pocketknife.internal.IntentBinding;

public class SingleRestaurantActivity$$IntentAdapter<T extends SingleRestaurantActivity> implements IntentBinding<T> {
  @Override
  public void bindExtras(T target, Intent intent) {
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }
    if (!intent.hasExtra("EXTRA_RFQ_ENTITY")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_RFQ_ENTITY' was not found for 'rfqEntity'.If this is not required add '@NotRequired' annotation.");
    }
    target.rfqEntity = (RfqEntity) intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
    if (intent.hasExtra("EXTRA_PAGE_TYPE")) {
      target.pageType = intent.getIntExtra("EXTRA_PAGE_TYPE", target.pageType);
    }
  }
}
