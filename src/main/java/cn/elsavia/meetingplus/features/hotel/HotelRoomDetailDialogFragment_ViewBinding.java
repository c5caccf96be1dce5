/*
 * Finds the room-detail dialog's banner, title, two info texts and price button in the inflated
 * view and assigns them to the fragment's fields. unbind nulls those same five fields and the
 * target, and throws on a second call. No click listeners are attached here; the fragment sets the
 * price button's listener itself.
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

public class HotelRoomDetailDialogFragment_ViewBinding<T extends HotelRoomDetailDialogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HotelRoomDetailDialogFragment_ViewBinding(T target, View source) {
    // The target is kept so unbind can clear exactly the fields set below.
    this.target = target;

    target.rpvPortal = Utils.findRequiredViewAsType(source, R.id.rpv_hotel_room_detail_portal, "field 'rpvPortal'", RollPagerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_hotel_room_detail_title, "field 'tvTitle'", TextView.class);
    target.tvBaseInfo = Utils.findRequiredViewAsType(source, R.id.tv_hotel_room_detail_base_info, "field 'tvBaseInfo'", TextView.class);
    target.tvDetailInfo = Utils.findRequiredViewAsType(source, R.id.tv_hotel_room_detail_detail_info, "field 'tvDetailInfo'", TextView.class);
    target.btnPrice = Utils.findRequiredViewAsType(source, R.id.btn_hotel_room_detail_price, "field 'btnPrice'", SuperButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, so the fragment must unbind once per created view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rpvPortal = null;
    target.tvTitle = null;
    target.tvBaseInfo = null;
    target.tvDetailInfo = null;
    target.btnPrice = null;

    this.target = null;
  }
}
