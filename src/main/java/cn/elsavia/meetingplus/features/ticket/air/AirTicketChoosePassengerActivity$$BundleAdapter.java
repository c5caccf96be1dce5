/*
 * Saves the choose-passenger screen's search, flight, cabin and pricing fields into a state
 * Bundle, and reads them back when the screen is re-created. Saving and restoring use the same
 * four keys in the same order. Restoring refuses any Bundle that lacks one of them.
 */
package cn.elsavia.meetingplus.features.ticket.air;

import android.os.Bundle;

import cn.elsavia.meetingplus.features.single.bean.AirTicketSearchInfo;
import cn.elsavia.meetingplus.vo.ticket.AirTicketTicketPricingResult;
import cn.elsavia.meetingplus.vo.ticket.FlightObjectEntity;

import java.util.ArrayList;

import pocketknife.internal.BundleBinding;

public class AirTicketChoosePassengerActivity$$BundleAdapter<T extends AirTicketChoosePassengerActivity> implements BundleBinding<T> {

  @Override
  public void saveInstanceState(T target, Bundle state) {
        // putSerializable stores each object under its key, so every field's type has to be
        // Serializable. A null field is still written under its key.
        state.putSerializable("BUNDLE_AIR_TICKET_SEARCH_INFO", target.airTicketSearchInfo);
        state.putSerializable("BUNDLE_SELECTED_FLIGHT_OBJECT_LIST", target.selectedFlightObjectList);
        state.putSerializable("BUNDLE_CABIN_INFO_LIST", target.cabinInfoList);
        state.putSerializable("BUNDLE_TICKET_PRICING_RESULT_LIST", target.ticketPricingResultList);
  }

  @Override
  public void restoreInstanceState(T target, Bundle state) {
        // A null state means the screen is starting fresh, so the fields keep the values already
        // bound from the launch intent.
        if (state != null) {
          // Each key is checked before its value is read. A partial Bundle therefore fails with a
          // message naming the missing key, rather than leaving that field silently null.
          if (!state.containsKey("BUNDLE_AIR_TICKET_SEARCH_INFO")) {
            throw new IllegalStateException("Required Bundle value with key 'BUNDLE_AIR_TICKET_SEARCH_INFO' was not found for 'airTicketSearchInfo'. If this field is not required add '@NotRequired' annotation");
          }
          target.airTicketSearchInfo =(AirTicketSearchInfo) state.getSerializable("BUNDLE_AIR_TICKET_SEARCH_INFO");
          if (!state.containsKey("BUNDLE_SELECTED_FLIGHT_OBJECT_LIST")) {
            throw new IllegalStateException("Required Bundle value with key 'BUNDLE_SELECTED_FLIGHT_OBJECT_LIST' was not found for 'selectedFlightObjectList'. If this field is not required add '@NotRequired' annotation");
          }
          // This cast is unchecked. Only the outer ArrayList type is verified here; element types
          // are checked only when items are read later.
          target.selectedFlightObjectList =(ArrayList<FlightObjectEntity>) state.getSerializable("BUNDLE_SELECTED_FLIGHT_OBJECT_LIST");
          if (!state.containsKey("BUNDLE_CABIN_INFO_LIST")) {
            throw new IllegalStateException("Required Bundle value with key 'BUNDLE_CABIN_INFO_LIST' was not found for 'cabinInfoList'. If this field is not required add '@NotRequired' annotation");
          }
          target.cabinInfoList =(ArrayList<FlightObjectEntity.CabinInfoEntity>) state.getSerializable("BUNDLE_CABIN_INFO_LIST");
          if (!state.containsKey("BUNDLE_TICKET_PRICING_RESULT_LIST")) {
            throw new IllegalStateException("Required Bundle value with key 'BUNDLE_TICKET_PRICING_RESULT_LIST' was not found for 'ticketPricingResultList'. If this field is not required add '@NotRequired' annotation");
          }
          target.ticketPricingResultList =(ArrayList<AirTicketTicketPricingResult>) state.getSerializable("BUNDLE_TICKET_PRICING_RESULT_LIST");
        }
  }

  @Override
  public void bindArguments(T target, Bundle bundle) {
      Bundle extras =bundle != null ?  bundle : new Bundle();
  }
}
