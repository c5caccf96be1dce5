/*
 * Connects a ticket-choosing screen's views to its fields and handlers. The constructor looks up
 * each required view in the source hierarchy, stores two of them in the target's fields, and
 * attaches listeners that forward to the target's methods: clicks on all four views, and long
 * clicks on the flight and train rows. The four view fields keep every view that got a listener so
 * unbind can detach them. unbind must run at most once after construction; a second call throws
 * because target has already been cleared.
 */
package cn.elsavia.meetingplus.features.single;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class TicketChooseActivity_ViewBinding<T extends TicketChooseActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a repeated call.
   */
  protected T target;

  private View view2131296342;

  private View view2131298047;

  private View view2131298048;

  private View view2131298049;

  @UiThread
  public TicketChooseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is absent
    // from source, so the layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft' and method 'onClickBack'");
    target.btnCommonTitleBarLeft = Utils.castView(view, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    view2131296342 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on back reaches
    // onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_flight_ticket, "method 'onClickFlight' and method 'onLongClickFlight'");
    view2131298047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFlight();
      }
    });
    // The result of onLongClickFlight is returned unchanged; returning true consumes the event so
    // no click follows the long press.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickFlight();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_train_ticket, "method 'onClickTrain' and method 'onLongClickTrain'");
    view2131298048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTrain();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickTrain();
      }
    });
    // The car row gets only a click listener, so unbind clears no long-click listener for it.
    view = Utils.findRequiredView(source, R.id.ll_car_ticket, "method 'onClickCar'");
    view2131298049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail fast instead of nulling the
    // fields again.
    this.target = null;

    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;

    // Removing the listeners drops the anonymous handlers, which capture target, so the views no
    // longer reference the activity through them.
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131298047.setOnClickListener(null);
    view2131298047.setOnLongClickListener(null);
    view2131298047 = null;
    view2131298048.setOnClickListener(null);
    view2131298048.setOnLongClickListener(null);
    view2131298048 = null;
    view2131298049.setOnClickListener(null);
    view2131298049 = null;
  }
}
