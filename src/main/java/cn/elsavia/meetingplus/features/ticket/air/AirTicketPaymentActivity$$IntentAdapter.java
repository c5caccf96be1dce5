/*
 * Copies the payment screen's launch extras from an Intent into its fields. A null Intent, or a
 * missing order or page source extra, throws IllegalStateException. The RFQ entity and page type
 * are assigned only when their extras are present, so otherwise they keep their current values.
 */
package cn.elsavia.meetingplus.features.ticket.air;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.vo.ticket.AirTicketOrderV2;

import pocketknife.internal.IntentBinding;

public class AirTicketPaymentActivity$$IntentAdapter<T extends AirTicketPaymentActivity> implements IntentBinding<T> {

  @Override
  public void bindExtras(T target, Intent intent) {
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }
    if (!intent.hasExtra("EXTRA_AIR_TICKET_ORDER")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_AIR_TICKET_ORDER' was not found for 'airTicketOrder'.If this is not required add '@NotRequired' annotation.");
    }
    target.airTicketOrder = (AirTicketOrderV2) intent.getSerializableExtra("EXTRA_AIR_TICKET_ORDER");
    if (intent.hasExtra("EXTRA_RFQ_ENTITY")) {
      target.rfqEntity = (RfqEntity) intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
    }
    if (!intent.hasExtra("EXTRA_PAGE_SOURCE")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_PAGE_SOURCE' was not found for 'pageSource'.If this is not required add '@NotRequired' annotation.");
    }
    // The default is reached only if the extra is not an int, because the key's presence was just
    // checked.
    target.pageSource = intent.getIntExtra("EXTRA_PAGE_SOURCE", target.pageSource);
    if (intent.hasExtra("EXTRA_PAGE_TYPE")) {
      target.pageType = intent.getIntExtra("EXTRA_PAGE_TYPE", target.pageType);
    }
  }
}
