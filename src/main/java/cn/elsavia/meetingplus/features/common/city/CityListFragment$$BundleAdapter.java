/*
 * Copies the fragment's launch argument from a Bundle into its field; only arguments are bound, so
 * saving and restoring instance state do nothing.
 */
package cn.elsavia.meetingplus.features.common.city;

import android.os.Bundle;

import pocketknife.internal.BundleBinding;

public class CityListFragment$$BundleAdapter<T extends CityListFragment> implements BundleBinding<T> {

  public void saveInstanceState(final T target, final Bundle data) {
  }

  public void restoreInstanceState(final T target, final Bundle data) {
  }

  /**
   * Fails with IllegalStateException on a null bundle or a missing ARG_IS_INTERNATIONAL, so the
   * flag is never left at its default.
   */
  public void bindArguments(final T target, final Bundle data) {
    if (data == null) {
      throw new IllegalStateException("Argument bundle is null");
    }
    if (!data.containsKey("ARG_IS_INTERNATIONAL")) {
      throw new IllegalStateException("Required Bundle value with key 'ARG_IS_INTERNATIONAL' was not found for 'isInternational'. If this field is not required add '@NotRequired' annotation");
    }
    target.isInternational = data.getBoolean("ARG_IS_INTERNATIONAL");
  }
}
