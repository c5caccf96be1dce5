/*
 * Fills pageMode, rfqEntity and city of a CarServiceActivity from the intent extras that
 * CarServiceActivity.intent writes under the same keys. A null intent, or any missing key, throws
 * IllegalStateException, checked in the order pageMode, rfqEntity, city; selectedPosition is not
 * read from the intent.
 */
package cn.elsavia.meetingplus.features.car;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.vo.normal.City;

import pocketknife.internal.IntentBinding;

public class CarServiceActivity$$IntentAdapter<T extends CarServiceActivity> implements IntentBinding<T> {
  @Override public void bindExtras(T target,Intent intent) {
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }
    if (!intent.hasExtra("EXTRA_PAGE_MODE")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_PAGE_MODE' was not found for 'pageMode'.If this is not required add '@NotRequired' annotation.");
    } else {
      // hasExtra has already passed here, so the field's old value comes back only if the extra is
      // present but is not an int.
      target.pageMode = (int) intent.getIntExtra("EXTRA_PAGE_MODE", target.pageMode);
    }
    if (!intent.hasExtra("EXTRA_RFQ_ENTITY")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_RFQ_ENTITY' was not found for 'rfqEntity'.If this is not required add '@NotRequired' annotation.");
    } else {
      // intent() always puts this key, even with a null entity, so hasExtra passes and a null
      // arrives here for initBundle to replace.
      target.rfqEntity = (RfqEntity) intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
    }
    if (!intent.hasExtra("EXTRA_CITY")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_CITY' was not found for 'city'.If this is not required add '@NotRequired' annotation.");
    } else {
      target.city = (City) intent.getSerializableExtra("EXTRA_CITY");
    }
  }
}
