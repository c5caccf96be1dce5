package cn.elsavia.meetingplus.features.ticket.air.my;

import android.content.Intent;

import cn.elsavia.meetingplus.vo.ticket.AirTicketOrderV2;

import pocketknife.internal.IntentBinding;

public class AirTicketEndorseActivity$$IntentAdapter<T extends AirTicketEndorseActivity> implements IntentBinding<T> {
  @Override
  public void bindExtras(T target, Intent intent) {
    if (intent == null) {
      // A missing intent is treated as an error, unlike a null bundle on restore, which is a fresh
      // start.
      throw new IllegalStateException("intent is null");
    }
    // Both extras are @NotRequired: the clear-top intents carry neither, so the fields keep their
    // values when a key is absent.
    if (intent.hasExtra("EXTRA_PAGE_SOURCE")) {
      // The current field value is only the fallback; hasExtra has already confirmed the key.
      target.pageSource = intent.getIntExtra("EXTRA_PAGE_SOURCE", target.pageSource);
    }
    if (intent.hasExtra("EXTRA_ORIGINAL_AIR_TICKET_ORDER")) {
      target.originalAirTicketOrder = (AirTicketOrderV2) intent.getSerializableExtra("EXTRA_ORIGINAL_AIR_TICKET_ORDER");
    }
  }
}
