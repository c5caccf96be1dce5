/*
 * Copies the passenger list and type extras from an Intent into the activity's fields, and
 * requires both extras to be present.
 */
package cn.elsavia.meetingplus.features.ticket;

import android.content.Intent;

import java.util.ArrayList;

import pocketknife.internal.IntentBinding;

/**
 * @see TicketEditPassengerActivity
 */
public class TicketEditPassengerActivity$$IntentAdapter<T extends TicketEditPassengerActivity> implements IntentBinding<T> {
  @Override
  public void bindExtras(T target, Intent data) {
    if (data == null) {
      throw new IllegalStateException("intent is null");
    }
    // The checks run in order, so the list is already assigned when a missing EXTRA_TYPE throws.
    if (!data.hasExtra("EXTRA_SELECTED_PASSENGER_LIST")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_SELECTED_PASSENGER_LIST' was not found for 'selectedPassengerList'.If this is not required add '@NotRequired' annotation.");
    }
    target.selectedPassengerList = (java.util.ArrayList<cn.elsavia.meetingplus.vo.ticket.Passenger>) data.getSerializableExtra("EXTRA_SELECTED_PASSENGER_LIST");
    if (!data.hasExtra("EXTRA_TYPE")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_TYPE' was not found for 'type'.If this is not required add '@NotRequired' annotation.");
    }
    // The field's current value is passed to getIntExtra as its fallback.
    target.type = data.getIntExtra("EXTRA_TYPE", target.type);
  }
}
