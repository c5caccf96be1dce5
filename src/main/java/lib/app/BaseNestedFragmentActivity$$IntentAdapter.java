/*
 * Copies intent extras into BaseNestedFragmentActivity's fields for PocketKnife.
 * "EXTRA_REQUEST_ID" must be present, while "EXTRA_POSITION" is optional.
 */
package lib.app;

import android.content.Intent;

import pocketknife.internal.IntentBinding;

public class BaseNestedFragmentActivity$$IntentAdapter<T extends BaseNestedFragmentActivity> implements IntentBinding<T> {

  @Override
  public void bindExtras(T target, Intent intent) {
    // A null intent and a missing request id both throw IllegalStateException.
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }

    if (!intent.hasExtra("EXTRA_REQUEST_ID")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_REQUEST_ID' was not found for 'requestId'.If this is not required add '@NotRequired' annotation.");
    }
    target.requestId = intent.getIntExtra("EXTRA_REQUEST_ID", target.requestId);

    // When absent, position keeps its current value, which is 0 on a fresh activity.
    if (intent.hasExtra("EXTRA_POSITION")) {
      target.position = intent.getIntExtra("EXTRA_POSITION", target.position);
    }
  }

}
