/*
 * Fills the activity's rfqEntity and pageType from its launch Intent, throwing when the intent or
 * the entity extra is missing and leaving pageType untouched when its extra is absent.
 */
package cn.elsavia.meetingplus.features.single;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import pocketknife.internal.IntentBinding;

public class SingleHotelActivity$$IntentAdapter<T extends SingleHotelActivity> implements IntentBinding<T> {

  @Override
  public void bindExtras(T target, Intent intent) {
    if (intent == null) {
      throw new IllegalStateException( "intent is null");
    }
    // The key matches what SingleHotelActivity.intent writes, and that method always supplies an
    // entity.
    if (intent.hasExtra("EXTRA_RFQ_ENTITY")) {
      target.rfqEntity = (RfqEntity) intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
    } else {
      throw new IllegalStateException( "Required Extra with key 'EXTRA_RFQ_ENTITY' was not found for 'rfqEntity'.If this is not required add '@NotRequired' annotation.");
    }
    if (intent != null && intent.hasExtra("EXTRA_PAGE_TYPE")) {
      // The current pageType is the fallback, so it stays 0 unless the extra says otherwise.
      target.pageType = intent.getIntExtra("EXTRA_PAGE_TYPE", ((int) target.pageType));
    }
  }
}
