/*
 * Finds each required view under the given root by id, checks its type and stores it in the
 * matching activity field; unbind later clears those same fields. findRequiredViewAsType throws
 * when an id is missing or the view has another type, and names the field using the description
 * string. Binding happens once, in the constructor. unbind may run only once, and a second call
 * throws.
 */
package cn.elsavia.meetingplus.features.hotel.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

import lib.widget.supertext.SuperTextView;

/**
 * Binds the hotel order detail's title bar, status, room, check-in, order and bottom bar views
 * into the activity and nulls them again in unbind.
 */
public class MyHotelDetailActivity_ViewBinding<T extends MyHotelDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which treats null as a sign that unbind already
   * ran.
   */
  protected T target;

  @UiThread
  public MyHotelDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description appears only in the exception text when this lookup fails.
    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_my_hotel_detail_status_title, "field 'tvStatus'", TextView.class);
    target.tvHeaderRoomInfo = Utils.findRequiredViewAsType(source, R.id.tv_my_hotel_detail_header_room_info, "field 'tvHeaderRoomInfo'", TextView.class);
    // These two labels are read as SuperTextView, so their ids must be that widget in the layout.
    target.tvCheckInfoLabel = Utils.findRequiredViewAsType(source, R.id.tv_my_hotel_detail_check_info_label, "field 'tvCheckInfoLabel'", SuperTextView.class);
    target.tvCheckInfo = Utils.findRequiredViewAsType(source, R.id.tv_my_hotel_detail_check_info, "field 'tvCheckInfo'", TextView.class);
    target.tvOrderLabel = Utils.findRequiredViewAsType(source, R.id.tv_my_hotel_detail_order_label, "field 'tvOrderLabel'", SuperTextView.class);
    target.tvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tv_my_hotel_detail_order_info, "field 'tvOrderInfo'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_my_hotel_detail_bottom_container, "field 'llBottom'", LinearLayout.class);
    target.tvBottomCancel = Utils.findRequiredViewAsType(source, R.id.tv_my_hotel_detail_bottom_cancel, "field 'tvBottomCancel'", TextView.class);
    target.tvBottomPayment = Utils.findRequiredViewAsType(source, R.id.tv_my_hotel_detail_bottom_payment, "field 'tvBottomPayment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls exactly the twelve fields the constructor set, so the activity keeps no references to
    // those views.
    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.tvStatus = null;
    target.tvHeaderRoomInfo = null;
    target.tvCheckInfoLabel = null;
    target.tvCheckInfo = null;
    target.tvOrderLabel = null;
    target.tvOrderInfo = null;
    target.llBottom = null;
    target.tvBottomCancel = null;
    target.tvBottomPayment = null;

    // Drops the activity as well, so this binder no longer keeps it reachable.
    this.target = null;
  }
}
