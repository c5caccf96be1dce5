/*
 * Copies the required int extra "EXTRA_STAFF_ID" from an intent into the activity's staffId, and
 * throws IllegalStateException when the intent or that extra is missing.
 */
package cn.elsavia.meetingplus.features.staff;

import android.content.Intent;

import pocketknife.internal.IntentBinding;

public class SingleStaffDetailActivity$$IntentAdapter<T extends SingleStaffDetailActivity> implements IntentBinding<T> {
  @Override
  public void bindExtras(T t, Intent intent) {
    if(intent == null) {
      throw new IllegalStateException("intent is null");
    }

    if(!intent.hasExtra("EXTRA_STAFF_ID")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_STAFF_ID' was not found for 'staffId'." + "If this is not required add '@NotRequired' annotation.");
    }
    t.staffId = intent.getIntExtra("EXTRA_STAFF_ID", t.staffId);
  }
}
