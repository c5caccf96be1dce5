/*
 * Fills the activity's rfqEntity, pageType and city from the extras written by
 * SingleCarActivity.intent. Each field is set only when its key is present, so a missing extra
 * keeps the field's default. A null intent throws IllegalStateException rather than leaving the
 * fields unset.
 */
package cn.elsavia.meetingplus.features.single;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.vo.normal.City;

import pocketknife.internal.IntentBinding;

public class SingleCarActivity$$IntentAdapter<T extends cn.elsavia.meetingplus.features.single.SingleCarActivity> implements IntentBinding<T> {
  @Override
  public void bindExtras(T target, Intent intent) {
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }
    if (intent.hasExtra("EXTRA_RFQ_ENTITY")) {
      target.rfqEntity = (RfqEntity) intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
    }

    if (intent.hasExtra("EXTRA_PAGE_TYPE")) {
      target.pageType = intent.getIntExtra("EXTRA_PAGE_TYPE", target.pageType);
    }

    if (intent.hasExtra("EXTRA_CITY")) {
      target.city = (City) intent.getSerializableExtra("EXTRA_CITY");
    }
  }
}
