/*
 * Saves modeType and selectedIds into the instance state bundle and reads them back when the
 * activity is recreated, using the same keys in both directions.
 */
package cn.elsavia.meetingplus.features.rfq;

import android.os.Bundle;

import pocketknife.internal.BundleBinding;

public class ChainSelectActivity$$BundleAdapter<T extends ChainSelectActivity> implements BundleBinding<T> {

  @Override
  public void saveInstanceState(T target, Bundle state) {
    state.putInt("BUNDLE_MODE_TYPE", target.modeType);
    state.putString("BUNDLE_SELECTED_IDS", target.selectedIds);
  }

  @Override
  public void restoreInstanceState(T target, Bundle state) {
    // A null bundle leaves both fields at their current values. A bundle without the mode key
    // throws. selectedIds is optional and is left unchanged when its key is absent.
    if (state != null) {
      if (state.containsKey("BUNDLE_MODE_TYPE")) {
        target.modeType = state.getInt("BUNDLE_MODE_TYPE");
      }
      else {
        throw new java.lang.IllegalStateException("Required Bundle value with key 'BUNDLE_MODE_TYPE' was not found for 'modeType'. If this field is not required add '@NotRequired' annotation");
      }
      if (state.containsKey("BUNDLE_SELECTED_IDS")) {
        target.selectedIds = state.getString("BUNDLE_SELECTED_IDS");
      }
    }
  }

  @Override
  public void bindArguments(T target, Bundle args) {
    args = args == null ? new Bundle() : args;
  }
}
