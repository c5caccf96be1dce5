/*
 * Copies the two launch extras into the activity's pageMode and rfqEntity fields, using the same
 * keys that actionStart writes. A null intent or either missing extra raises
 * IllegalStateException, so every launch must supply both.
 */
package cn.elsavia.meetingplus.features.rfq;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import pocketknife.internal.IntentBinding;

public class DmcServiceActivity$$IntentAdapter<T extends DmcServiceActivity>
  implements IntentBinding<T>
{
  public void bindExtras(T target, Intent intent)
  {
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }
    if (!intent.hasExtra("EXTRA_PAGE_MODE")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_PAGE_MODE' was not found for 'pageMode'.If this is not required add '@NotRequired' annotation.");
    }
    // The fallback of the current field value would only apply to an absent extra, which the check
    // above has already ruled out.
    target.pageMode = intent.getIntExtra("EXTRA_PAGE_MODE", target.pageMode);
    if (!intent.hasExtra("EXTRA_RFQ_ENTITY")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_RFQ_ENTITY' was not found for 'rfqEntity'.If this is not required add '@NotRequired' annotation.");
    }
    target.rfqEntity = ((RfqEntity)intent.getSerializableExtra("EXTRA_RFQ_ENTITY"));
  }
}
