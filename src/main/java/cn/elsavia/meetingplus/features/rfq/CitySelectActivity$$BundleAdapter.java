/*
 * Copies modeType and selectedIds into a Bundle and back under fixed keys. On restore, a non-null
 * Bundle must hold BUNDLE_MODE_TYPE or an IllegalStateException is thrown. A missing
 * BUNDLE_SELECTED_IDS leaves the target's current selectedIds untouched, and a null Bundle changes
 * nothing.
 */
package cn.elsavia.meetingplus.features.rfq;

import android.os.Bundle;

import pocketknife.internal.BundleBinding;

public class CitySelectActivity$$BundleAdapter<T extends CitySelectActivity> implements BundleBinding<T> {

  public void saveInstanceState(final T target, Bundle state) {
    state.putInt("BUNDLE_MODE_TYPE", target.modeType);
    state.putString("BUNDLE_SELECTED_IDS", target.selectedIds);
  }

  public void restoreInstanceState(final T target, Bundle state) {
    if (state != null) {
      if (!state.containsKey("BUNDLE_MODE_TYPE")) {
        throw new IllegalStateException("Required Bundle value with key 'BUNDLE_MODE_TYPE' was not found for 'modeType'. If this field is not required add '@NotRequired' annotation");
      }
      target.modeType = (int) state.getInt("BUNDLE_MODE_TYPE");
      // A key saved while selectedIds was null is still present, so restoring writes null back.
      if (state.containsKey("BUNDLE_SELECTED_IDS")) {
        target.selectedIds = (java.lang.String) state.getString("BUNDLE_SELECTED_IDS");
      }
    }
  }

  public void bindArguments(final T target, Bundle args) {
    if (args == null) {
      args = new Bundle();
    }
  }
}
