/*
 * Finds the dialog's six views by id in the inflated layout and stores them in the fragment's
 * fields. unbind clears them again and drops the target, so clearing can run only once.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

import com.jude.rollviewpager.RollPagerView;

import lib.widget.supertext.SuperButton;

public class HotelRoomRateDialogFragment_ViewBinding<T extends HotelRoomRateDialogFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to tell whether the bindings are still
   * live.
   */
  protected T target;

  @UiThread
  public HotelRoomRateDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has another type.
    target.rpvPortal = Utils.findRequiredViewAsType(source, R.id.rpv_hotel_room_rate_dialog_portal, "field 'rpvPortal'", RollPagerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_hotel_room_rate_dialog_title, "field 'tvTitle'", TextView.class);
    target.tvBaseInfo = Utils.findRequiredViewAsType(source, R.id.tv_hotel_room_rate_dialog_base_info, "field 'tvBaseInfo'", TextView.class);
    target.tvDetailInfo = Utils.findRequiredViewAsType(source, R.id.tv_hotel_room_rate_dialog_detail_info, "field 'tvDetailInfo'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_hotel_room_rate_dialog_price, "field 'tvPrice'", TextView.class);
    target.btnPrice = Utils.findRequiredViewAsType(source, R.id.btn_hotel_room_rate_dialog_price, "field 'btnPrice'", SuperButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rpvPortal = null;
    target.tvTitle = null;
    target.tvBaseInfo = null;
    target.tvDetailInfo = null;
    target.tvPrice = null;
    target.btnPrice = null;

    // Dropped last, so the binding no longer holds the fragment.
    this.target = null;
  }
}
