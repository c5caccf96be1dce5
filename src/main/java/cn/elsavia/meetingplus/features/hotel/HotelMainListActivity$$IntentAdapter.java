/*
 * Fills the activity's RFQ entity, date strings and city from the launching intent's extras, using
 * the EXTRA_ keys that HotelMainListActivity.intent(...) writes. A null intent throws
 * IllegalStateException. Each absent extra leaves its field at its current value.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.vo.normal.City;

import pocketknife.internal.IntentBinding;

public class HotelMainListActivity$$IntentAdapter<T extends HotelMainListActivity> implements IntentBinding<T> {
  @Override
  public void bindExtras(final T target, Intent intent) {
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }
    if (intent.hasExtra("EXTRA_RFQ_ENTITY")) {
      target.rfqEntity = (RfqEntity) intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
    }
    if (intent.hasExtra("EXTRA_START_DATE")) {
      target.startDate = intent.getStringExtra("EXTRA_START_DATE");
    }
    if (intent.hasExtra("EXTRA_END_DATE")) {
      target.endDate = intent.getStringExtra("EXTRA_END_DATE");
    }
    if (intent.hasExtra("EXTRA_CITY")) {
      target.city = (City) intent.getSerializableExtra("EXTRA_CITY");
    }
  }
}
