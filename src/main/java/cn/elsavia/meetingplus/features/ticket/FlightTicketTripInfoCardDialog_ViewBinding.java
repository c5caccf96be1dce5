/*
 * Connects a FlightTicketTripInfoCardDialog's view fields to the views of an inflated layout, then
 * detaches them again. The constructor looks up each id in source and assigns the typed view to
 * the matching field of target. unbind sets each of those fields back to null and drops target, so
 * it can run only once per binding.
 */
package cn.elsavia.meetingplus.features.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class FlightTicketTripInfoCardDialog_ViewBinding<T extends FlightTicketTripInfoCardDialog> implements Unbinder {
  /**
   * Holds the dialog from construction until unbind; a null value marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public FlightTicketTripInfoCardDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from source or the view is
    // not of the given class. So the layout must hold all twelve views before the dialog can be
    // bound.
    target.rgState = Utils.findRequiredViewAsType(source, R.id.rg_pop_flight_check_filter_state, "field 'rgState'", RadioGroup.class);
    target.rgDate = Utils.findRequiredViewAsType(source, R.id.rg_pop_flight_check_filter_date, "field 'rgDate'", RadioGroup.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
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

    // Clearing target last is what makes the check above reject any later call.
    this.target = null;
  }
}
