/*
 * Binds the ten TextView fields of a HotelDetailFacilityFragment to views in its inflated layout
 * and clears them again. The constructor resolves each id in source and stores the view in target;
 * unbind nulls the same fields and then this.target, so it can run only once per instance.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class HotelDetailFacilityFragment_ViewBinding<T extends HotelDetailFacilityFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks bindings already cleared.
   */
  protected T target;

  /**
   * Utils.findRequiredViewAsType throws IllegalStateException if an id is absent from source or
   * its view is not a TextView, naming the field from the quoted string, so the layout must
   * contain all ten ids.
   */
  @UiThread
  public HotelDetailFacilityFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvFacilityTitle = Utils.findRequiredViewAsType(source, R.id.tv_fragment_hotel_detail_facility_facility_title, "field 'tvFacilityTitle'", TextView.class);
    target.tvFacilityDetail = Utils.findRequiredViewAsType(source, R.id.tv_fragment_hotel_detail_facility_facility_detail, "field 'tvFacilityDetail'", TextView.class);
    target.tvAddrTitle = Utils.findRequiredViewAsType(source, R.id.tv_fragment_hotel_detail_facility_addr_title, "field 'tvAddrTitle'", TextView.class);
    target.tvAddrTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_hotel_detail_facility_addr_title2, "field 'tvAddrTitle2'", TextView.class);
    target.tvAddrDetail = Utils.findRequiredViewAsType(source, R.id.tv_fragment_hotel_detail_facility_addr_detail, "field 'tvAddrDetail'", TextView.class);
    target.tvIntroduceTitle = Utils.findRequiredViewAsType(source, R.id.tv_fragment_hotel_detail_facility_introduce_title, "field 'tvIntroduceTitle'", TextView.class);
    target.tvIntroduceTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_fragment_hotel_detail_facility_introduce_title2, "field 'tvIntroduceTitle2'", TextView.class);
    target.tvIntroduceDetail = Utils.findRequiredViewAsType(source, R.id.tv_fragment_hotel_detail_facility_introduce_detail, "field 'tvIntroduceDetail'", TextView.class);
    target.tvTipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_fragment_hotel_detail_facility_tips_title, "field 'tvTipsTitle'", TextView.class);
    target.tvTipsDetail = Utils.findRequiredViewAsType(source, R.id.tv_fragment_hotel_detail_facility_tips_detail, "field 'tvTipsDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFacilityTitle = null;
    target.tvFacilityDetail = null;
    target.tvAddrTitle = null;
    target.tvAddrTitle2 = null;
    target.tvAddrDetail = null;
    target.tvIntroduceTitle = null;
    target.tvIntroduceTitle2 = null;
    target.tvIntroduceDetail = null;
    target.tvTipsTitle = null;
    target.tvTipsDetail = null;

    // Cleared after the fields so the null check above can detect a repeat call.
    this.target = null;
  }
}
