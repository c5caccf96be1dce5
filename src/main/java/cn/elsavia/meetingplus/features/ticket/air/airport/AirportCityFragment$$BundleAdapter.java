/*
 * Copies the required boolean argument for the fragment's isInternational flag out of its argument
 * bundle; saving and restoring instance state do nothing here.
 */
package cn.elsavia.meetingplus.features.ticket.air.airport;

import android.os.Bundle;

import pocketknife.internal.BundleBinding;

public class AirportCityFragment$$BundleAdapter<T extends AirportCityFragment> implements BundleBinding<T> {

    @Override public void saveInstanceState(T target, Bundle outState) {}

    @Override public void restoreInstanceState(T target, Bundle savedInstanceState) {}

    @Override public void bindArguments(T target, Bundle extras) {
        // A null bundle or a missing key throws IllegalStateException, so the fragment never runs
        // with the false that getBoolean would return for an absent key.
        if (extras == null) throw new IllegalStateException("Argument bundle is null");
        if (!extras.containsKey("ARG_IS_INTERNATIONAL")) {
            throw new IllegalStateException("Required Bundle value with key 'ARG_IS_INTERNATIONAL' was not found for 'isInternational'. If this field is not required add '@NotRequired' annotation");
        }
        target.isInternational = extras.getBoolean("ARG_IS_INTERNATIONAL");
    }
    
}
