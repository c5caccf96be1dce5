/*
 * Copies the activity's manpowerRequisition into a Bundle under a single key when state is saved,
 * and copies it back on restore, so the requisition being edited survives the activity being
 * recreated.
 */
package cn.elsavia.meetingplus.features.staff;

import android.os.Bundle;

import pocketknife.internal.BundleBinding;

public class StaffMainActivity$$BundleAdapter<T extends StaffMainActivity> implements BundleBinding<T> {
    @Override
    public void saveInstanceState(T target, Bundle state) {
        state.putSerializable("BUNDLE_MANPOWER_REQUISITION", target.manpowerRequisition);
    }

    @Override
    public void restoreInstanceState(T target, Bundle state) {
        // A null state, or one without the key, leaves the field as it already is.
        if (state != null) {
            if (state.containsKey("BUNDLE_MANPOWER_REQUISITION")) {
                target.manpowerRequisition = (cn.elsavia.meetingplus.features.staff.ManpowerRequisition) state.getSerializable("BUNDLE_MANPOWER_REQUISITION");
            }
        }
    }

    @Override
    public void bindArguments(T target, Bundle bundle) {
        // Replaces a null bundle with an empty one but binds nothing from it.
        if (bundle == null) bundle = new Bundle();
    }
}
