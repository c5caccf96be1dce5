/*
 * Copies the three serializable extras from an Intent into the matching public fields of an
 * AirTicketCabinListActivity, using the same string keys that the activity's intent factory
 * writes.
 */
package cn.elsavia.meetingplus.features.ticket.air;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.single.bean.AirTicketSearchInfo;
import cn.elsavia.meetingplus.vo.ticket.FlightObjectEntity;

import java.util.ArrayList;

import pocketknife.internal.IntentBinding;

public class AirTicketCabinListActivity$$IntentAdapter<T extends AirTicketCabinListActivity> implements IntentBinding<T> {
    @Override 
    public void bindExtras(T target, Intent intent) {
        // A null intent is rejected with an exception instead of leaving every field unset.
        if (intent == null) {
            throw new IllegalStateException("intent is null");
        }
        // Each extra is read only when its key is present, so a missing key leaves that field at
        // its current value, which is null on a new activity.
        if (intent.hasExtra("EXTRA_RFQ_ENTITY")) {
            target.rfqEntity = (RfqEntity) intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
        }
        if (intent.hasExtra("EXTRA_AIR_TICKET_SEARCH_INFO")) {
            target.airTicketSearchInfo = (AirTicketSearchInfo) intent.getSerializableExtra("EXTRA_AIR_TICKET_SEARCH_INFO");
        }
        if (intent.hasExtra("EXTRA_SELECTED_FLIGHT_OBJECT_ENTITY_LIST")) {
            target.selectedFlightObjectEntityList = (ArrayList<FlightObjectEntity>) intent.getSerializableExtra("EXTRA_SELECTED_FLIGHT_OBJECT_ENTITY_LIST");
        }
    }
}
