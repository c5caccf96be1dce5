/*
 * Connects an AirTicketSearchPagerActivity search fragment to the views of a given root: each
 * annotated field is found by id and checked against its expected type. Five of those views also
 * receive click listeners that call the matching fragment method. unbind reverses all of this
 * once; it clears every field, detaches the five listeners and then refuses a second call.
 */
package cn.elsavia.meetingplus.features.ticket.air.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.meeting.ctrl.CalendarTextView;

public class AirTicketSearchSingleFragment_ViewBinding<T extends AirTicketSearchSingleFragment> implements Unbinder {
  /**
   * The fragment being bound. It is set to null by unbind, and that null is what marks the
   * bindings as already cleared.
   */
  protected T target;

  /**
   * Each clickable view is held in a field named after its numeric suffix, so unbind can detach
   * its listener later.
   */
  private View view2131887107;

  private View view2131887113;

  private View view2131887106;

  private View view2131887108;

  private View view2131887117;

  @UiThread
  public AirTicketSearchSingleFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field and method description when the layout lacks the id.
    // A view that is both a field and a click target is found once, then cast and kept.
    view = Utils.findRequiredView(source, R.id.iv_circle_anim, "field 'iv_circle_anim' and method 'anim'");
    target.iv_circle_anim = Utils.castView(view, R.id.iv_circle_anim, "field 'iv_circle_anim'", ImageView.class);
    view2131887107 = view;
    // The debouncing listener drops a click that arrives too soon after a previous one, which
    // keeps a double tap from opening a picker or starting a search twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.anim();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_seat, "field 'tv_choose_seat' and method 'showDialog'");
    target.tv_choose_seat = Utils.castView(view, R.id.tv_choose_seat, "field 'tv_choose_seat'", TextView.class);
    view2131887113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialog(p0);
      }
    });
    // Views without click handlers are found and type-checked in a single call.
    target.startTime = Utils.findRequiredViewAsType(source, R.id.tv_fly_starttime, "field 'startTime'", CalendarTextView.class);
    target.tvStartWeekDay = Utils.findRequiredViewAsType(source, R.id.tv_fly_start_weekday, "field 'tvStartWeekDay'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.tv_fly_arrivetime, "field 'endTime'", CalendarTextView.class);
    target.tvEndWeekDay = Utils.findRequiredViewAsType(source, R.id.tv_fly_end_weekday, "field 'tvEndWeekDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_place, "field 'tvStartPlace' and method 'start'");
    target.tvStartPlace = Utils.castView(view, R.id.tv_start_place, "field 'tvStartPlace'", TextView.class);
    view2131887106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_arrive_place, "field 'tvArrivePlace' and method 'end'");
    target.tvArrivePlace = Utils.castView(view, R.id.tv_arrive_place, "field 'tvArrivePlace'", TextView.class);
    view2131887108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.end(p0);
      }
    });
    target.rb_select_share = Utils.findRequiredViewAsType(source, R.id.rb_select_share, "field 'rb_select_share'", CheckBox.class);
    target.rb_select_child = Utils.findRequiredViewAsType(source, R.id.rb_select_child, "field 'rb_select_child'", CheckBox.class);
    target.rb_select_baby = Utils.findRequiredViewAsType(source, R.id.rb_select_baby, "field 'rb_select_baby'", CheckBox.class);
    // The search button's listener calls onSearch, which performs the validation and navigation.
    view = Utils.findRequiredView(source, R.id.btn_search_ticket, "field 'btnSearch' and method 'onSearch'");
    target.btnSearch = Utils.castView(view, R.id.btn_search_ticket, "field 'btnSearch'", Button.class);
    view2131887117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch(p0);
      }
    });
    target.tv_has_share = Utils.findRequiredViewAsType(source, R.id.tv_has_share, "field 'tv_has_share'", TextView.class);
    target.tv_take_child = Utils.findRequiredViewAsType(source, R.id.tv_take_child, "field 'tv_take_child'", TextView.class);
    target.tv_take_baby = Utils.findRequiredViewAsType(source, R.id.tv_take_baby, "field 'tv_take_baby'", TextView.class);
    target.ll_has_share = Utils.findRequiredViewAsType(source, R.id.ll_has_share, "field 'll_has_share'", LinearLayout.class);
    target.ll_take_child = Utils.findRequiredViewAsType(source, R.id.ll_take_child, "field 'll_take_child'", LinearLayout.class);
    target.ll_take_baby = Utils.findRequiredViewAsType(source, R.id.ll_take_baby, "field 'll_take_baby'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of failing silently, because the target has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All view references are cleared so the fragment holds no views after its layout is gone.
    target.iv_circle_anim = null;
    target.tv_choose_seat = null;
    target.startTime = null;
    target.tvStartWeekDay = null;
    target.endTime = null;
    target.tvEndWeekDay = null;
    target.tvStartPlace = null;
    target.tvArrivePlace = null;
    target.rb_select_share = null;
    target.rb_select_child = null;
    target.rb_select_baby = null;
    target.btnSearch = null;
    target.tv_has_share = null;
    target.tv_take_child = null;
    target.tv_take_baby = null;
    target.ll_has_share = null;
    target.ll_take_child = null;
    target.ll_take_baby = null;

    // The listeners point back at the fragment, so they are removed along with the cached view
    // references.
    view2131887107.setOnClickListener(null);
    view2131887107 = null;
    view2131887113.setOnClickListener(null);
    view2131887113 = null;
    view2131887106.setOnClickListener(null);
    view2131887106 = null;
    view2131887108.setOnClickListener(null);
    view2131887108 = null;
    view2131887117.setOnClickListener(null);
    view2131887117 = null;

    // Releasing the target last is what arms the guard against a repeated unbind.
    this.target = null;
  }
}
