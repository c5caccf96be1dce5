/*
 * Copies AddMeetingActivity's launch extras into its fields. A null intent or a missing
 * EXTRA_PAGE_MODE throws IllegalStateException. rfqEntity is assigned only when EXTRA_RFQ_ENTITY
 * is present, so otherwise it keeps its current value.
 */
package cn.elsavia.meetingplus.features.meeting.add;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import pocketknife.internal.IntentBinding;

/**
 * Automatically generated source, do not modify.
 */
public class AddMeetingActivity$$IntentAdapter<T extends AddMeetingActivity> implements IntentBinding<T> {
  @Override public void bindExtras(T component, Intent intent) {
    if (intent == null) {
  		throw new IllegalStateException("intent is null");
  	}
    if (!intent.hasExtra("EXTRA_PAGE_MODE")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_PAGE_MODE' was not found for 'pageMode'.If this is not required add '@NotRequired' annotation.");
    }
    // The key was checked just above, so the current pageMode is used as the fallback only if the
    // extra is stored with a non-int type.
    component.pageMode = intent.getIntExtra("EXTRA_PAGE_MODE", component.pageMode);
    if (intent.hasExtra("EXTRA_RFQ_ENTITY")) {
      component.rfqEntity = (RfqEntity) intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
    }
  }
}
