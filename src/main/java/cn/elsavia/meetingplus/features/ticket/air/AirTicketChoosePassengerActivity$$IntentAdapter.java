/*
 * Fills the choose-passenger screen's fields from its launch intent. Four extras are required and
 * are checked one at a time; the RFQ entity is optional. The keys match the ones written by the
 * activity's static intent builder.
 */
package cn.elsavia.meetingplus.features.ticket.air;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.single.bean.AirTicketSearchInfo;
import cn.elsavia.meetingplus.vo.ticket.AirTicketTicketPricingResult;
import cn.elsavia.meetingplus.vo.ticket.FlightObjectEntity;

import java.util.ArrayList;

import pocketknife.internal.IntentBinding;

public class AirTicketChoosePassengerActivity$$IntentAdapter<T extends AirTicketChoosePassengerActivity> implements IntentBinding<T> {

  @Override
  public void bindExtras(T target, Intent intent) {
      // Fails at once rather than letting every required field end up null.
      if (intent ==null) {
        throw  new IllegalStateException("intent is null");
      }
      boolean hasKey = intent.hasExtra("EXTRA_AIR_TICKET_SEARCH_INFO");
      if (!hasKey) {
          throw new IllegalStateException("Required Extra with key 'EXTRA_AIR_TICKET_SEARCH_INFO' was not found for 'airTicketSearchInfo'.If this is not required add '@NotRequired' annotation.");
      }
      target.airTicketSearchInfo = (AirTicketSearchInfo)intent.getSerializableExtra("EXTRA_AIR_TICKET_SEARCH_INFO");
      // Each required extra is checked before it is cast and assigned. The first missing key stops
      // binding, and the exception names both that key and the field.
      hasKey = intent.hasExtra("EXTRA_SELECTED_FLIGHT_OBJECT_LIST");
      if (!hasKey) {
          throw new IllegalStateException("Required Extra with key 'EXTRA_SELECTED_FLIGHT_OBJECT_LIST' was not found for 'selectedFlightObjectList'.If this is not required add '@NotRequired' annotation.");
      }
      target.selectedFlightObjectList = (ArrayList<FlightObjectEntity>) intent.getSerializableExtra("EXTRA_SELECTED_FLIGHT_OBJECT_LIST");
      // The cabin list is read under the key named in its field annotation, not under a key built
      // from the field name.
      hasKey = intent.hasExtra("EXTRA_CABIN_INFO_ENTITIES");
      if (!hasKey) {
          throw new IllegalStateException("Required Extra with key 'EXTRA_CABIN_INFO_ENTITIES' was not found for 'cabinInfoList'.If this is not required add '@NotRequired' annotation.");
      }
      target.cabinInfoList = (ArrayList<FlightObjectEntity.CabinInfoEntity>) intent.getSerializableExtra("EXTRA_CABIN_INFO_ENTITIES");
      hasKey = intent.hasExtra("EXTRA_TICKET_PRICING_RESULT_LIST");
      if (!hasKey) {
          throw new IllegalStateException("Required Extra with key 'EXTRA_TICKET_PRICING_RESULT_LIST' was not found for 'ticketPricingResultList'.If this is not required add '@NotRequired' annotation.");
      }
      target.ticketPricingResultList = (ArrayList<AirTicketTicketPricingResult>) intent.getSerializableExtra("EXTRA_TICKET_PRICING_RESULT_LIST");
      // The RFQ entity is the only extra that may be missing. When it is absent, the field keeps
      // its current value, which is null for a new activity.
      if ((hasKey = intent.hasExtra("EXTRA_RFQ_ENTITY"))) {
          target.rfqEntity = (RfqEntity)intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
      }
  }
}
