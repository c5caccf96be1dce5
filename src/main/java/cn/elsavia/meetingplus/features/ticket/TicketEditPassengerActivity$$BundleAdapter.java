/*
 * Saves and restores the activity's selected passenger list through a state Bundle, and reads its
 * type from an arguments Bundle, using fixed string keys.
 */
package cn.elsavia.meetingplus.features.ticket;

import android.os.Bundle;

import java.util.ArrayList;

import pocketknife.internal.BundleBinding;

/**
 * @see TicketEditPassengerActivity
 */
public class TicketEditPassengerActivity$$BundleAdapter<T extends TicketEditPassengerActivity> implements BundleBinding<T> {
  @Override
  public void saveInstanceState(T target, Bundle state) {
    state.putSerializable("BUNDLE_SELECTED_PASSENGER_LIST", target.selectedPassengerList);
  }

  @Override
  public void restoreInstanceState(T target, Bundle state) {
    // A null state, as on a first creation, leaves the field untouched. A non-null state without
    // the key throws, so restoring works only on bundles written by saveInstanceState.
    if (state != null) {
      if (!state.containsKey("BUNDLE_SELECTED_PASSENGER_LIST")) {
        throw new IllegalStateException("Required Bundle value with key 'BUNDLE_SELECTED_PASSENGER_LIST' was not found for 'selectedPassengerList'. If this field is not required add '@NotRequired' annotation");
      }
      target.selectedPassengerList = (java.util.ArrayList<cn.elsavia.meetingplus.vo.ticket.Passenger>) state.getSerializable("BUNDLE_SELECTED_PASSENGER_LIST");
    }
  }

  @Override
  public void bindArguments(T target, Bundle arguments) {
    // Unlike restoring state, missing arguments are an error: a null bundle and a missing ARG_TYPE
    // key both throw.
    if (arguments == null) {
      throw new IllegalStateException("Argument bundle is null");
    }
    if (!arguments.containsKey("ARG_TYPE")) {
      throw new IllegalStateException("Required Bundle value with key 'ARG_TYPE' was not found for 'type'. If this field is not required add '@NotRequired' annotation");
    }
    target.type = arguments.getInt("ARG_TYPE");
  }
}
