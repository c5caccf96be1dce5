/*
 * Copies the launch intent's extras onto the activity's mode, selected passenger list and arrival
 * date. A null intent, or a missing mode or list extra, throws IllegalStateException. A missing
 * arrival date is skipped. The mode and list keys are the ones PassengerListActivity.intent(...)
 * writes.
 */
package cn.elsavia.meetingplus.features.passenger;

import android.annotation.SuppressLint;
import android.content.Intent;

import pocketknife.internal.IntentBinding;

public class PassengerListActivity$$IntentAdapter<T extends PassengerListActivity> implements IntentBinding<T> {
  @SuppressWarnings("All") @SuppressLint("All") @Override public void bindExtras(T target, Intent intent) {
    if (intent == null) {
      throw new IllegalStateException("intent is null");
    }

    if (!intent.hasExtra("EXTRA_TYPE")){
       throw new IllegalStateException("Required Extra with key 'EXTRA_TYPE' was not found for 'type'."
       + "If this is not required add '@NotRequired' annotation.");
    } else {
      // hasExtra has already confirmed the key, so the fallback of the current field value is not
      // used for a present int extra.
      target.type = intent.getIntExtra("EXTRA_TYPE", target.type);
      
    }
    
    if (!intent.hasExtra("EXTRA_SELECTED_PASSENGER_LIST")){
       throw new IllegalStateException("Required Extra with key 'EXTRA_SELECTED_PASSENGER_LIST' was not found for 'selectedPassengerList'."
       + "If this is not required add '@NotRequired' annotation.");
    } else {
      target.selectedPassengerList = (java.util.ArrayList<cn.elsavia.meetingplus.vo.Passenger>) intent.getSerializableExtra("EXTRA_SELECTED_PASSENGER_LIST");
      
    }
    
    if (intent.hasExtra("EXTRA_ARRIVE_DATE")){
      target.arriveDate = intent.getStringExtra("EXTRA_ARRIVE_DATE"
      );
      
    }  
  }
}
