/*
 * Copies the activity's page mode, entity and city into a saved-state Bundle and reads them back.
 * Restoring throws IllegalStateException when the page-mode or entity key is absent. The city is
 * assigned only when its key is present, so a missing city keeps the field's current value. A null
 * state leaves every field as it was.
 */
package cn.elsavia.meetingplus.features.rfq;

import android.os.Bundle;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.vo.normal.City;

import pocketknife.internal.BundleBinding;

public class HotelServiceActivity$$BundleAdapter<T extends HotelServiceActivity> implements BundleBinding<T> {

    @Override
    public void saveInstanceState(T target, Bundle state) {
        // Keys carry the BUNDLE_ prefix, which keeps them apart from the EXTRA_ keys used for the
        // launching intent.
        state.putInt("BUNDLE_PAGE_MODE", target.pageMode);
        // Both the entity and the city go through Java serialization, so their types must be
        // Serializable.
        state.putSerializable("BUNDLE_RFQ_ENTITY", target.rfqEntity);
        state.putSerializable("BUNDLE_CITY", target.city);
    }

    @Override
    public void restoreInstanceState(T target, Bundle state) {
        if (state != null) {
            if (!state.containsKey("BUNDLE_PAGE_MODE")) {
                throw new IllegalStateException("Required Bundle value with key 'BUNDLE_PAGE_MODE' was not found for 'pageMode'. If this field is not required add '@NotRequired' annotation");
            }
            target.pageMode = (int) state.getInt("BUNDLE_PAGE_MODE");

            if (!state.containsKey("BUNDLE_RFQ_ENTITY")) {
                throw new IllegalStateException("Required Bundle value with key 'BUNDLE_RFQ_ENTITY' was not found for 'rfqEntity'. If this field is not required add '@NotRequired' annotation");
            }
            target.rfqEntity = (RfqEntity) state.getSerializable("BUNDLE_RFQ_ENTITY");

            if (state.containsKey("BUNDLE_CITY")) {
                target.city = (City) state.getSerializable("BUNDLE_CITY");
            }
        }
    }

    @Override
    public void bindArguments(T target, Bundle bundle) {
        Bundle state = bundle == null ? new Bundle() : bundle;
    }
}
