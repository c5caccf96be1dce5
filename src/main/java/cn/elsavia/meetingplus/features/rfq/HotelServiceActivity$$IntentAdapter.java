/*
 * Fills the activity's page mode, entity and city from the launching intent, using the same extra
 * keys that actionStart writes. A null intent, or a missing page-mode or entity extra, throws
 * IllegalStateException. The city is optional and is left unchanged when its extra is absent.
 */
package cn.elsavia.meetingplus.features.rfq;

import android.content.Intent;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.vo.normal.City;

import pocketknife.internal.IntentBinding;

public class HotelServiceActivity$$IntentAdapter<T extends HotelServiceActivity> implements IntentBinding<T> {

    @Override
    public void bindExtras(T target, Intent intent) {
        if (intent == null) {
            throw new IllegalStateException("intent is null");
        }
        if (!intent.hasExtra("EXTRA_PAGE_MODE")) {
            throw new IllegalStateException("Required Extra with key 'EXTRA_PAGE_MODE' was not found for 'pageMode'.If this is not required add '@NotRequired' annotation.");
        }
        // Because of the hasExtra check above, the fallback to the field's current value applies
        // only when the extra exists but does not hold an int.
        target.pageMode = (int) intent.getIntExtra("EXTRA_PAGE_MODE", target.pageMode);

        if (!intent.hasExtra("EXTRA_RFQ_ENTITY")) {
            throw new IllegalStateException("Required Extra with key 'EXTRA_RFQ_ENTITY' was not found for 'rfqEntity'.If this is not required add '@NotRequired' annotation.");
        }
        target.rfqEntity = (RfqEntity) intent.getSerializableExtra("EXTRA_RFQ_ENTITY");

        if (intent.hasExtra("EXTRA_CITY")) {
            target.city = (City) intent.getSerializableExtra("EXTRA_CITY");
        }

    }

}
