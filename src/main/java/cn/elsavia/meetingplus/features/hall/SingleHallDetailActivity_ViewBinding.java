/*
 * Binds the single hall detail activity's view fields to views found by id in the source layout,
 * wires its list item and footer click handlers, and undoes both in unbind. The constructor first
 * lets the base binding do its own lookups, then fills each field through ButterKnife's Utils
 * helpers, which fail with an error naming the field or method when a view is missing or has the
 * wrong type. Four of the found views are also kept in this object's own fields, because unbind
 * needs them to detach the listeners after the target's fields have been cleared.
 */
package cn.elsavia.meetingplus.features.hall;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity_ViewBinding;
import cn.elsavia.meetingplus.utils.DefinedView.NoScrollListView;

public class SingleHallDetailActivity_ViewBinding<T extends SingleHallDetailActivity> extends SingleBaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can remove the item click listener; the target keeps its own reference to the
   * same view as listView.
   */
  private View nlvRecommandHallView;

  private View quotationFooterView;

  private View phoneFooterView;

  private View chatFooterView;

  /**
   * Must run on the main thread, after the layout containing every id below has been set on the
   * source view.
   */
  @UiThread
  public SingleHallDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_top_img_hall, "field 'vp'", ViewPager.class);
    target.tv_total_img = Utils.findRequiredViewAsType(source, R.id.tv_total_img, "field 'tv_total_img'", TextView.class);
    target.tv_current_img = Utils.findRequiredViewAsType(source, R.id.tv_current_img, "field 'tv_current_img'", TextView.class);
    target.tv_sepaorter = Utils.findRequiredViewAsType(source, R.id.tv_sepaorter, "field 'tv_sepaorter'", TextView.class);
    // The description names both the field and the handler, so an error for a missing view reports
    // both uses of this id.
    View view = Utils.findRequiredView(source, R.id.nlv_recommand_hall, "field 'listView' and method 'toHallDetailInfo'");
    // The view found above is cast here rather than looked up twice, and the cast fails with an
    // error if it is not a NoScrollListView.
    target.listView = Utils.castView(view, R.id.nlv_recommand_hall, "field 'listView'", NoScrollListView.class);
    nlvRecommandHallView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Passes the parent, the row view, the position and the row id unchanged, so
        // toHallDetailInfo sees exactly what the list reported.
        target.toHallDetailInfo(p0, p1, p2, p3);
      }
    });
    target.roomListView = Utils.findRequiredViewAsType(source, R.id.nlv_recommand_room, "field 'roomListView'", NoScrollListView.class);
    target.tv_openyear = Utils.findRequiredViewAsType(source, R.id.tv_openyear, "field 'tv_openyear'", TextView.class);
    target.tv_rebuildlastest = Utils.findRequiredViewAsType(source, R.id.tv_rebuildlastest, "field 'tv_rebuildlastest'", TextView.class);
    target.tv_res_price = Utils.findRequiredViewAsType(source, R.id.tv_res_price, "field 'tv_res_price'", TextView.class);
    target.tv_hall_name = Utils.findRequiredViewAsType(source, R.id.tv_hall_name, "field 'tv_hall_name'", TextView.class);
    target.tv_hall_num = Utils.findRequiredViewAsType(source, R.id.tv_hall_num, "field 'tv_hall_num'", TextView.class);
    target.tv_max_area = Utils.findRequiredViewAsType(source, R.id.tv_max_area, "field 'tv_max_area'", TextView.class);
    target.tv_max_galleryful = Utils.findRequiredViewAsType(source, R.id.tv_max_galleryful, "field 'tv_max_galleryful'", TextView.class);
    target.tv_guestroom_num = Utils.findRequiredViewAsType(source, R.id.tv_guestroom_num, "field 'tv_guestroom_num'", TextView.class);
    target.tv_room_pricerange = Utils.findRequiredViewAsType(source, R.id.tv_room_pricerange, "field 'tv_room_pricerange'", TextView.class);
    target.tv_halltype_name = Utils.findRequiredViewAsType(source, R.id.tv_halltype_name, "field 'tv_halltype_name'", TextView.class);
    target.tv_hall_addr = Utils.findRequiredViewAsType(source, R.id.tv_hall_addr, "field 'tv_hall_addr'", TextView.class);
    target.iv_portal_img = Utils.findRequiredViewAsType(source, R.id.iv_portal_img, "field 'iv_portal_img'", ImageView.class);
    target.noScrollListView = Utils.findRequiredViewAsType(source, R.id.nslv_service_type, "field 'noScrollListView'", NoScrollListView.class);
    target.ll_map_container = Utils.findRequiredViewAsType(source, R.id.ll_map_container, "field 'll_map_container'", LinearLayout.class);
    target.ll_title_meeting = Utils.findRequiredViewAsType(source, R.id.ll_title_meeting, "field 'll_title_meeting'", LinearLayout.class);
    target.ll_title_room = Utils.findRequiredViewAsType(source, R.id.ll_title_room, "field 'll_title_room'", LinearLayout.class);
    target.llTagLine1 = Utils.findRequiredViewAsType(source, R.id.ll_single_hall_detail_tag_line1, "field 'llTagLine1'", LinearLayout.class);
    target.llTagLine2 = Utils.findRequiredViewAsType(source, R.id.ll_single_hall_detail_tag_line2, "field 'llTagLine2'", LinearLayout.class);
    target.llTagLine3 = Utils.findRequiredViewAsType(source, R.id.ll_single_hall_detail_tag_line3, "field 'llTagLine3'", LinearLayout.class);
    target.llTagMeetingRoomCount = Utils.findRequiredViewAsType(source, R.id.ll_single_hall_detail_tag_meeting_room_count, "field 'llTagMeetingRoomCount'", LinearLayout.class);
    target.llTagMainRoomArea = Utils.findRequiredViewAsType(source, R.id.ll_single_hall_detail_tag_main_room_area, "field 'llTagMainRoomArea'", LinearLayout.class);
    target.llTagAccommodateCount = Utils.findRequiredViewAsType(source, R.id.ll_single_hall_detail_tag_accommodate_count, "field 'llTagAccommodateCount'", LinearLayout.class);
    target.llTagRoomCount = Utils.findRequiredViewAsType(source, R.id.ll_single_hall_detail_tag_room_count, "field 'llTagRoomCount'", LinearLayout.class);
    target.llTagRefPrice = Utils.findRequiredViewAsType(source, R.id.ll_single_hall_detail_tag_ref_price, "field 'llTagRefPrice'", LinearLayout.class);
    target.llFooter = Utils.findRequiredViewAsType(source, R.id.ll_rfq_single_target_footer_container, "field 'llFooter'", LinearLayout.class);
    // The footer cells get no target field, only a click handler, so the local view variable is
    // reused and a copy is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_rfq_single_target_footer_cell_quotation, "method 'onClickQuotation'");
    quotationFooterView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous debounced
    // click has been handled, so a quick double tap starts only one quotation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQuotation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rfq_single_target_footer_cell_phone, "method 'onClickPhone'");
    phoneFooterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rfq_single_target_footer_cell_chat, "method 'onClickChat'");
    chatFooterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChat(p0);
      }
    });
  }

  /**
   * Clears every bound field and removes all four listeners; the saved views are set to null at
   * the end, so a second call would fail on the first listener removal and the method is meant to
   * run once per binding.
   */
  @Override
  public void unbind() {
    // Reads target before super.unbind(), so the clearing below does not depend on what the base
    // class does with its own reference.
    T target = this.target;
    super.unbind();

    target.btnCommonTitleBarRight = null;
    target.vp = null;
    target.tv_total_img = null;
    target.tv_current_img = null;
    target.tv_sepaorter = null;
    target.listView = null;
    target.roomListView = null;
    target.tv_openyear = null;
    target.tv_rebuildlastest = null;
    target.tv_res_price = null;
    target.tv_hall_name = null;
    target.tv_hall_num = null;
    target.tv_max_area = null;
    target.tv_max_galleryful = null;
    target.tv_guestroom_num = null;
    target.tv_room_pricerange = null;
    target.tv_halltype_name = null;
    target.tv_hall_addr = null;
    target.iv_portal_img = null;
    target.noScrollListView = null;
    target.ll_map_container = null;
    target.ll_title_meeting = null;
    target.ll_title_room = null;
    target.llTagLine1 = null;
    target.llTagLine2 = null;
    target.llTagLine3 = null;
    target.llTagMeetingRoomCount = null;
    target.llTagMainRoomArea = null;
    target.llTagAccommodateCount = null;
    target.llTagRoomCount = null;
    target.llTagRefPrice = null;
    target.llFooter = null;

    ((AdapterView<?>) nlvRecommandHallView).setOnItemClickListener(null);
    nlvRecommandHallView = null;
    quotationFooterView.setOnClickListener(null);
    quotationFooterView = null;
    phoneFooterView.setOnClickListener(null);
    phoneFooterView = null;
    chatFooterView.setOnClickListener(null);
    chatFooterView = null;
  }
}
