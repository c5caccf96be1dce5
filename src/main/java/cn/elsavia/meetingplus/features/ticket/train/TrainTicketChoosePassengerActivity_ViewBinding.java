/*
 * Connects the passenger selection screen's 25 views to fields on the activity, wires two of them
 * to click handlers, and undoes both in unbind. The constructor looks up each view by resource id.
 * ButterKnife throws if a required view is missing or of the wrong type, and the quoted text names
 * the field or method involved. The add passenger and add contact icons are also kept in this
 * binding's own fields, so unbind can detach their listeners after nulling the activity's fields.
 */
package cn.elsavia.meetingplus.features.ticket.train;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

import lib.widget.listview.InnerListView;

public class TrainTicketChoosePassengerActivity_ViewBinding<T extends TrainTicketChoosePassengerActivity> implements Unbinder {
  protected T target;

  /**
   * Raw views that hold the two click listeners, kept only so unbind can remove those listeners.
   */
  private View viewAddPassenger;

  private View viewAddContact;

  @UiThread
  public TrainTicketChoosePassengerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.btnTitleLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnTitleLeft'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'tvTitleRight'", TextView.class);
    target.llCommonTitleBarContainer = Utils.findRequiredViewAsType(source, R.id.ll_common_title_bar_container, "field 'llCommonTitleBarContainer'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'scrollView'", ScrollView.class);
    target.llHeaderContainer = Utils.findRequiredViewAsType(source, R.id.iv_train_ticket_choose_passenger_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    target.tvSeat = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_choose_passenger_seat, "field 'tvSeat'", TextView.class);
    View view;
    // Found as a plain View first, so the same object can take the click listener once castView
    // has checked that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_train_ticket_choose_passenger_add_passenger, "field 'ivAddPassenger' and method 'onClickAddPassenger'");
    target.ivAddPassenger = Utils.castView(view, R.id.iv_train_ticket_choose_passenger_add_passenger, "field 'ivAddPassenger'", ImageView.class);
    viewAddPassenger = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until a
    // re-enable task posted to the main thread has run. A fast double tap therefore calls
    // onClickAddPassenger only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddPassenger(p0);
      }
    });
    target.lvPassengerList = Utils.findRequiredViewAsType(source, R.id.lv_train_ticket_choose_passenger_list, "field 'lvPassengerList'", InnerListView.class);
    // Same pattern as the add passenger icon: the raw view is kept, the cast is checked, and a
    // debounced listener forwards to onClickAddContact.
    view = Utils.findRequiredView(source, R.id.iv_train_ticket_choose_passenger_add_contact, "field 'ivAddContact' and method 'onClickAddContact'");
    target.ivAddContact = Utils.castView(view, R.id.iv_train_ticket_choose_passenger_add_contact, "field 'ivAddContact'", ImageView.class);
    viewAddContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddContact(p0);
      }
    });
    target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_train_ticket_choose_passenger_contact_name, "field 'etContactName'", EditText.class);
    target.etContactPhoneNo = Utils.findRequiredViewAsType(source, R.id.et_train_ticket_choose_passenger_contact_phone_no, "field 'etContactPhoneNo'", EditText.class);
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_train_ticket_choose_passenger_group_no, "field 'llGroup'", LinearLayout.class);
    target.etGroupNo = Utils.findRequiredViewAsType(source, R.id.et_train_ticket_choose_passenger_group_no, "field 'etGroupNo'", EditText.class);
    // Two insurance options, each with a label and an on/off switch, plus a price text bound
    // further down.
    target.tvInsurance1 = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_choose_passenger_insurance1, "field 'tvInsurance1'", TextView.class);
    target.switchInsurance1 = Utils.findRequiredViewAsType(source, R.id.switch_train_ticket_choose_passenger_insurance1, "field 'switchInsurance1'", SwitchCompat.class);
    target.tvInsurance2 = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_choose_passenger_insurance2, "field 'tvInsurance2'", TextView.class);
    target.switchInsurance2 = Utils.findRequiredViewAsType(source, R.id.switch_train_ticket_choose_passenger_insurance2, "field 'switchInsurance2'", SwitchCompat.class);
    target.ckbAgree = Utils.findRequiredViewAsType(source, R.id.ckb_train_ticket_choose_passenger_agree, "field 'ckbAgree'", CheckBox.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_choose_passenger_agree, "field 'tvAgree'", TextView.class);
    target.tvInsurancePrice1 = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_choose_passenger_insurance_price1, "field 'tvInsurancePrice1'", TextView.class);
    target.tvInsurancePrice2 = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_choose_passenger_insurance_price2, "field 'tvInsurancePrice2'", TextView.class);
    target.tvBottomAmount = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_choose_passenger_bottom_amount, "field 'tvBottomAmount'", TextView.class);
    target.tvBottomDetail = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_choose_passenger_bottom_detail, "field 'tvBottomDetail'", TextView.class);
    target.tvBottomNext = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_choose_passenger_bottom_next, "field 'tvBottomNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnTitleLeft = null;
    target.tvCommonTitleBarMid = null;
    target.tvTitleRight = null;
    target.llCommonTitleBarContainer = null;
    target.scrollView = null;
    target.llHeaderContainer = null;
    target.tvSeat = null;
    target.ivAddPassenger = null;
    target.lvPassengerList = null;
    target.ivAddContact = null;
    target.etContactName = null;
    target.etContactPhoneNo = null;
    target.llGroup = null;
    target.etGroupNo = null;
    target.tvInsurance1 = null;
    target.switchInsurance1 = null;
    target.tvInsurance2 = null;
    target.switchInsurance2 = null;
    target.ckbAgree = null;
    target.tvAgree = null;
    target.tvInsurancePrice1 = null;
    target.tvInsurancePrice2 = null;
    target.tvBottomAmount = null;
    target.tvBottomDetail = null;
    target.tvBottomNext = null;

    // The listeners capture target, so detaching them stops these views from keeping the activity
    // reachable after unbind.
    viewAddPassenger.setOnClickListener(null);
    viewAddPassenger = null;
    viewAddContact.setOnClickListener(null);
    viewAddContact = null;

    // Clearing the target last marks this binding as used up for the guard at the top.
    this.target = null;
  }
}
