/*
 * Attaches a TrainTicketSearchFragment to its view tree. The constructor finds each required view
 * under source and casts it into the matching field of target. It also routes clicks on the
 * from-city, arrow, to-city and search views to onClickFromCity, anim, onClickToCity and
 * onClickSearch. unbind nulls those fields, detaches the four listeners and clears target, so it
 * must follow construction and works only once.
 */
package cn.elsavia.meetingplus.features.ticket.train.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.meeting.ctrl.CalendarTextView;

public class TrainTicketSearchFragment_ViewBinding<T extends TrainTicketSearchFragment> implements Unbinder {
  protected T target;

  /**
   * These four view fields keep the clickable views, one for each listener set in the constructor,
   * so that unbind can remove the listeners again.
   */
  private View view2131887118;

  private View view2131887119;

  private View view2131887120;

  private View view2131887126;

  @UiThread
  public TrainTicketSearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source, and castView throws when the
    // view has the wrong type, so the layout must contain each of these ids with the expected view
    // type.
    view = Utils.findRequiredView(source, R.id.tv_train_ticket_search_from_city, "field 'tvFromCity' and method 'onClickFromCity'");
    target.tvFromCity = Utils.castView(view, R.id.tv_train_ticket_search_from_city, "field 'tvFromCity'", TextView.class);
    view2131887118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFromCity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_train_ticket_search_arrow, "field 'ivArrow' and method 'anim'");
    target.ivArrow = Utils.castView(view, R.id.iv_train_ticket_search_arrow, "field 'ivArrow'", ImageView.class);
    view2131887119 = view;
    // The arrow listener calls anim with no argument, to match its signature in the fragment,
    // which takes no parameters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.anim();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_train_ticket_search_to_city, "field 'tvToCity' and method 'onClickToCity'");
    target.tvToCity = Utils.castView(view, R.id.tv_train_ticket_search_to_city, "field 'tvToCity'", TextView.class);
    view2131887120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToCity(p0);
      }
    });
    // These views get no click handling here; the fragment sets the listeners for the date row and
    // the checkbox itself in initData.
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_search_start_date, "field 'tvStartDate'", CalendarTextView.class);
    target.tvStartWeekday = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_search_start_weekday, "field 'tvStartWeekday'", TextView.class);
    target.tvToDate = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_search_to_date, "field 'tvToDate'", CalendarTextView.class);
    target.tvToWeekday = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_search_to_weekday, "field 'tvToWeekday'", TextView.class);
    target.ckbGcd = Utils.findRequiredViewAsType(source, R.id.tv_train_ticket_search_gcd, "field 'ckbGcd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_train_ticket_search_search, "field 'btnSearch' and method 'onClickSearch'");
    target.btnSearch = Utils.castView(view, R.id.btn_train_ticket_search_search, "field 'btnSearch'", Button.class);
    view2131887126 = view;
    // Debouncing ignores a second tap that arrives before the first has been processed, so a
    // double tap starts one search instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFromCity = null;
    target.ivArrow = null;
    target.tvToCity = null;
    target.tvStartDate = null;
    target.tvStartWeekday = null;
    target.tvToDate = null;
    target.tvToWeekday = null;
    target.ckbGcd = null;
    target.btnSearch = null;

    view2131887118.setOnClickListener(null);
    view2131887118 = null;
    view2131887119.setOnClickListener(null);
    view2131887119 = null;
    view2131887120.setOnClickListener(null);
    view2131887120 = null;
    view2131887126.setOnClickListener(null);
    view2131887126 = null;

    this.target = null;
  }
}
