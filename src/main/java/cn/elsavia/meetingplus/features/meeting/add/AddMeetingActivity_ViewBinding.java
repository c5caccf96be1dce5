/*
 * Connects an AddMeetingActivity to its inflated layout. The constructor looks up each required
 * view under source by id, stores it in the matching target field, and wires the two title-bar
 * buttons to onClickBack and onClickSubmit through debouncing listeners. Those two views are also
 * kept in this object's own fields so unbind can detach their listeners. Build it only after the
 * layout holding these ids is inside source, because a missing id fails the lookup with an error.
 * unbind clears every field it set and drops the target, so a second call throws
 * IllegalStateException.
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
 * The target's bound fields and handler methods must be reachable from this package, since they
 * are assigned and called directly on T.
 */
public class AddMeetingActivity_ViewBinding<T extends AddMeetingActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind and null afterwards; unbind treats null as the
   * already-unbound marker.
   */
  protected T target;

  /**
   * The back button, kept only so unbind can remove its click listener.
   */
  private View view2131886338;

  /**
   * The submit button, kept for the same reason.
   */
  private View view2131886341;

  @UiThread
  public AddMeetingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The untyped lookup is used here because the same view is needed both for the cast and for
    // attaching the listener. The message names both the field and the method, for the error
    // raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft' and method 'onClickBack'");
    target.btnCommonTitleBarLeft = Utils.castView(view, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    view2131886338 = view;
    // DebouncingOnClickListener drops quick repeated taps, so a fast double tap on back does not
    // call onClickBack twice.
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
    // Same debouncing for submit, which keeps a fast double tap from calling onClickSubmit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit(p0);
      }
    });
    // Each typed lookup also checks the view's class; a mismatch between layout and field type
    // raises an error that names the field.
    target.llHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_meeting_detail_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    target.meetingName = Utils.findRequiredViewAsType(source, R.id.et_meeting_detail_header_meetingname, "field 'meetingName'", EditText.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.et_meeting_detail_header_customer_name, "field 'customerName'", EditText.class);
    target.meetingPoNum = Utils.findRequiredViewAsType(source, R.id.et_meeting_detail_header_item_pooa, "field 'meetingPoNum'", EditText.class);
    target.meetingStartTime = Utils.findRequiredViewAsType(source, R.id.et_meeting_detail_header_item_time_start, "field 'meetingStartTime'", CalendarTextView.class);
    target.meetingEndTime = Utils.findRequiredViewAsType(source, R.id.et_meeting_detail_header_item_time_end, "field 'meetingEndTime'", CalendarTextView.class);
    target.meetingPlace = Utils.findRequiredViewAsType(source, R.id.et_meeting_detail_header_meetingplace, "field 'meetingPlace'", TextView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.et_meeting_detail_header_contactname, "field 'contactName'", EditText.class);
    target.contactPhone = Utils.findRequiredViewAsType(source, R.id.et_meeting_detail_header_contactPhone, "field 'contactPhone'", EditText.class);
    target.customerContact = Utils.findRequiredViewAsType(source, R.id.et_meeting_detail_header_customerContact, "field 'customerContact'", EditText.class);
    target.customerPhone = Utils.findRequiredViewAsType(source, R.id.et_meeting_detail_header_customerPhone, "field 'customerPhone'", EditText.class);
    target.expireDate = Utils.findRequiredViewAsType(source, R.id.et_meeting_detail_header_item_time_expire, "field 'expireDate'", CalendarTextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_meeting_detail_header_remark, "field 'etRemark'", EditText.class);

        // All six lists and the grid are required, so the layout must contain each one even when
        // its list ends up empty.
        target.lvRestaurantList = Utils.findRequiredViewAsType(source, R.id.lv_restaurant_list, "field 'lvRestaurantList'", ListView.class);
        target.lvHotelList = Utils.findRequiredViewAsType(source, R.id.lv_hotel_list, "field 'lvHotelList'", ListView.class);
        target.lvHallList = Utils.findRequiredViewAsType(source, R.id.lv_hall_list, "field 'lvHallList'", ListView.class);
        target.lvDmcList = Utils.findRequiredViewAsType(source, R.id.lv_dmc_list, "field 'lvDmcList'", ListView.class);
        target.lvCarList = Utils.findRequiredViewAsType(source, R.id.lv_car_list, "field 'lvCarList'", ListView.class);
        target.lvTicketList = Utils.findRequiredViewAsType(source, R.id.lv_ticket_list, "field 'lvTicketList'", ListView.class);
        target.targetNum = Utils.findRequiredViewAsType(source, R.id.tv_add_meet, "field 'targetNum'", TextView.class);
        target.innerGridView = Utils.findRequiredViewAsType(source, R.id.gv_add_meeting_item_header_rfq_type, "field 'innerGridView'", InnerGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind; without it the listener removal below would dereference
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls the same set of fields the constructor assigned, so after unbind the activity
        // holds no view references from this binding.
        target.btnCommonTitleBarLeft = null;
        target.tvCommonTitleBarMid = null;
        target.btnCommonTitleBarRight = null;
        target.llHeaderContainer = null;
        target.meetingName = null;
        target.customerName = null;
        target.meetingPoNum = null;
        target.meetingStartTime = null;
        target.meetingEndTime = null;
        target.meetingPlace = null;
        target.contactName = null;
        target.contactPhone = null;
        target.customerContact = null;
        target.customerPhone = null;
        target.expireDate = null;
        target.etRemark = null;
        target.lvRestaurantList = null;
        target.lvHotelList = null;

        target.lvHallList = null;

        target.lvDmcList = null;
        target.lvCarList = null;
        target.lvTicketList = null;
        target.targetNum = null;
        target.innerGridView = null;

        // Listeners are detached before the fields are cleared, because these fields are this
        // object's only handle on the two buttons.
        view2131886338.setOnClickListener(null);
        view2131886338 = null;
        view2131886341.setOnClickListener(null);
        view2131886341 = null;

        // Cleared last; this is what makes the guard above fire on a repeat call.
        this.target = null;
    }
}
