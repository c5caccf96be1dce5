/*
 * Copies intent extras into a HotelDetailActivity's fields, reading each extra by the same key
 * that HotelDetailActivity.intent writes. rfqEntity is optional, while hall and selectedDates must
 * be present. A null intent or a missing required key throws IllegalStateException.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.single.bean.HallInfo;

import java.util.ArrayList;

import pocketknife.internal.IntentBinding;

public class HotelDetailActivity$$IntentAdapter<T extends HotelDetailActivity> implements IntentBinding<T> {

	@Override
	public void bindExtras(T target, Intent intent) {
		if (intent == null) {
			throw new java.lang.IllegalStateException("intent is null");
		}
		// Optional extra: when the key is absent, rfqEntity keeps its current value, which may be
		// a restored saved state.
		if (intent.hasExtra("EXTRA_RFQ_ENTITY")) {
			target.rfqEntity = (RfqEntity) intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
		}
		if(!intent.hasExtra("EXTRA_HALL")) throw new java.lang.IllegalStateException("Required Extra with key 'EXTRA_HALL' was not found for 'hall'.If this is not required add '@NotRequired' annotation.");
		target.hall = (HallInfo) intent.getSerializableExtra("EXTRA_HALL");
		if(!intent.hasExtra("EXTRA_SELECTED_DATES")) throw new java.lang.IllegalStateException("Required Extra with key 'EXTRA_SELECTED_DATES' was not found for 'selectedDates'.If this is not required add '@NotRequired' annotation.");
		// The value is cast to ArrayList, so callers must put an ArrayList under this key.
		target.selectedDates = (ArrayList) intent.getSerializableExtra("EXTRA_SELECTED_DATES");
	}

}
