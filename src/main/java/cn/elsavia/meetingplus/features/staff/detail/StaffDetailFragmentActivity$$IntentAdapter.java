/*
 * Copies the requisition, page mode and staff type from the launching Intent into a
 * StaffDetailFragmentActivity. The parent adapter binds the base activity's extras first. Each key
 * is checked before it is read, so a missing key stops binding with an IllegalStateException.
 */
package cn.elsavia.meetingplus.features.staff.detail;

import android.content.Intent;

import cn.elsavia.meetingplus.features.staff.ManpowerRequisition;

import lib.app.BaseNestedFragmentActivity$$IntentAdapter;

public class StaffDetailFragmentActivity$$IntentAdapter<T extends StaffDetailFragmentActivity> extends BaseNestedFragmentActivity$$IntentAdapter<T> {
  @Override
  public void bindExtras(T target, Intent intent) {
    super.bindExtras(target, intent);
    // The check comes after the super call, so a null intent is handled first by the parent
    // adapter.
    if (intent == null) throw new IllegalStateException("intent is null");
    if (!intent.hasExtra("EXTRA_MANPOWER_REQUISITION")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_MANPOWER_REQUISITION' was not found for 'manpowerRequisition'.If this is not required add '@NotRequired' annotation.");
    }
    // StaffDetailFragmentActivity.intent leaves this key out when given a null entity, so such an
    // intent fails at the check above.
    target.manpowerRequisition = (ManpowerRequisition)intent.getSerializableExtra("EXTRA_MANPOWER_REQUISITION");
    if (!intent.hasExtra("EXTRA_PAGE_MODE")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_PAGE_MODE' was not found for 'pageMode'.If this is not required add '@NotRequired' annotation.");
    }
    // Because hasExtra was checked first, the field's current value used as the default is never
    // returned.
    target.pageMode = intent.getIntExtra("EXTRA_PAGE_MODE", target.pageMode);
    if (!intent.hasExtra("EXTRA_STAFF_TYPE")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_STAFF_TYPE' was not found for 'staffType'.If this is not required add '@NotRequired' annotation.");
    }
    target.staffType = intent.getIntExtra("EXTRA_STAFF_TYPE", target.staffType);
  }
}
