/*
 * Copies intent extras into MyMeetingActivity's rfqClass, rfqType and backToPage. A null intent or
 * a missing EXTRA_RFQ_CLASS throws IllegalStateException. When an optional key is absent, the
 * field keeps its current value.
 */
package cn.elsavia.meetingplus.features.meeting.my;

import android.content.Intent;

import pocketknife.internal.IntentBinding;

public class MyMeetingActivity$$IntentAdapter<T extends MyMeetingActivity>
    implements IntentBinding<T> {

  @Override
  public void bindExtras(T target, Intent intent) {
      if (intent == null) {
        throw new IllegalStateException("intent is null");
      }
      // Required
      if (!intent.hasExtra("EXTRA_RFQ_CLASS")) {
        // The message tells the developer to mark the field @NotRequired if the extra should be
        // optional.
        throw new IllegalStateException("Required Extra with key 'EXTRA_RFQ_CLASS' was not found for 'rfqClass'." + "If this is not required add '@NotRequired' annotation.");
      }
      // Required
      target.rfqClass = intent.getIntExtra("EXTRA_RFQ_CLASS", target.rfqClass);

      //Optional
      if (intent.hasExtra("EXTRA_RFQ_TYPE")) {
        // The current field value is the fallback, so the field is unchanged if the extra's type
        // doesn't match.
        target.rfqType = intent.getIntExtra("EXTRA_RFQ_TYPE", target.rfqType);
      }
      //Optional
      if (intent.hasExtra("EXTRA_BACK_TO_PAGE")) {
        target.backToPage = intent.getIntExtra("EXTRA_BACK_TO_PAGE", target.backToPage);
      }
    }
}
