/*
 * Saves the activity's page mode and request entity into a Bundle under fixed keys and reads them
 * back, so both survive the activity being recreated. Restoring does nothing on a null bundle but
 * throws IllegalStateException when either key is absent, so it expects a bundle that
 * saveInstanceState filled.
 */
package cn.elsavia.meetingplus.features.rfq;

import android.os.Bundle;

import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import pocketknife.internal.BundleBinding;

public class DmcServiceActivity$$BundleAdapter<T extends DmcServiceActivity>
  implements BundleBinding<T>
{
  public void saveInstanceState(T target, Bundle bundle)
  {
    bundle.putInt("BUNDLE_PAGE_MODE", target.pageMode);
    bundle.putSerializable("BUNDLE_RFQ_ENTITY", target.rfqEntity);
  }
  
  public void restoreInstanceState(T target, Bundle bundle)
  {
    if (bundle == null) {
      return;
    }
    // Each key is checked before reading because getInt would otherwise quietly yield 0 for a
    // missing page mode instead of failing.
    if (!bundle.containsKey("BUNDLE_PAGE_MODE")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_PAGE_MODE' was not found for 'pageMode'. If this field is not required add '@NotRequired' annotation");
    }
    target.pageMode = bundle.getInt("BUNDLE_PAGE_MODE");
    if (!bundle.containsKey("BUNDLE_RFQ_ENTITY")) {
      throw new IllegalStateException("Required Bundle value with key 'BUNDLE_RFQ_ENTITY' was not found for 'rfqEntity'. If this field is not required add '@NotRequired' annotation");
    }
    target.rfqEntity = ((RfqEntity)bundle.getSerializable("BUNDLE_RFQ_ENTITY"));
  }
  
  public void bindArguments(T target, Bundle bundle)
  {
    if (bundle == null) {
      new Bundle();
    }
  }
}
