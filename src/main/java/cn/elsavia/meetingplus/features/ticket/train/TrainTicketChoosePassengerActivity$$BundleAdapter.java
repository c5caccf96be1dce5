/*
 * Saves and restores three fields of the passenger-choosing activity (search info, train inquiry
 * and chosen seat) in an Android Bundle, with one fixed key per field. saveInstanceState writes
 * them out, and restoreInstanceState reads them back into the same target and treats each key as
 * mandatory. The optional RFQ entity is not part of the saved state, so after a restore it keeps
 * whatever value it already had.
 */
package cn.elsavia.meetingplus.features.ticket.train;

import android.os.Bundle;

import cn.elsavia.meetingplus.vo.ticket.train.TrainSearchInfo;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketInquireVO;

import pocketknife.internal.BundleBinding;

public class TrainTicketChoosePassengerActivity$$BundleAdapter<T extends TrainTicketChoosePassengerActivity> implements BundleBinding<T> {
  @Override
  public void saveInstanceState(T target, Bundle state) {
    // Each value is stored even when the field is null; putSerializable then records the key with
    // a null value, which still passes the containsKey checks on restore.
    state.putSerializable("BUNDLE_SEARCH_INFO", target.searchInfo);
    state.putSerializable("BUNDLE_TRAIN_TICKET_INQUIRE_V_O", target.trainTicketInquireVO);
    state.putSerializable("BUNDLE_SEAT", target.seat);
  }

  @Override
  public void restoreInstanceState(T target, Bundle state) {
    // A null Bundle leaves every field untouched.
    if (state == null) {
      return;
    }
    // Keys are checked in the order they were saved, and the first missing one throws; fields
    // restored before it stay assigned.
    if (!state.containsKey("BUNDLE_SEARCH_INFO")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_SEARCH_INFO' was not found for 'searchInfo'. If this field is not required add '@NotRequired' annotation");
    }
    target.searchInfo = (TrainSearchInfo) state.getSerializable("BUNDLE_SEARCH_INFO");
    if (!state.containsKey("BUNDLE_TRAIN_TICKET_INQUIRE_V_O")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_TRAIN_TICKET_INQUIRE_V_O' was not found for 'trainTicketInquireVO'. If this field is not required add '@NotRequired' annotation");
    }
    target.trainTicketInquireVO = (TrainTicketInquireVO) state.getSerializable("BUNDLE_TRAIN_TICKET_INQUIRE_V_O");
    if (!state.containsKey("BUNDLE_SEAT")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_SEAT' was not found for 'seat'. If this field is not required add '@NotRequired' annotation");
    }
    target.seat = (TrainTicketInquireVO.Seat) state.getSerializable("BUNDLE_SEAT");
  }

  @Override
  public void bindArguments(T target, Bundle state) {
    if (state == null) {
      state = new Bundle();
    }
  }
}
