/*
 * Holds the view lookups for FlightCheckFilterDialog: the constructor finds each annotated view in
 * the inflated layout and stores it in the dialog's field, and unbind clears them again.
 * ButterKnife.bind in the dialog's onCreateView creates an instance with the dialog and its root
 * view. Keeping target lets unbind reach the same dialog later and shows whether unbind has
 * already run.
 */
package cn.elsavia.meetingplus.features.assistant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

import lib.widget.FlowRadioGroup;

public class FlightCheckFilterDialog_ViewBinding<T extends FlightCheckFilterDialog> implements Unbinder {
  protected T target;

  @UiThread
  public FlightCheckFilterDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.rgState = Utils.findRequiredViewAsType(source, R.id.rg_pop_flight_check_filter_state, "field 'rgState'", FlowRadioGroup.class);
    target.rgDate = Utils.findRequiredViewAsType(source, R.id.rg_pop_flight_check_filter_date, "field 'rgDate'", FlowRadioGroup.class);
    target.rbStateAll = Utils.findRequiredViewAsType(source, R.id.rb_pop_flight_check_filter_state_all, "field 'rbStateAll'", RadioButton.class);
    target.rbStateUnchecked = Utils.findRequiredViewAsType(source, R.id.rb_pop_flight_check_filter_state_unchecked, "field 'rbStateUnchecked'", RadioButton.class);
    target.rbStateSubmitted = Utils.findRequiredViewAsType(source, R.id.rb_pop_flight_check_filter_state_submitted, "field 'rbStateSubmitted'", RadioButton.class);
    target.rbStateChecked = Utils.findRequiredViewAsType(source, R.id.rb_pop_flight_check_filter_state_checked, "field 'rbStateChecked'", RadioButton.class);
    target.rbDateWeek = Utils.findRequiredViewAsType(source, R.id.rb_pop_flight_check_filter_date_week, "field 'rbDateWeek'", RadioButton.class);
    target.rbDateMonth = Utils.findRequiredViewAsType(source, R.id.rb_pop_flight_check_filter_date_month, "field 'rbDateMonth'", RadioButton.class);
    target.rbDate3month = Utils.findRequiredViewAsType(source, R.id.rb_pop_flight_check_filter_date_3month, "field 'rbDate3month'", RadioButton.class);
    target.tvDateStart = Utils.findRequiredViewAsType(source, R.id.et_pop_flight_check_filter_date_start, "field 'tvDateStart'", TextView.class);
    target.tvDateEnd = Utils.findRequiredViewAsType(source, R.id.et_pop_flight_check_filter_date_end, "field 'tvDateEnd'", TextView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_pop_flight_check_filter_search, "field 'btnSearch'", Button.class);
    target.spinnerCustomer = Utils.findRequiredViewAsType(source, R.id.sp_pop_flight_check_filter_customer, "field 'spinnerCustomer'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rgState = null;
    target.rgDate = null;
    target.rbStateAll = null;
    target.rbStateUnchecked = null;
    target.rbStateSubmitted = null;
    target.rbStateChecked = null;
    target.rbDateWeek = null;
    target.rbDateMonth = null;
    target.rbDate3month = null;
    target.tvDateStart = null;
    target.tvDateEnd = null;
    target.btnSearch = null;
    target.spinnerCustomer = null;

    this.target = null;
  }
}
