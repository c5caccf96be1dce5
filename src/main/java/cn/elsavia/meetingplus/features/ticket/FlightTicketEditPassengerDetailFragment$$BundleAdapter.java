/*
 * Copies the two required fragment arguments, the passenger and an int type, out of the argument
 * bundle into the fragment's fields, throwing IllegalStateException when the bundle itself or
 * either key is missing; saving and restoring instance state do nothing.
 */
package cn.elsavia.meetingplus.features.ticket;

import android.os.Bundle;

import cn.elsavia.meetingplus.vo.ticket.Passenger;

import pocketknife.internal.BundleBinding;

public class FlightTicketEditPassengerDetailFragment$$BundleAdapter<T extends FlightTicketEditPassengerDetailFragment> implements BundleBinding<T> {

  @Override public void restoreInstanceState(T target, Bundle savedInstanceState) {

  }

  @Override public void saveInstanceState(T target, Bundle bundle) {
  }

  @Override public void bindArguments(T target, Bundle bundle) {
    if (bundle != null) {
        if (!bundle.containsKey("ARG_PASSENGER")) {
          throw new IllegalStateException("Required Bundle value with key 'ARG_PASSENGER' was not found for 'passenger'. If this field is not required add '@NotRequired' annotation");
        }
        // The cast only holds if the value under this key is a Passenger; newInstance puts one
        // there.
        target.passenger = (cn.elsavia.meetingplus.vo.ticket.Passenger) bundle.getSerializable("ARG_PASSENGER");
        if (!bundle.containsKey("ARG_TYPE")) {
          throw new IllegalStateException("Required Bundle value with key 'ARG_TYPE' was not found for 'type'. If this field is not required add '@NotRequired' annotation");
        }
        // newInstance stores this value with putSerializable as a boxed Integer, and getInt reads
        // it back by that key.
        target.type = bundle.getInt("ARG_TYPE");
      } else {
        throw new IllegalStateException("Argument bundle is null");
      }
  }
}
