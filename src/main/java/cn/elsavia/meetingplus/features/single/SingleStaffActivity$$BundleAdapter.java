/*
 * Copies the activity's four launch fields (cityId, staffType, requisitionId,
 * manpowerReceivingList) into a Bundle and reads them back, so those values survive the activity
 * being recreated. saveInstanceState writes each field under its own key, and restoreInstanceState
 * reads the same keys back. Restore requires every key to be present.
 */
package cn.elsavia.meetingplus.features.single;

import android.os.Bundle;

import cn.elsavia.meetingplus.features.staff.ManpowerRequisition;

import java.util.ArrayList;

import pocketknife.internal.BundleBinding;

public class SingleStaffActivity$$BundleAdapter<T extends SingleStaffActivity> implements BundleBinding<T> {
    @Override
    public void saveInstanceState(T target, Bundle state) {
        // These key strings must match the ones read in restoreInstanceState; renaming one side
        // alone makes the next restore throw.
        state.putInt("BUNDLE_CITY_ID", target.cityId);
        state.putInt("BUNDLE_STAFF_TYPE", target.staffType);
        state.putString("BUNDLE_REQUISITION_ID", target.requisitionId);
        // The list is stored through putSerializable and cast back to ArrayList on restore, so the
        // field must stay an ArrayList for that cast to hold.
        state.putSerializable("BUNDLE_MANPOWER_RECEIVING_LIST", target.manpowerReceivingList);
    }

    @Override
    public void bindArguments(T target, Bundle bundle) {
        Bundle arguments = bundle == null ? new Bundle() : bundle;
    }

    @Override
    public void restoreInstanceState(T target, Bundle state) {
        // A null state means nothing was saved, so the fields keep the values bound from the
        // launch intent.
        if (state == null) {
            return;
        }
        // Every key is mandatory. If one is missing, restore stops with IllegalStateException, and
        // any fields assigned before that check have already been overwritten.
        if (!state.containsKey("BUNDLE_CITY_ID")) {
            throw new IllegalStateException("Required Bundle value with key 'BUNDLE_CITY_ID' was not found for 'cityId'. If this field is not required add '@NotRequired' annotation");
        }
        target.cityId = state.getInt("BUNDLE_CITY_ID");
        if (!state.containsKey("BUNDLE_STAFF_TYPE")) {
            throw new IllegalStateException("Required Bundle value with key 'BUNDLE_STAFF_TYPE' was not found for 'staffType'. If this field is not required add '@NotRequired' annotation");
        }
        target.staffType = state.getInt("BUNDLE_STAFF_TYPE");
        if (!state.containsKey("BUNDLE_REQUISITION_ID")) {
            throw new IllegalStateException("Required Bundle value with key 'BUNDLE_REQUISITION_ID' was not found for 'requisitionId'. If this field is not required add '@NotRequired' annotation");
        }
        target.requisitionId = state.getString("BUNDLE_REQUISITION_ID");
        if (!state.containsKey("BUNDLE_MANPOWER_RECEIVING_LIST")) {
            throw new IllegalStateException("Required Bundle value with key 'BUNDLE_MANPOWER_RECEIVING_LIST' was not found for 'manpowerReceivingList'. If this field is not required add '@NotRequired' annotation");
        }
        // This cast is unchecked, so a value of another list element type under this key would
        // only fail later, when elements are read.
        target.manpowerReceivingList = (ArrayList<ManpowerRequisition.ManpowerReceiving>) state.getSerializable("BUNDLE_MANPOWER_RECEIVING_LIST");
    }
}
