/*
 * Copies the launch intent's extras into the activity. The RFQ entity is taken only when present,
 * and the page mode must be present or an IllegalStateException is thrown.
 */
package cn.elsavia.meetingplus.features.ticket.airgroup;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import pocketknife.internal.IntentBinding;

public class AirGroupTicketInquiryActivity$$IntentAdapter<T extends AirGroupTicketInquiryActivity> implements IntentBinding<T> {
  @Override 
  public void bindExtras(T target, Intent intent) {
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }
    if (intent.hasExtra("EXTRA_RFQ_ENTITY")) target.rfqEntity = (RfqEntity) intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
    if (intent.hasExtra("EXTRA_PAGE_MODE")) {
      // The current field value is only the fallback for getIntExtra; the hasExtra check above
      // guarantees the extra's own value is used.
      target.pageMode = intent.getIntExtra("EXTRA_PAGE_MODE", target.pageMode);
    } else {
      throw new IllegalStateException("Required Extra with key 'EXTRA_PAGE_MODE' was not found for 'pageMode'.If this is not required add '@NotRequired' annotation.");
    }
  }
}
