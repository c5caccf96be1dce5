/*
 * Fills pageMode and rfqEntity on a HallServiceActivity from the EXTRA_PAGE_MODE and
 * EXTRA_RFQ_ENTITY extras. These are the keys that actionStart writes. A null intent, or a missing
 * extra, throws IllegalStateException.
 */
package cn.elsavia.meetingplus.features.rfq;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import pocketknife.internal.IntentBinding;

public class HallServiceActivity$$IntentAdapter<T extends HallServiceActivity>
        implements IntentBinding<T> {

  @Override public void bindExtras(T target, Intent intent) {
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }
    if (!intent.hasExtra("EXTRA_PAGE_MODE")) throw new IllegalStateException("Required Extra with key 'EXTRA_PAGE_MODE' was not found for 'pageMode'.If this is not required add '@NotRequired' annotation.");
    // The field's current value is passed only as the fallback, and the hasExtra check above has
    // already made sure the extra is present.
    target.pageMode = intent.getIntExtra("EXTRA_PAGE_MODE", target.pageMode);
    if (!intent.hasExtra("EXTRA_RFQ_ENTITY")) throw new IllegalStateException("Required Extra with key 'EXTRA_RFQ_ENTITY' was not found for 'rfqEntity'.If this is not required add '@NotRequired' annotation.");
    target.rfqEntity = (RfqEntity) intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
  }
}
