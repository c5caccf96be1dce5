/*
 * Binds an AddTMCActivity to its layout. The constructor finds each required view under source by
 * id, assigns it to the matching target field, and routes taps on the title-bar back and submit
 * buttons to onClickBack and onClickSubmit through debouncing listeners. The two button views are
 * also stored here so unbind can remove those listeners later. unbind then clears every field it
 * set and the target itself, so it may run only once, and the layout must hold all these ids
 * before construction.
 */
package cn.elsavia.meetingplus.features.meeting.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.meeting.ctrl.CalendarTextView;

import lib.widget.listview.InnerGridView;

/**
 * Assigns and calls members of T directly, so those fields and the two handlers must be visible
 * from this package.
 */
public class AddTMCActivity_ViewBinding<T extends AddTMCActivity> implements Unbinder {
  /**
   * Set until unbind; null afterwards, which is how a repeat unbind is detected.
   */
  protected T target;

  /**
   * Back button, stored only so its listener can be removed in unbind.
   */
  private View view2131886338;

  /**
   * Submit button, stored for the same reason.
   */
  private View view2131886341;

  @UiThread
  public AddTMCActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Kept untyped first because the same view is both cast into the field and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft' and method 'onClickBack'");
    target.btnCommonTitleBarLeft = Utils.castView(view, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    view2131886338 = view;
    // Repeated taps in quick succession are dropped by the debouncing listener, so onClickBack
    // runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight' and method 'onClickSubmit'");
    target.btnCommonTitleBarRight = Utils.castView(view, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    view2131886341 = view;
    // Submit is debounced the same way, so a double tap calls onClickSubmit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit(p0);
      }
    });
    target.llHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_meeting_detail_header_container, "field 'llHeaderContainer'", LinearLayout.class);

    // The customer row container and the PO row container are bound alongside their inner fields,
    // so both the row and its input are reachable from the activity.
    target.llCustomer = Utils.findRequiredViewAsType(source, R.id.ll_meeting_detail_header_customer_name, "field 'llCustomer'", LinearLayout.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.et_meeting_detail_header_customer_name, "field 'customerName'", EditText.class);
    // The dividers use the untyped lookup, so any View class in the layout satisfies them; only a
    // missing id fails.
    target.divider0 = Utils.findRequiredView(source, R.id.et_meeting_detail_header_item_divider_0, "field 'divider0'");
    target.divider1 = Utils.findRequiredView(source, R.id.et_meeting_detail_header_item_divider_1, "field 'divider1'");
    target.llPOOA = Utils.findRequiredViewAsType(source, R.id.ll_meeting_detail_header_meeting_pooa, "field 'llPOOA'", LinearLayout.class);

    target.meetingPoNum = Utils.findRequiredViewAsType(source, R.id.et_meeting_detail_header_item_pooa, "field 'meetingPoNum'", EditText.class);
    target.meetingStartTime = Utils.findRequiredViewAsType(source, R.id.et_meeting_detail_header_item_time_start, "field 'meetingStartTime'", CalendarTextView.class);
    target.meetingEndTime = Utils.findRequiredViewAsType(source, R.id.et_meeting_detail_header_item_time_end, "field 'meetingEndTime'", CalendarTextView.class);
    target.meetingPlace = Utils.findRequiredViewAsType(source, R.id.et_meeting_detail_header_meetingplace, "field 'meetingPlace'", TextView.class);
    target.etPurpose = Utils.findRequiredViewAsType(source, R.id.et_meeting_detail_header_purpose, "field 'etPurpose'", EditText.class);
    target.etShareDept = Utils.findRequiredViewAsType(source, R.id.et_meeting_detail_header_share_dept, "field 'etShareDept'", EditText.class);
    // The TMC start and end pickers are separate from the meeting start and end pickers above and
    // need their own ids in the layout.
    target.ctvTMCStart = Utils.findRequiredViewAsType(source, R.id.et_meeting_detail_header_item_tmc_time_start, "field 'ctvTMCStart'", CalendarTextView.class);
    target.ctvTMCEnd = Utils.findRequiredViewAsType(source, R.id.et_meeting_detail_header_item_tmc_time_end, "field 'ctvTMCEnd'", CalendarTextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_meeting_detail_header_remark, "field 'etRemark'", EditText.class);
    target.lvHotelList = Utils.findRequiredViewAsType(source, R.id.lv_hotel_list, "field 'lvHotelList'", ListView.class);
    target.lvAirTicketList = Utils.findRequiredViewAsType(source, R.id.lv_air_ticket_list, "field 'lvAirTicketList'", ListView.class);
    target.lvTrainTicketList = Utils.findRequiredViewAsType(source, R.id.lv_train_ticket_list, "field 'lvTrainTicketList'", ListView.class);
    target.targetNum = Utils.findRequiredViewAsType(source, R.id.tv_add_meet, "field 'targetNum'", TextView.class);
    target.innerGridView = Utils.findRequiredViewAsType(source, R.id.gv_add_meeting_item_header_rfq_type, "field 'innerGridView'", InnerGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind before it reaches the listener removal, which would fail on the
    // already-cleared button fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.llHeaderContainer = null;
    // The container and divider fields are cleared along with the inputs, matching every
    // assignment made in the constructor.
    target.llCustomer = null;
    target.customerName = null;
    target.divider0 = null;
    target.divider1 = null;
    target.llPOOA = null;
    target.meetingPoNum = null;
    target.meetingStartTime = null;
    target.meetingEndTime = null;
    target.meetingPlace = null;
    target.etPurpose = null;
    target.etShareDept = null;
    target.ctvTMCStart = null;
    target.ctvTMCEnd = null;
    target.etRemark = null;
    target.lvHotelList = null;
    target.lvAirTicketList = null;
    target.lvTrainTicketList = null;
    target.targetNum = null;
    target.innerGridView = null;

    // Listeners are removed before the button fields are nulled, since these fields are the only
    // handle on the buttons here.
    view2131886338.setOnClickListener(null);
    view2131886338 = null;
    view2131886341.setOnClickListener(null);
    view2131886341 = null;

    // Cleared last so a later unbind call trips the guard above.
    this.target = null;
  }
}
