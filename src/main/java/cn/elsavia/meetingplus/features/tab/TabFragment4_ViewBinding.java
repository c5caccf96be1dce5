/*
 * Wires a TabFragment4 instance to its inflated layout using ButterKnife. The constructor looks up
 * each required view by id and stores it in the fragment's fields. It also attaches a click
 * handler to most of those views that forwards to a matching fragment method. The views that carry
 * listeners are also kept in this binding's own fields, so that unbind() can detach those
 * listeners and null everything. The constructor must run once with the fragment's root view
 * before any bound field is read, and unbind() may run only once after that.
 */
package cn.elsavia.meetingplus.features.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

import lib.widget.supertext.SuperTextView;

public class TabFragment4_ViewBinding<T extends TabFragment4> implements Unbinder {
  /**
   * Holds the bound fragment from construction until unbind(); a null value means the bindings are
   * already cleared, which is how a second unbind() is detected.
   */
  protected T target;

  /**
   * This and the other private View fields exist only so unbind() can reach each view that got a
   * listener and remove it; they are never read elsewhere.
   */
  private View personInfoView;

  private View companyInfoView;

  private View meetingView;

  private View tmcView;

  private View myOrderView;

  private View airTicketView;

  private View trainView;

  private View hotelView;

  private View carView;

  private View rfqView;

  private View carRentalView;

  private View groupTicketView;

  private View labourView;

  private View msgView;

  private View updatePwdView;

  private View passengerView;

  private View changeLanguageView;

  private View logoutView;

  @UiThread
  public TabFragment4_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every clickable view so the same instance can be cast into the fragment field,
    // remembered in a private field and given its listener.
    View view;
    // The quoted description is used only in the error message when the view is missing or has the
    // wrong type; these title bar and user text views get no listener, so they are not kept in a
    // private field.
    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.tvTab4UserName = Utils.findRequiredViewAsType(source, R.id.tv_tab4_user_name, "field 'tvTab4UserName'", TextView.class);
    target.tvTab4UserType = Utils.findRequiredViewAsType(source, R.id.tv_tab4_user_type, "field 'tvTab4UserType'", TextView.class);
    target.tvTab4UserAddress = Utils.findRequiredViewAsType(source, R.id.tv_tab4_user_address, "field 'tvTab4UserAddress'", TextView.class);
    // The clickable views are found first and cast afterwards, so the single lookup serves the
    // field, the listener and the later unbind.
    view = Utils.findRequiredView(source, R.id.tv_tab4_person_info, "field 'tvPersonInfo' and method 'onClickPersonInfo'");
    target.tvPersonInfo = Utils.castView(view, R.id.tv_tab4_person_info, "field 'tvPersonInfo'", TextView.class);
    personInfoView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being handled, so fast repeated taps do not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPersonInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab4_company_info, "field 'tvCompanyInfo' and method 'onClickCompanyInfo'");
    target.tvCompanyInfo = Utils.castView(view, R.id.tv_tab4_company_info, "field 'tvCompanyInfo'", TextView.class);
    companyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCompanyInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab4_my_meeting, "field 'tvOrderMeeting' and method 'onClickMeeting'");
    target.tvOrderMeeting = Utils.castView(view, R.id.tv_tab4_my_meeting, "field 'tvOrderMeeting'", TextView.class);
    meetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMeeting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab4_my_tmc, "field 'tvOrderTmc' and method 'onClickTmc'");
    target.tvOrderTmc = Utils.castView(view, R.id.tv_tab4_my_tmc, "field 'tvOrderTmc'", TextView.class);
    tmcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTmc(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab4_my_order, "field 'myOrderTv' and method 'onClickMyOrder'");
    target.myOrderTv = Utils.castView(view, R.id.tv_tab4_my_order, "field 'myOrderTv'", TextView.class);
    myOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyOrder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab4_my_order_air_ticket, "field 'tvOrderAirTicket' and method 'onClickOrderAir'");
    // The ordering rows are cast to SuperTextView rather than TextView; the fragment field types
    // must match these classes or castView fails.
    target.tvOrderAirTicket = Utils.castView(view, R.id.tv_tab4_my_order_air_ticket, "field 'tvOrderAirTicket'", SuperTextView.class);
    airTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOrderAir(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab4_my_order_train, "field 'tvOrderTrain' and method 'onClickOrderTrain'");
    target.tvOrderTrain = Utils.castView(view, R.id.tv_tab4_my_order_train, "field 'tvOrderTrain'", SuperTextView.class);
    trainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOrderTrain(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab4_my_order_accommodation, "field 'tvOrderHotel' and method 'onClickHotel'");
    target.tvOrderHotel = Utils.castView(view, R.id.tv_tab4_my_order_accommodation, "field 'tvOrderHotel'", SuperTextView.class);
    hotelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHotel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab4_my_order_car, "field 'tvOrderCar' and method 'onClickCar'");
    target.tvOrderCar = Utils.castView(view, R.id.tv_tab4_my_order_car, "field 'tvOrderCar'", SuperTextView.class);
    carView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab4_my_rfq, "field 'myRfqTv' and method 'onClickMyRfq'");
    target.myRfqTv = Utils.castView(view, R.id.tv_tab4_my_rfq, "field 'myRfqTv'", TextView.class);
    rfqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyRfq(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab4_my_car_rental, "field 'carRentalTv' and method 'onClickCarRental'");
    target.carRentalTv = Utils.castView(view, R.id.tv_tab4_my_car_rental, "field 'carRentalTv'", SuperTextView.class);
    carRentalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCarRental(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab4_group_ticket, "field 'groupTicketTv' and method 'onClickGroupTicket'");
    target.groupTicketTv = Utils.castView(view, R.id.tv_tab4_group_ticket, "field 'groupTicketTv'", SuperTextView.class);
    groupTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGroupTicket(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab4_labour, "field 'labourTv' and method 'onClickLabour'");
    target.labourTv = Utils.castView(view, R.id.tv_tab4_labour, "field 'labourTv'", SuperTextView.class);
    labourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLabour(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab4_msg, "field 'tvMsg' and method 'onClickMsg'");
    target.tvMsg = Utils.castView(view, R.id.tv_tab4_msg, "field 'tvMsg'", TextView.class);
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMsg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_update_pwd, "field 'tvUpdatePwd' and method 'onClickUpdatePwd'");
    target.tvUpdatePwd = Utils.castView(view, R.id.txt_update_pwd, "field 'tvUpdatePwd'", TextView.class);
    updatePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdatePwd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_passenger, "field 'tvPassenger' and method 'onClickPassenger'");
    target.tvPassenger = Utils.castView(view, R.id.tv_passenger, "field 'tvPassenger'", TextView.class);
    passengerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPassenger(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_language, "field 'tvChangeLanguage' and method 'onClickChangeLanguage'");
    target.tvChangeLanguage = Utils.castView(view, R.id.tv_setting_language, "field 'tvChangeLanguage'", TextView.class);
    changeLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeLanguage(p0);
      }
    });
    // The logout button is bound only for its handlers; no fragment field receives it, which is
    // why unbind() has no matching field to null.
    view = Utils.findRequiredView(source, R.id.btn_tab4_logout, "method 'onClickLogout' and method 'onLongClickLogout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogout(p0);
      }
    });
    // The long press is not debounced, and the boolean returned by onLongClickLogout tells Android
    // whether the press was consumed, for example to suppress the normal click that follows.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickLogout(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind; after the first call target is null, so a second call throws
    // instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields lets the old view tree be collected once the fragment's
    // view is destroyed.
    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.tvTab4UserName = null;
    target.tvTab4UserType = null;
    target.tvTab4UserAddress = null;
    target.tvPersonInfo = null;
    target.tvCompanyInfo = null;
    target.tvOrderMeeting = null;
    target.tvOrderTmc = null;
    target.myOrderTv = null;
    target.tvOrderAirTicket = null;
    target.tvOrderTrain = null;
    target.tvOrderHotel = null;
    target.tvOrderCar = null;
    target.myRfqTv = null;
    target.carRentalTv = null;
    target.groupTicketTv = null;
    target.labourTv = null;
    target.tvMsg = null;
    target.tvUpdatePwd = null;
    target.tvPassenger = null;
    target.tvChangeLanguage = null;

    // Each listener is an anonymous class that captures target, so clearing it from the view
    // removes the view's reference back to the fragment.
    personInfoView.setOnClickListener(null);
    personInfoView = null;
    companyInfoView.setOnClickListener(null);
    companyInfoView = null;
    meetingView.setOnClickListener(null);
    meetingView = null;
    tmcView.setOnClickListener(null);
    tmcView = null;
    myOrderView.setOnClickListener(null);
    myOrderView = null;
    airTicketView.setOnClickListener(null);
    airTicketView = null;
    trainView.setOnClickListener(null);
    trainView = null;
    hotelView.setOnClickListener(null);
    hotelView = null;
    carView.setOnClickListener(null);
    carView = null;
    rfqView.setOnClickListener(null);
    rfqView = null;
    carRentalView.setOnClickListener(null);
    carRentalView = null;
    groupTicketView.setOnClickListener(null);
    groupTicketView = null;
    labourView.setOnClickListener(null);
    labourView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    updatePwdView.setOnClickListener(null);
    updatePwdView = null;
    passengerView.setOnClickListener(null);
    passengerView = null;
    changeLanguageView.setOnClickListener(null);
    changeLanguageView = null;
    logoutView.setOnClickListener(null);
    // The logout button carries two listeners, so both must be cleared.
    logoutView.setOnLongClickListener(null);
    logoutView = null;

    // Cleared last, so the null check at the top of this method only passes again after a new
    // binding is built.
    this.target = null;
  }
}
