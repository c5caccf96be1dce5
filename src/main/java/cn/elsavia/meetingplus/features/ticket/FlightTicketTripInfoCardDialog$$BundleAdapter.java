/*
 * Copies the dialog's three required arguments from its argument bundle into the target's status,
 * startDate and endDate fields, failing fast if the bundle or any key is missing. It keeps no
 * instance state of its own.
 */
package cn.elsavia.meetingplus.features.ticket;

import android.os.Bundle;

import pocketknife.internal.BundleBinding;

public class FlightTicketTripInfoCardDialog$$BundleAdapter<T extends FlightTicketTripInfoCardDialog> implements BundleBinding<T> {

    /**
     * A no-op, like restoreInstanceState, so changes the user makes to status or the dates are not
     * written to the saved bundle here.
     */
    @Override
    public void saveInstanceState(T target, Bundle bundle) {
        // Do nothing
    }

    @Override
    public void restoreInstanceState(T target, Bundle bundle) {
        // Do nothing
    }

    @Override
    public void bindArguments(T target, Bundle bundle) {
        if (bundle == null) {
            throw new IllegalStateException("Argument bundle is null");
        }
        // containsKey is checked first because getInt returns 0 for a missing key, and 0 is a
        // valid status.
        if (!bundle.containsKey("ARG_STATUS")) {
            throw new IllegalStateException("Required Bundle value with key 'ARG_STATUS' was not found for 'status'. If this field is not required add '@NotRequired' annotation");
        }
        target.status = bundle.getInt("ARG_STATUS");
        if (!bundle.containsKey("ARG_START_DATE")) {
            throw new IllegalStateException("Required Bundle value with key 'ARG_START_DATE' was not found for 'startDate'. If this field is not required add '@NotRequired' annotation");
        }
        // containsKey only checks that the key is present, so a key stored with a null value still
        // yields null; the dialog treats null and empty dates alike.
        target.startDate = bundle.getString("ARG_START_DATE");
        if (!bundle.containsKey("ARG_END_DATE")) {
            throw new IllegalStateException("Required Bundle value with key 'ARG_END_DATE' was not found for 'endDate'. If this field is not required add '@NotRequired' annotation");
        }
        target.endDate = bundle.getString("ARG_END_DATE");
    }
}
