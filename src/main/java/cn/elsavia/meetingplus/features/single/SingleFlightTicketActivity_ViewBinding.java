/*
 * Binds the SingleFlightTicketActivity's views and two click handlers on top of the base activity
 * binding. Title bar, list, date and filter views are located by id in the source view and cast
 * into fields on the target. Only the top bar and the filter bar get click listeners, and both are
 * kept in private fields so that unbind can detach them. unbind clears every field it bound, then
 * removes those two listeners.
 */
package cn.elsavia.meetingplus.features.single;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;

public class SingleFlightTicketActivity_ViewBinding<T extends SingleFlightTicketActivity> extends SingleBaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the click listener; filterView serves the same purpose for the
   * filter bar.
   */
  private View includeTopView;

  private View filterView;

  @UiThread
  public SingleFlightTicketActivity_ViewBinding(final T target, View source) {
    // Binds the base activity's views first, before this subclass adds its own.
    super(target, source);

    // The title bar views are bound as plain fields; this binding gives them no listeners.
    target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
    target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
    target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_filght_ticket, "field 'listView'", ListView.class);
    View view;
    // topView takes no arguments, so the clicked view is not passed on to the target.
    view = Utils.findRequiredView(source, R.id.include_top, "field 'include_top' and method 'topView'");
    target.include_top = Utils.castView(view, R.id.include_top, "field 'include_top'", LinearLayout.class);
    includeTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topView();
      }
    });
    // The same view becomes both the target's flight_ticket_filter_view field and the source of
    // debounced bottoomView calls.
    view = Utils.findRequiredView(source, R.id.flight_ticket_filter_view, "field 'flight_ticket_filter_view' and method 'bottoomView'");
    target.flight_ticket_filter_view = Utils.castView(view, R.id.flight_ticket_filter_view, "field 'flight_ticket_filter_view'", LinearLayout.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottoomView();
      }
    });
    // The previous, next and current day containers are bound as fields only; this class attaches
    // no listener to them.
    target.ll_last_day = Utils.findRequiredViewAsType(source, R.id.ll_ticket_inquire_list_top_left, "field 'll_last_day'", LinearLayout.class);
    target.ll_next_day = Utils.findRequiredViewAsType(source, R.id.ll_ticket_inquire_list_top_right, "field 'll_next_day'", LinearLayout.class);
    target.ll_current_day = Utils.findRequiredViewAsType(source, R.id.ll_ticket_inquire_list_top_mid, "field 'll_current_day'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_ticket_inquire_list_top_mid, "field 'tv_date'", TextView.class);
    target.rl_filter_all = Utils.findRequiredViewAsType(source, R.id.rl_filter_all, "field 'rl_filter_all'", RelativeLayout.class);
    target.rl_filter_sort = Utils.findRequiredViewAsType(source, R.id.rl_filter_sort, "field 'rl_filter_sort'", RelativeLayout.class);
    target.rl_filter_price = Utils.findRequiredViewAsType(source, R.id.rl_filter_price, "field 'rl_filter_price'", RelativeLayout.class);
    target.tv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tv_sort'", TextView.class);
  }

  @Override
  public void unbind() {
    // Taken as a local before super.unbind, so the fields can still be cleared if the base call
    // resets the stored target.
    T target = this.target;

    super.unbind();
    target.btnCommonTitleBarLeft = null;
    target.tvCommonTitleBarMid = null;
    target.btnCommonTitleBarRight = null;
    target.listView = null;
    target.include_top = null;
    target.flight_ticket_filter_view = null;
    target.ll_last_day = null;
    target.ll_next_day = null;
    target.ll_current_day = null;
    target.tv_date = null;
    target.rl_filter_all = null;
    target.rl_filter_sort = null;
    target.rl_filter_price = null;
    target.tv_sort = null;

    // Listeners are removed before the references are dropped, so a view that lives on no longer
    // calls into the target.
    includeTopView.setOnClickListener(null);
    includeTopView = null;
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
