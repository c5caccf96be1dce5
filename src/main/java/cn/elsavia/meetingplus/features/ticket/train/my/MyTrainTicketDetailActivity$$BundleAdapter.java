/*
 * Writes the activity's page source and order into a saved-state Bundle and reads them back, so
 * both survive the activity being recreated. These Bundle keys are separate from the Intent extra
 * keys.
 */
package cn.elsavia.meetingplus.features.ticket.train.my;

import android.os.Bundle;

import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketOrder;

import pocketknife.internal.BundleBinding;

public class MyTrainTicketDetailActivity$$BundleAdapter<T extends MyTrainTicketDetailActivity> implements BundleBinding<T> {
  @Override public void saveInstanceState(T target, Bundle bundle) {
    bundle.putInt("BUNDLE_PAGE_SOURCE", target.pageSource);
    bundle.putSerializable("BUNDLE_TRAIN_TICKET_ORDER", target.trainTicketOrder);
  }

  @Override public void restoreInstanceState(T target, Bundle bundle) {
    // A null Bundle means there is no saved state, so the fields keep whatever the Intent binding
    // set.
    if (bundle == null) {
       return;
    }
    // Both keys are required: a Bundle missing either one throws rather than leaving the field
    // unset.
    if (!bundle.containsKey("BUNDLE_PAGE_SOURCE")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_PAGE_SOURCE' was not found for 'pageSource'. If this field is not required add '@NotRequired' annotation");
    }
    target.pageSource = (int)bundle.getInt("BUNDLE_PAGE_SOURCE");

    if (!bundle.containsKey("BUNDLE_TRAIN_TICKET_ORDER")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_TRAIN_TICKET_ORDER' was not found for 'trainTicketOrder'. If this field is not required add '@NotRequired' annotation");
    }
    target.trainTicketOrder = (TrainTicketOrder)bundle.getSerializable("BUNDLE_TRAIN_TICKET_ORDER");
  }

  @Override public void bindArguments(T target, Bundle bundle) {
    if (bundle == null) {
      bundle = new Bundle();
    }
  }
}
