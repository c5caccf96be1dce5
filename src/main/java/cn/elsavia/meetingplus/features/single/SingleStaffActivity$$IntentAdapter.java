/*
 * Fills the activity's four fields from the extras written by SingleStaffActivity.intent, using
 * the same EXTRA_ key names. Each extra is required, and the first missing one throws
 * IllegalStateException.
 */
package cn.elsavia.meetingplus.features.single;

import android.content.Intent;

import cn.elsavia.meetingplus.features.staff.ManpowerRequisition;

import java.util.ArrayList;

import pocketknife.internal.IntentBinding;

public class SingleStaffActivity$$IntentAdapter<T extends SingleStaffActivity> implements IntentBinding<T> {
    @Override
    public void bindExtras(T target, Intent intent) {
        Intent bundle = intent;
        // A null intent is rejected before any field is touched.
        if (bundle == null) {
            throw new IllegalStateException("intent is null");
        }
        // hasExtra is checked first, so the fallback passed to getIntExtra (the field's current
        // value) is never used: a missing key throws instead of falling back.
        if (!bundle.hasExtra("EXTRA_CITY_ID")) {
            throw new IllegalStateException("Required Extra with key 'EXTRA_CITY_ID' was not found for 'cityId'.If this is not required add '@NotRequired' annotation.");
        }
        target.cityId = bundle.getIntExtra("EXTRA_CITY_ID", target.cityId);
        if (!bundle.hasExtra("EXTRA_STAFF_TYPE")) {
            throw new IllegalStateException("Required Extra with key 'EXTRA_STAFF_TYPE' was not found for 'staffType'.If this is not required add '@NotRequired' annotation.");
        }
        target.staffType = bundle.getIntExtra("EXTRA_STAFF_TYPE", target.staffType);
        if (!bundle.hasExtra("EXTRA_REQUISITION_ID")) {
            throw new IllegalStateException("Required Extra with key 'EXTRA_REQUISITION_ID' was not found for 'requisitionId'.If this is not required add '@NotRequired' annotation.");
        }
        target.requisitionId = bundle.getStringExtra("EXTRA_REQUISITION_ID");
        if (!bundle.hasExtra("EXTRA_MANPOWER_RECEIVING_LIST")) {
            throw new IllegalStateException("Required Extra with key 'EXTRA_MANPOWER_RECEIVING_LIST' was not found for 'manpowerReceivingList'.If this is not required add '@NotRequired' annotation.");
        }
        // This unchecked cast relies on the launcher having stored an ArrayList, which is what
        // intent() passes through as Serializable.
        target.manpowerReceivingList = (ArrayList<ManpowerRequisition.ManpowerReceiving>) bundle.getSerializableExtra("EXTRA_MANPOWER_RECEIVING_LIST");
    }
}
