/*
 * Saves pageSource and oriTrainTicketOrder into a state Bundle and reads them back on restore,
 * under keys that must match between the two methods. Restoring with a null Bundle leaves the
 * fields untouched. A Bundle missing either key throws IllegalStateException, so both values are
 * treated as required.
 */
package cn.elsavia.meetingplus.features.ticket.train.my;

import android.os.Bundle;

import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketOrder;

import pocketknife.internal.BundleBinding;

public class TrainTicketEndorseActivity$$BundleAdapter<T extends TrainTicketEndorseActivity> implements BundleBinding<T> {
  @Override
  public void saveInstanceState(T target, Bundle state) {
    state.putInt("BUNDLE_PAGE_SOURCE", target.pageSource);
    state.putSerializable("BUNDLE_ORI_TRAIN_TICKET_ORDER", target.oriTrainTicketOrder);
  }

  @Override
  public void restoreInstanceState(T target, Bundle state) {
    // A null Bundle means there is no saved state, so the fields keep whatever the intent extras
    // gave them.
    if (state == null) {
      return;
    }
    if (!state.containsKey("BUNDLE_PAGE_SOURCE")) {
      throw new IllegalStateException(
          "Required Bundle value with key 'BUNDLE_PAGE_SOURCE' was not found for 'pageSource'. If this field is not required add '@NotRequired' annotation");
    }
    target.pageSource = state.getInt("BUNDLE_PAGE_SOURCE");
    if (!state.containsKey("BUNDLE_ORI_TRAIN_TICKET_ORDER")) {
      throw new IllegalStateException(
          "Required Bundle value with key 'BUNDLE_ORI_TRAIN_TICKET_ORDER' was not found for 'oriTrainTicketOrder'. If this field is not required add '@NotRequired' annotation");
    }
    target.oriTrainTicketOrder = (TrainTicketOrder) state.getSerializable("BUNDLE_ORI_TRAIN_TICKET_ORDER");
  }

  @Override
  public void bindArguments(T target, Bundle state) {
    if (state == null) {
      state = new Bundle();
    }
  }
}
