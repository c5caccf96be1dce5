/*
 * Copies the journey type argument from a fragment's argument bundle into its journeyType field.
 * The save and restore hooks do nothing.
 */
package cn.elsavia.meetingplus.features.ticket.air.search;

import android.os.Bundle;

import pocketknife.internal.BundleBinding;

/**
 * Generated code from Pocket Knife. Do not modify!
 */
public class AirTicketSearchBaseFragment$$BundleAdapter<T extends AirTicketSearchBaseFragment> implements BundleBinding<T> {
  @Override
  public void saveInstanceState(T target, Bundle state) {
  }

  @Override
  public void restoreInstanceState(T target, Bundle state) {
  }

  @Override
  public void bindArguments(T target, Bundle bundle) {
    if (bundle == null) {
      throw new IllegalStateException("Argument bundle is null");
    }
    // Binding fails fast: a null bundle or a missing key throws IllegalStateException, so
    // journeyType is only set from a value that is present.
    if (!bundle.containsKey("ARG_JOURNEY_TYPE")) {
      throw new IllegalStateException("Required Bundle value with key 'ARG_JOURNEY_TYPE' was not found for 'journeyType'. If this field is not required add '@NotRequired' annotation");
    }
    target.journeyType = bundle.getInt("ARG_JOURNEY_TYPE");
  }
}
