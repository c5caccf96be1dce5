/*
 * Keeps the optional rfqEntity field of a HotelDetailActivity across recreation: its value is
 * written into the saved-state Bundle under one key and read back only when that key is there, so
 * a missing key leaves the field as it was.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.os.Bundle;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import pocketknife.internal.BundleBinding;

public class HotelDetailActivity$$BundleAdapter<T extends HotelDetailActivity> implements BundleBinding<T> {

	@Override
	public void saveInstanceState(T target, Bundle state) {
		state.putSerializable("BUNDLE_RFQ_ENTITY", target.rfqEntity);
	}

	@Override
	public void restoreInstanceState(T target, Bundle state) {
		if (state == null || !state.containsKey("BUNDLE_RFQ_ENTITY")) return;
		target.rfqEntity = (RfqEntity) state.getSerializable("BUNDLE_RFQ_ENTITY");
	}

	@Override
	public void bindArguments(T target, Bundle extras) {
		if (extras == null) {
			extras = new Bundle();
		}
	}

}
