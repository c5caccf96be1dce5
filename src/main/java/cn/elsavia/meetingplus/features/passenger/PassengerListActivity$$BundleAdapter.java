/*
 * Saves the activity's mode, selected passenger list and arrival date into a Bundle under fixed
 * keys, and copies them back onto the activity on restore. A null bundle restores nothing. A
 * missing mode or list key throws IllegalStateException. A missing arrival-date key leaves the
 * field as it was.
 */
package cn.elsavia.meetingplus.features.passenger;

import android.os.Bundle;

import pocketknife.internal.BundleBinding;

public class PassengerListActivity$$BundleAdapter<T extends PassengerListActivity> implements BundleBinding<T> {
  @Override public void saveInstanceState(T target, Bundle state) {
    state.putInt("BUNDLE_TYPE", (int) target.type);
    // The field is declared as ArrayList<Passenger>, so the cast holds and the list goes in as a
    // Serializable.
    state.putSerializable("BUNDLE_SELECTED_PASSENGER_LIST", (java.util.ArrayList<cn.elsavia.meetingplus.vo.Passenger>) target.selectedPassengerList);
    state.putString("BUNDLE_ARRIVE_DATE", target.arriveDate);
  }

  @Override public void restoreInstanceState(T target, Bundle state) {
    if (state == null) {
      return;
    }
    if (state.containsKey("BUNDLE_TYPE")){
      target.type = (int) state.getInt("BUNDLE_TYPE");
    } else {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_TYPE' was not found for 'type'. If this field is not required add '@NotRequired' annotation");
    }
    if (state.containsKey("BUNDLE_SELECTED_PASSENGER_LIST")){
      target.selectedPassengerList = (java.util.ArrayList<cn.elsavia.meetingplus.vo.Passenger>) state.getSerializable("BUNDLE_SELECTED_PASSENGER_LIST");
    } else {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_SELECTED_PASSENGER_LIST' was not found for 'selectedPassengerList'. If this field is not required add '@NotRequired' annotation");
    }
    // The arrival date is optional, matching its @NotRequired field, so its absence is not an
    // error.
    if (state.containsKey("BUNDLE_ARRIVE_DATE")){
      target.arriveDate = (String) state.getString("BUNDLE_ARRIVE_DATE");
    }
  }

  @SuppressWarnings("unchecked")
  @Override public void bindArguments(T target, Bundle state) {
    Bundle args = state == null ? new Bundle() : state;
  }
}
