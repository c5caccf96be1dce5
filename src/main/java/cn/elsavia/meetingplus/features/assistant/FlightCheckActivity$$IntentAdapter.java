/*
 * Copies the required flight extra from an Intent into the activity's flightEntity field. It
 * throws IllegalStateException when the intent is null or lacks the "EXTRA_FLIGHT_ENTITY" key, so
 * that key must match the one actionStart puts.
 */
package cn.elsavia.meetingplus.features.assistant;

import android.content.Intent;

import cn.elsavia.meetingplus.features.assistant.bean.FlightEntity;

import pocketknife.internal.IntentBinding;

public class FlightCheckActivity$$IntentAdapter<T extends FlightCheckActivity> implements IntentBinding<T> {


  @Override
  public void bindExtras(T target, Intent intent) {
    if (intent == null) throw new IllegalStateException("intent is null");

    if (!intent.hasExtra("EXTRA_FLIGHT_ENTITY")) {
      throw new IllegalStateException("Required Extra with key 'EXTRA_FLIGHT_ENTITY' was not found for 'flightEntity'."
          + "If this is not required add '@NotRequired' annotation.");
    }
    target.flightEntity = (FlightEntity) intent.getSerializableExtra("EXTRA_FLIGHT_ENTITY");
  }
}
