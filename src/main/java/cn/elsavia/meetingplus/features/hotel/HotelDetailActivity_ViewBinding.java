/*
 * Fills a HotelDetailActivity's view fields from an inflated layout and later clears them. The
 * constructor looks up each view by its resource id in source, casts it to the field's type and
 * stores it in target; unbind sets those same fields to null and then drops its own reference to
 * target. The two must be called in that order, and unbind only once, since a second call finds
 * target null and throws.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

import com.jude.rollviewpager.RollPagerView;

import lib.widget.ExpandableTextView;
import lib.widget.supertext.SuperTextView;

public class HotelDetailActivity_ViewBinding<T extends HotelDetailActivity> implements Unbinder {
  /**
   * Held from construction until unbind; unbind treats null here as the sign that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread. Utils.findRequiredViewAsType throws IllegalStateException when
   * source has no view with the given id or that view is not of the given class, and the quoted
   * field name goes into that message, so each of these twenty ids must exist in the inflated
   * layout.
   */
  @UiThread
  public HotelDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_hotel_detail_container, "field 'scrollView'", ScrollView.class);
    target.rollPagerView = Utils.findRequiredViewAsType(source, R.id.rpv_hotel_detail_portal, "field 'rollPagerView'", RollPagerView.class);
    target.flMapContainer = Utils.findRequiredViewAsType(source, R.id.fl_hotel_detail_info_map_container, "field 'flMapContainer'", FrameLayout.class);
    target.tvInfoExt = Utils.findRequiredViewAsType(source, R.id.tv_hotel_detail_info_ext, "field 'tvInfoExt'", TextView.class);
    target.tvInfoDetail = Utils.findRequiredViewAsType(source, R.id.tv_hotel_detail_info_detail, "field 'tvInfoDetail'", TextView.class);
    target.llCheckInfo = Utils.findRequiredViewAsType(source, R.id.ll_hotel_detail_check_info, "field 'llCheckInfo'", LinearLayout.class);
    target.tvCheckIn = Utils.findRequiredViewAsType(source, R.id.tv_hotel_detail_check_in, "field 'tvCheckIn'", TextView.class);
    target.tvCheckOut = Utils.findRequiredViewAsType(source, R.id.tv_hotel_detail_check_out, "field 'tvCheckOut'", TextView.class);
    target.tvCheckTotal = Utils.findRequiredViewAsType(source, R.id.tv_hotel_detail_check_total, "field 'tvCheckTotal'", TextView.class);
    // Four section titles are bound as SuperTextView and two bodies as ExpandableTextView, so the
    // layout views behind these ids must be of those types.
    target.tvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tv_hotel_detail_discount_title, "field 'tvDiscountTitle'", SuperTextView.class);
    target.etvDiscountInfo = Utils.findRequiredViewAsType(source, R.id.etv_hotel_detail_discount_info, "field 'etvDiscountInfo'", ExpandableTextView.class);
    target.tvCommentTitle = Utils.findRequiredViewAsType(source, R.id.tv_hotel_detail_comment_title, "field 'tvCommentTitle'", SuperTextView.class);
    target.etvCommentInfo = Utils.findRequiredViewAsType(source, R.id.etv_hotel_detail_comment_info, "field 'etvCommentInfo'", ExpandableTextView.class);
    target.tvRoomTitle = Utils.findRequiredViewAsType(source, R.id.tv_hotel_detail_room_title, "field 'tvRoomTitle'", SuperTextView.class);
    target.rvRoomType = Utils.findRequiredViewAsType(source, R.id.rv_hotel_detail_room, "field 'rvRoomType'", RecyclerView.class);
    target.tvHintTitle = Utils.findRequiredViewAsType(source, R.id.tv_hotel_detail_hint_title, "field 'tvHintTitle'", SuperTextView.class);
    target.tvHintInfo = Utils.findRequiredViewAsType(source, R.id.etv_hotel_detail_hint_info, "field 'tvHintInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: after the first call this.target is null, so a repeat fails
    // fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.scrollView = null;
    target.rollPagerView = null;
    target.flMapContainer = null;
    target.tvInfoExt = null;
    target.tvInfoDetail = null;
    target.llCheckInfo = null;
    target.tvCheckIn = null;
    target.tvCheckOut = null;
    target.tvCheckTotal = null;
    target.tvDiscountTitle = null;
    target.etvDiscountInfo = null;
    target.tvCommentTitle = null;
    target.etvCommentInfo = null;
    target.tvRoomTitle = null;
    target.rvRoomType = null;
    target.tvHintTitle = null;
    target.tvHintInfo = null;

    // Clearing the reference last lets the null check above catch any later unbind call.
    this.target = null;
  }
}
