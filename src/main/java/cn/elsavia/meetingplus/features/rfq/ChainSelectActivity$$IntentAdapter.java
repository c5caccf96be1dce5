/*
 * Copies the launch extras written by ChainSelectActivity.actionStart into its modeType and
 * selectedIds fields.
 */
package cn.elsavia.meetingplus.features.rfq;

import android.content.Intent;

import pocketknife.internal.IntentBinding;

public class ChainSelectActivity$$IntentAdapter<T extends ChainSelectActivity> implements IntentBinding<T> {

  @Override
  public void bindExtras(T target, Intent data) {
    // A null intent or a missing mode extra throws. The ids extra is optional, matching
    // actionStart, which leaves it out when the ids are "0".
    if (data == null) {
      throw new java.lang.IllegalStateException("intent is null");
    }
    if (data.hasExtra("EXTRA_MODE_TYPE")) {
      target.modeType = data.getIntExtra("EXTRA_MODE_TYPE", target.modeType);
    }
    else {
      throw new java.lang.IllegalStateException("Required Extra with key 'EXTRA_MODE_TYPE' was not found for 'modeType'.If this is not required add '@NotRequired' annotation.");
    }
    if (data.hasExtra("EXTRA_SELECTED_IDS")) {
      target.selectedIds = data.getStringExtra("EXTRA_SELECTED_IDS");
    }
  }
}
