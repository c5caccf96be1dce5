/*
 * Fills modeType and selectedIds on the target from Intent extras. A null Intent, or one without
 * EXTRA_MODE_TYPE, throws IllegalStateException. selectedIds is set only when EXTRA_SELECTED_IDS
 * is present, and CitySelectActivity.intent leaves that extra out for null, empty or "0" ids.
 */
package cn.elsavia.meetingplus.features.rfq;

import android.content.Intent;

import pocketknife.internal.IntentBinding;

public class CitySelectActivity$$IntentAdapter<T extends CitySelectActivity> implements IntentBinding<T> {

  public void bindExtras(final T target, final Intent intent) {
    Intent __intent = intent;
    if (__intent == null) {
      throw new IllegalStateException("intent is null");
    }
    if (!__intent.hasExtra("EXTRA_MODE_TYPE")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_MODE_TYPE' was not found for 'modeType'."
              + "If this is not required add '@NotRequired' annotation.");
    }
    // The default target.modeType is never returned, since the key's presence was checked above.
    target.modeType = (int) __intent.getIntExtra("EXTRA_MODE_TYPE", target.modeType);
    if (__intent.hasExtra("EXTRA_SELECTED_IDS")) {
      target.selectedIds = (java.lang.String) __intent.getStringExtra("EXTRA_SELECTED_IDS");
    }
  }
}
